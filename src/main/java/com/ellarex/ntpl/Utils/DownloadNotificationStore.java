/*
 * Keeps a list of downloaded-PDF notifications per signed-in account as a JSON array string in one
 * SharedPreferences file, and opens or shares the PDFs those entries point to. Every read and
 * write first derives the storage key from the current session, so the list seen follows whichever
 * user, vendor or guest is active at the time of the call. Writes load the list through getAll,
 * change it in memory and hand it to persist, which replaces the whole stored array; reads return
 * entries newest first.
 */
package com.ellarex.ntpl.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.Model.DownloadNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class DownloadNotificationStore {

    public static final String TAG = "NOTIFICATION_DEBUG";
    public static final String PREFS = "download_notifications_prefs";

    private DownloadNotificationStore() {}

    /** Storage key of the notification list for the logged-in user, vendor or guest. */
    public static String notificationListStorageKey(Context context) {
        // The user session is checked before the vendor session; a logged-in session with a blank
        // id falls through to the next case, ending in the shared guest key. Example: user id "ab
        // 12" gives "notifications_user_ab_12".
        Context app = context.getApplicationContext();
        UserSessionManager userSession = UserSessionManager.getInstance(app);
        if (userSession.isLoggedIn()) {
            String uid = safeId(userSession.getUserId());
            if (!TextUtils.isEmpty(uid)) {
                return "notifications_user_" + uid;
            }
        }
        SessionManager sessionManager = SessionManager.getInstance(app);
        if (sessionManager.isLoggedIn()) {
            String vid = safeId(sessionManager.getVendorId());
            if (!TextUtils.isEmpty(vid)) {
                return "notifications_vendor_" + vid;
            }
        }
        return "notifications_guest_0";
    }

    /**
     * Returns "" for null or blank input and replaces every character other than letters, digits,
     * underscore and hyphen with an underscore, so the id can sit inside a key.
     */
    private static String safeId(String raw) {
        if (raw == null) return "";
        String s = raw.trim();
        if (s.isEmpty()) return "";
        return s.replaceAll("[^a-zA-Z0-9_-]", "_");
    }

    /**
     * New entries start unread and go to the front. filePath must not be null because its hash
     * forms part of the id, which is the millisecond timestamp and the absolute hash joined by an
     * underscore. The unread count logged afterwards re-reads storage; apply updates the in-memory
     * preferences at once, so the count includes the new entry.
     */
    public static DownloadNotification addDownloadedPdfNotification(Context context, String fileName, String filePath) {
        Context app = context.getApplicationContext();
        String key = notificationListStorageKey(app);
        long ts = System.currentTimeMillis();
        String id = ts + "_" + Math.abs(filePath.hashCode());
        DownloadNotification n = new DownloadNotification(id, fileName, filePath, ts, false);
        List<DownloadNotification> list = getAll(app);
        list.add(0, n);
        persist(app, key, list);
        int unread = getUnreadCount(app);
        Log.d(TAG, "notification saved id=" + id + " storageKey=" + key);
        Log.d(TAG, "file path=" + filePath);
        Log.d(TAG, "unread count=" + unread);
        return n;
    }

    /**
     * A missing key reads as an empty array; a string that fails to parse is logged and gives an
     * empty list, and entries that fromJson turns into null are skipped. The result is sorted by
     * timestamp, newest first.
     */
    public static List<DownloadNotification> getAll(Context context) {
        Context app = context.getApplicationContext();
        String key = notificationListStorageKey(app);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String raw = prefs.getString(key, "[]");
        List<DownloadNotification> out = new ArrayList<>();
        if (raw == null) raw = "[]";
        try {
            JSONArray arr = new JSONArray(raw);
            for (int i = 0; i < arr.length(); i++) {
                DownloadNotification n = DownloadNotification.fromJson(arr.optJSONObject(i));
                if (n != null) out.add(n);
            }
        } catch (JSONException e) {
            Log.w(TAG, "getAll parse failed key=" + key + " err=" + e.getMessage());
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        return out;
    }

    /**
     * Reloads and parses the full list on every call.
     */
    public static int getUnreadCount(Context context) {
        int count = 0;
        for (DownloadNotification n : getAll(context)) {
            if (!n.isRead()) count += 1;
        }
        return count;
    }

    /**
     * Only the first entry with a matching id that is still unread is replaced by its
     * withRead(true) form; storage is written only when that happened, and the return value says
     * whether it did. notificationId must not be null.
     */
    public static boolean markRead(Context context, String notificationId) {
        Context app = context.getApplicationContext();
        String key = notificationListStorageKey(app);
        List<DownloadNotification> list = getAll(app);
        boolean changed = false;
        for (int i = 0; i < list.size(); i++) {
            DownloadNotification n = list.get(i);
            if (notificationId.equals(n.getId()) && !n.isRead()) {
                list.set(i, n.withRead(true));
                changed = true;
                break;
            }
        }
        if (changed) {
            persist(app, key, list);
            Log.d(TAG, "markRead id=" + notificationId + " storageKey=" + key + " unread now=" + getUnreadCount(app));
        }
        return changed;
    }

    /**
     * Entries whose toJson throws are left out of the stored array, and the array overwrites
     * whatever was under the key; apply writes to disk in the background.
     */
    private static void persist(Context context, String storageKey, List<DownloadNotification> list) {
        JSONArray arr = new JSONArray();
        for (DownloadNotification n : list) {
            try {
                arr.put(n.toJson());
            } catch (JSONException ignored) {
            }
        }
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(storageKey, arr.toString())
                .apply();
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Open PDF from notification item (file path or content Uri). */
    public static boolean openFromNotification(Context context, String filePathOrContent) {
        // Content Uris are opened directly through a chooser with read permission granted;
        // anything else is treated as a file path and handed to
        // PdfReportTransferHelper.openPdfViewer. The argument must not be null.
        if (filePathOrContent.startsWith("content://")) {
            Uri uri = Uri.parse(filePathOrContent);
            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            openIntent.setDataAndType(uri, "application/pdf");
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(Intent.createChooser(openIntent, "Open PDF"));
                return true;
            } catch (Exception e) {
                Log.w(TAG, "openFromNotification content uri failed: " + e.getMessage());
                return false;
            }
        }
        File file = new File(filePathOrContent);
        return PdfReportTransferHelper.openPdfViewer(context, file, false);
    }

    /** Share PDF from notification (content:// Uri or existing file path). */
    public static boolean shareFromNotification(Context context, String filePathOrContent, String title) {
        try {
            Uri pdfUri;
            // A content Uri is shared as given; a file path must name an existing regular file and
            // is turned into a Uri through the FileProvider authority built from the package name.
            // Any exception, such as no app accepting the intent, is logged and returns false.
            if (filePathOrContent.startsWith("content://")) {
                pdfUri = Uri.parse(filePathOrContent);
            } else {
                File shareFile = new File(filePathOrContent);
                if (!shareFile.exists() || !shareFile.isFile()) {
                    Log.w(TAG, "shareFromNotification missing file=" + filePathOrContent);
                    return false;
                }
                pdfUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        shareFile);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, title));
            return true;
        } catch (Exception e) {
            Log.w(TAG, "shareFromNotification failed: " + e.getMessage());
            return false;
        }
    }
}
