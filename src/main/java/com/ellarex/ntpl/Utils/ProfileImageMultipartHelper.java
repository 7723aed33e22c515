/*
 * Turns an image content Uri into an OkHttp multipart part under the form field "profile_image".
 * It first tries to decode the image with power-of-two subsampling and re-encode it as JPEG,
 * lowering the quality until the output fits in MAX_BYTES. If that yields no usable file, it
 * copies the raw bytes into the cache directory instead, naming the file with an extension taken
 * from the resolver's MIME type. The upload MIME type is then read back from the file extension,
 * so only the raw-copy path can produce a non-JPEG type.
 */
package com.ellarex.ntpl.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds {@link MultipartBody.Part} from a content Uri, re-encoding to JPEG when possible and
 * falling back to a raw copy otherwise.
 */
public final class ProfileImageMultipartHelper {

    /**
     * Size target for the re-encoded JPEG, 3 × 1024 × 1024 = 3,145,728 bytes; output that cannot
     * reach it is still uploaded, not rejected.
     */
    private static final long MAX_BYTES = 3L * 1024 * 1024;
    /**
     * Longest-side limit, in pixels, passed to calculateInSampleSize.
     */
    private static final int MAX_DIM = 2048;

    private ProfileImageMultipartHelper() {
    }

    /**
     * Returns null for a null Uri, for a file that is missing or empty after both attempts, and
     * for any exception, so callers must handle null. The JPEG path is tried first and the raw
     * copy is used only when it gives null or an empty file.
     */
    public static MultipartBody.Part createProfileImagePart(Context context, Uri imageUri, String logTag) {
        if (imageUri == null) {
            return null;
        }
        try {
            File file = buildNormalizedProfileJpeg(context, imageUri, logTag);
            if (file == null || !file.exists() || file.length() <= 0) {
                Log.w(logTag, "JPEG normalize failed, falling back to raw copy");
                // getFileFromUri throws when the resolver gives no stream; the catch below turns
                // that into a null result.
                file = getFileFromUri(context, imageUri, logTag);
            }
            Log.d(logTag, "file path=" + file.getAbsolutePath() + " exists=" + file.exists() + " length=" + file.length());
            if (!file.exists() || file.length() <= 0) {
                Log.e(logTag, "file missing or empty after prepare");
                return null;
            }
            // Normalized files always end in ".jpg", so png, webp and heic come only from raw
            // copies; for example a Uri typed "image/heif" is copied as ".heic" and sent as
            // "image/heic".
            String mime = "image/jpeg";
            if (file.getName().toLowerCase(java.util.Locale.US).endsWith(".png")) {
                mime = "image/png";
            } else if (file.getName().toLowerCase(java.util.Locale.US).endsWith(".webp")) {
                mime = "image/webp";
            } else if (file.getName().toLowerCase(java.util.Locale.US).endsWith(".heic")) {
                mime = "image/heic";
            }
            Log.d(logTag, "resolved MIME=" + mime + " form field=profile_image filename=" + file.getName());
            RequestBody requestFile = RequestBody.create(MediaType.parse(mime), file);
            return MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);
        } catch (Exception e) {
            Log.e(logTag, "createProfileImagePart: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Decodes in two passes, first reading bounds only and then decoding pixels, and returns null
     * if a stream cannot be opened, the dimensions are not positive, decoding fails or no attempt
     * produced usable output.
     */
    @Nullable
    private static File buildNormalizedProfileJpeg(Context context, Uri uri, String logTag) throws IOException {
        ContentResolver cr = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The bounds pass consumes this stream, which is why the Uri is opened a second time for
        // the real decode.
        try (InputStream in = cr.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            Log.e(logTag, "read bounds: " + e.getMessage(), e);
            return null;
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.w(logTag, "invalid image dimensions");
            return null;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        // For example, a 4000×3000 image gives a sample size of 2 and decodes at about 2000×1500.
        decode.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, MAX_DIM);
        Bitmap bitmap;
        try (InputStream in2 = cr.openInputStream(uri)) {
            if (in2 == null) {
                return null;
            }
            bitmap = BitmapFactory.decodeStream(in2, null, decode);
        } catch (IOException e) {
            Log.e(logTag, "decode: " + e.getMessage(), e);
            return null;
        }
        if (bitmap == null) {
            Log.w(logTag, "decodeStream returned null");
            return null;
        }
        // The timestamp keeps file names from repeating across calls; this file goes in the app
        // cache directory.
        File out = new File(context.getCacheDir(), "profile_upload_" + System.currentTimeMillis() + ".jpg");
        boolean usable = true;
        try {
            boolean oversized = false;
            // Tries qualities 92, 85, 78, 71, 64 and 57 in turn; the next step, 50, ends the loop.
            int q = 92;
            for (; q >= 55; q -= 7) {
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    // A failed compress skips the size check and leaves oversized unchanged;
                    // try-with-resources still closes the stream before the continue takes effect.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, q, fos)) {
                        continue;
                    }
                }
                long len = out.length();
                Log.d(logTag, "JPEG compress quality=" + q + " bytes=" + len);
                // Breaking here leaves q at 55 or above, so usable stays true.
                if (len > 0 && len <= MAX_BYTES) {
                    break;
                }
                oversized = true;
            }
            if (q < 55) {
                // All qualities tried: keep the last output only if some attempt actually wrote data
                usable = oversized;
            }
        } finally {
            // Recycling in finally frees the pixel memory even if writing the file throws.
            bitmap.recycle();
        }
        // The 32-byte floor rejects files that exist but hold almost nothing.
        if (usable && out.exists() && out.length() >= 32) {
            if (out.length() > MAX_BYTES) {
                Log.w(logTag, "JPEG still large, uploading anyway bytes=" + out.length());
            }
            return out;
        }
        // A rejected output is removed so the raw-copy fallback does not leave a second temp file
        // behind.
        if (out.exists()) {
            //noinspection ResultOfMethodCallIgnored
            out.delete();
        }
        return null;
    }

    /**
     * Doubles the factor until the longest side divided by it is at most maxDim. Example: largest
     * 5000 with maxDim 2048 goes 1 → 2 → 4, because 5000/4 = 1250. The factor starts at 1 and only
     * doubles, so it is always at least 1.
     */
    private static int calculateInSampleSize(int width, int height, int maxDim) {
        int inSampleSize = 1;
        int largest = Math.max(width, height);
        while (largest / inSampleSize > maxDim) {
            inSampleSize *= 2;
        }
        return Math.max(1, inSampleSize);
    }

    /**
     * Copies the Uri's bytes unchanged into a timestamped cache file, with no decoding and no size
     * limit.
     */
    private static File getFileFromUri(Context context, Uri uri, String logTag) throws Exception {
        ContentResolver cr = context.getContentResolver();
        String mime = cr.getType(uri);
        String suffix = extensionFromMime(mime);
        try (InputStream is = cr.openInputStream(uri)) {
            if (is == null) {
                throw new IOException("openInputStream returned null for " + uri);
            }
            File tempFile = new File(context.getCacheDir(), "temp_image_" + System.currentTimeMillis() + suffix);
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                }
            }
            return tempFile;
        }
    }

    /**
     * Null and unrecognized types fall back to ".jpg"; heic and heif share ".heic".
     */
    private static String extensionFromMime(String mime) {
        if (mime == null) {
            return ".jpg";
        }
        switch (mime.toLowerCase(java.util.Locale.US)) {
            case "image/png":
                return ".png";
            case "image/webp":
                return ".webp";
            case "image/heic":
            case "image/heif":
                return ".heic";
            case "image/jpeg":
            case "image/jpg":
            default:
                return ".jpg";
        }
    }
}
