/*
 * Helpers for PDF reports fetched through Retrofit and OkHttp: closing response bodies, streaming
 * a body to a file, launching an external PDF viewer through a FileProvider URI, and logging under
 * a single tag. openPdfViewer accepts any existing file, such as one written by
 * writeResponseBodyToFile, and reports failure through its return value and, unless silent, a
 * toast.
 */
package com.ellarex.ntpl.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class PdfReportTransferHelper {

    public static final String TAG = "PDF_GLOBAL_FIX";

    private PdfReportTransferHelper() {
    }

    public static void logApiUrl(@NonNull String label, @Nullable String source) {
        Log.d(TAG, label + " API url/hint=" + source);
    }

    public static void logDownloadPath(@Nullable String path) {
        Log.d(TAG, "download save path=" + (path != null ? path : "null"));
    }

    public static void logCachePath(@Nullable File file) {
        Log.d(TAG, "view cache path=" + (file != null ? file.getAbsolutePath() : "null"));
    }

    public static void logIntentResult(boolean success) {
        Log.d(TAG, "Intent ACTION_VIEW application/pdf success=" + success);
    }

    public static void logError(@NonNull String context, @Nullable Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, context, throwable);
        } else {
            Log.e(TAG, context);
        }
    }

    /**
     * Closes both the error body and the success body; whichever is null is skipped.
     */
    public static void closePdfResponseQuietly(@Nullable Response<ResponseBody> response) {
        if (response == null) {
            return;
        }
        closeBodyQuietly(response.errorBody());
        closeBodyQuietly(response.body());
    }

    public static void closeBodyQuietly(@Nullable ResponseBody body) {
        if (body == null) {
            return;
        }
        try {
            body.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the stream in 8 KB chunks and replaces any existing file contents. The body is always
     * closed in finally, while an IOException still reaches the caller and may leave a partly
     * written file.
     */
    public static void writeResponseBodyToFile(@NonNull ResponseBody body, @NonNull File file) throws IOException {
        try (InputStream inputStream = body.byteStream();
             FileOutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            closeBodyQuietly(body);
        }
    }

    /**
     * silent only suppresses toasts; errors are always logged, and true is returned only once the
     * chooser has been started.
     */
    public static boolean openPdfViewer(@NonNull Context context, @NonNull File file, boolean silent) {
        // Rejects directories as well as missing paths.
        if (!file.exists() || !file.isFile()) {
            logError("openPdfViewer: missing file path=" + file.getAbsolutePath(), null);
            if (!silent) {
                Toast.makeText(context, "PDF file not found", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        try {
            // The authority must match the provider declared as the package name plus
            // ".fileprovider"; a file outside that provider's configured paths throws
            // IllegalArgumentException, which the catch below handles.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    file);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            // Lets the chosen viewer read the content URI without file permissions of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (intent.resolveActivity(context.getPackageManager()) == null) {
                logError("openPdfViewer: no activity for application/pdf", null);
                if (!silent) {
                    Toast.makeText(context, "No app to open PDF", Toast.LENGTH_LONG).show();
                }
                return false;
            }

            // A chooser is shown, so the user picks the viewer each time instead of a remembered
            // default.
            context.startActivity(Intent.createChooser(intent, "Open PDF"));
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException exception) {
            logError("openPdfViewer: " + exception.getMessage(), exception);
            if (!silent) {
                Toast.makeText(context, "Could not open PDF", Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }
}
