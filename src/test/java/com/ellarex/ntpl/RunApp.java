package com.ellarex.ntpl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ellarex.ntpl.Activity.SplaceScreen;
import com.ellarex.ntpl.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Locale;

import standin.backend.StandInBackend;

/**
 * Starts the app (not a test; surefire's default run leaves it out by its name):
 * {@code mvn test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * It starts the stand-in backend, launches the launcher activity under Robolectric pointed at it,
 * follows the activities it starts, prints the screen that opened and, where Robolectric's native
 * graphics run on this machine, saves a screenshot of it to target/.
 */
@RunWith(RunApp.Runner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RunApp {

    /** Robolectric's runner, with native graphics where its native runtime exists for this machine. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(nativeGraphicsWherePossible(testClass));
        }

        private static Class<?> nativeGraphicsWherePossible(Class<?> testClass) {
            String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
            String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
            boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
            if (os.contains("mac") || (x64 && (os.contains("linux") || os.contains("windows")))) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
            return testClass;
        }
    }

    @Test
    public void run() throws Exception {
        StandInBackend backend = StandIn.start();
        try {
            Activity screen = Robolectric.buildActivity(SplaceScreen.class).setup().get();
            StringBuilder route = new StringBuilder(screen.getClass().getSimpleName());
            for (int hop = 0; hop < 5; hop++) {
                settle(hop == 0 ? 2500 : 1500);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null || next.getComponent() == null
                        || !next.getComponent().getPackageName().equals(screen.getPackageName())) {
                    break;
                }
                Class<? extends Activity> target =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(target, next).setup().get();
                route.append(" -> ").append(target.getSimpleName());
            }
            settle(1500);
            System.out.println("Route: " + route);
            System.out.println("Opened: " + screen.getClass().getSimpleName());
            System.out.println(screenshot(screen));
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper for a while in real time, so the backend's answers arrive and show. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String screenshot(Activity screen) throws Exception {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return "Screenshot: skipped (Robolectric's native graphics do not run on "
                    + System.getProperty("os.name") + "/" + System.getProperty("os.arch") + ")";
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "RunApp-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "Screenshot: " + file.getAbsolutePath();
    }
}
