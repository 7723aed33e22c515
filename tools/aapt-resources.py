#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources): puts the AARs' classes on the class
path, compiles the app's and the AARs' resources with Debian's aapt (v1) and writes the library R
classes and Robolectric's test_config.properties.

usage: aapt-resources.py PROJECT_DIR BUILD_DIR

- Each AAR copied by maven-dependency-plugin into BUILD_DIR/aars is unpacked once; its classes.jar
  (and libs/*.jar) go into BUILD_DIR/classes, which is on the compile and test class path. The test
  AARs in BUILD_DIR/test-aars (Robolectric's) go into BUILD_DIR/test-classes.
- Library res is copied and rewritten into what aapt v1 accepts (see shared notes): <id>, <macro>,
  android: attrs with a format inside declare-styleable, duplicate attrs, percent dimens, @id
  forward references, folders qualified -v30 and above, android:lStar.
- The app's res gets a values/public.xml written from the checked-in R.java, so every resource that
  exists keeps the id the code was compiled with. The checked-in R.java stays the app's R.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.ellarex.ntpl'

project, build = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
aar_dir = os.path.join(build, 'aars')
work = os.path.join(build, 'aapt')
classes = os.path.join(build, 'classes')
gen = os.path.join(build, 'generated-sources', 'aapt')
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(project, 'src', 'main', 'res')
checked_in_r = os.path.join(project, 'src', 'main', 'java', 'com', 'ellarex', 'ntpl', 'R.java')


def unpack_aar(path, classes=classes):
    name = os.path.basename(path)[:-4]
    out = os.path.join(work, 'lib', name)
    marker = os.path.join(out, '.done')
    if os.path.exists(marker) and os.path.getmtime(marker) >= os.path.getmtime(path):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(path) as z:
        z.extractall(os.path.join(out, 'raw'))
    jars = [os.path.join(out, 'raw', 'classes.jar')] + glob.glob(os.path.join(out, 'raw', 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('.class') and not entry.startswith('META-INF/'):
                        z.extract(entry, classes)
    raw_res = os.path.join(out, 'raw', 'res')
    if os.path.isdir(raw_res):
        rewrite_res(raw_res, os.path.join(out, 'res'))
    open(marker, 'w').close()
    return out


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def fix_styleable(block):
    body = block.group(0)
    body = re.sub(r'(<attr\s+[^>]*name="android:lStar"[^>]*/>)', '', body)
    body = re.sub(r'<attr(\s+)format="[^"]*"(\s+name="android:[^"]+")', r'<attr\1\2', body)
    body = re.sub(r'<attr(\s+name="android:[^"]+")\s+format="[^"]*"', r'<attr\1', body)
    seen = set()

    def dedupe(m):
        name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return m.group(0)
    return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', dedupe, body, flags=re.S)


def rewrite_values(text, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', fix_styleable, text, flags=re.S)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def rewrite_res(src, dst):
    files = []
    macros = {}
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 30:
            continue
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(src, folder, f)
            files.append((folder, f, path))
            if folder.startswith('values') and f.endswith('.xml'):
                with open(path, encoding='utf-8') as fh:
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', fh.read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()
    for folder, f, path in files:
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        target = os.path.join(dst, folder, f)
        if not f.endswith('.xml'):
            shutil.copyfile(path, target)
            continue
        with open(path, encoding='utf-8') as fh:
            text = fh.read()
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if folder.startswith('values'):
            text = rewrite_values(text, macros)
        else:
            text = re.sub(r'"@id/', '"@+id/', text)
        with open(target, 'w', encoding='utf-8') as fh:
            fh.write(text)


def library_package(lib):
    with open(os.path.join(lib, 'raw', 'AndroidManifest.xml'), encoding='utf-8') as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def r_fields(r_java):
    """(kind, name) -> value of each int field of an R.java."""
    fields = {}
    kind = None
    with open(r_java, encoding='utf-8') as fh:
        for line in fh:
            m = re.search(r'class (\w+) \{', line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r'public static int (\w+)\s*=\s*(-?\w+);', line)
            if m and kind:
                fields[(kind, m.group(1))] = int(m.group(2), 0)
    return fields


def run_aapt(res_dirs, packages, out_apk, out_gen):
    shutil.rmtree(out_gen, ignore_errors=True)
    os.makedirs(out_gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-J', out_gen, '-M', manifest, '-I', FRAMEWORK, '-F', out_apk]
    for d in res_dirs:
        cmd += ['-S', d]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')


def main():
    if not os.path.exists(FRAMEWORK) or not shutil.which('aapt'):
        sys.exit('needs Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res)')
    os.makedirs(classes, exist_ok=True)
    libs = [unpack_aar(p) for p in sorted(glob.glob(os.path.join(aar_dir, '*.aar')))]
    for p in sorted(glob.glob(os.path.join(build, 'test-aars', '*.aar'))):  # Robolectric's AARs: classes only
        unpack_aar(p, os.path.join(build, 'test-classes'))
    lib_res = [os.path.join(l, 'res') for l in libs if os.path.isdir(os.path.join(l, 'res'))]
    packages = sorted({library_package(l) for l in libs} - {APP_PACKAGE})

    # The app's res, copied so that public.xml can be added beside it.
    merged_app = os.path.join(work, 'app-res')
    shutil.rmtree(merged_app, ignore_errors=True)
    if os.path.isdir(app_res):
        shutil.copytree(app_res, merged_app)
    os.makedirs(os.path.join(merged_app, 'values'), exist_ok=True)
    apk = os.path.join(build, 'resources.ap_')

    # Pass 1 tells which of R.java's resources exist; pass 2 pins their ids.
    probe = os.path.join(work, 'probe-gen')
    run_aapt([merged_app] + lib_res, [], apk, probe)
    existing = r_fields(os.path.join(probe, *APP_PACKAGE.split('.'), 'R.java'))
    wanted = r_fields(checked_in_r)
    own = set()
    if os.path.isdir(app_res):
        for root, _, files in os.walk(app_res):
            for f in files:
                if f.endswith('.xml'):
                    with open(os.path.join(root, f), encoding='utf-8') as fh:
                        text = fh.read()
                    own.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
                    own.update((t, n) for t, n in re.findall(r'<(string|color|dimen|style)\s+name="([\w.]+)"', text))
                    own.update(('style', n.replace('.', '_')) for n in re.findall(r'<style\s+name="([\w.]+)"', text))
                folder = os.path.basename(root).split('-')[0]
                if folder not in ('values',):
                    own.add((folder, f.split('.')[0]))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), value in sorted(wanted.items(), key=lambda kv: kv[1]):
        if (kind, name) in existing and (kind, name) in own:
            xml_name = name
            if kind == 'style':
                xml_name = style_names.get(name, name)
            lines.append(f'    <public type="{kind}" name="{xml_name}" id="0x{value & 0xffffffff:08x}"/>')
    lines.append('</resources>')
    with open(os.path.join(merged_app, 'values', 'public.xml'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(lines) + '\n')
    # aapt v1 reads public.xml before it collects the @+id names of layouts, so pinned ids are declared.
    ids = [l for l in lines if 'type="id"' in l]
    with open(os.path.join(merged_app, 'values', 'public_ids.xml'), 'w', encoding='utf-8') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for l in ids:
            fh.write('    <item type="id" name="%s"/>\n' % re.search(r'name="(\w+)"', l).group(1))
        fh.write('</resources>\n')

    run_aapt([merged_app] + lib_res, packages, apk, gen)
    os.remove(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'))  # the checked-in R.java is the app's R
    core_r = os.path.join(gen, 'androidx', 'core', 'R.java')
    if os.path.exists(core_r):
        with open(core_r, encoding='utf-8') as fh:
            text = fh.read()
        m = re.search(r'public static int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n    public static int ColorStateListItem_android_lStar=' + m.group(1) + ';')
            with open(core_r, 'w', encoding='utf-8') as fh:
                fh.write(text)

    config_dir = os.path.join(build, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w', encoding='utf-8') as fh:
        fh.write(f'android_resource_apk={apk}\n')
        fh.write(f'android_merged_manifest={manifest}\n')
        fh.write(f'android_custom_package={APP_PACKAGE}\n')


style_names = {}
if os.path.isdir(app_res):
    for path in glob.glob(os.path.join(app_res, 'values*', '*.xml')):
        with open(path, encoding='utf-8') as fh:
            for n in re.findall(r'<style\s+name="([\w.]+)"', fh.read()):
                style_names[n.replace('.', '_')] = n

if __name__ == '__main__':
    main()
