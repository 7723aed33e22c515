/*
 * An immutable record of one finished download, holding its id, title, file path, time and read
 * flag. It round-trips through JSON with toJson and fromJson. Changing the read state produces a
 * new object through withRead.
 */
package com.ellarex.ntpl.Model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One download completion record (file path + when saved).
 */
public final class DownloadNotification {

    private final String id;
    private final String title;
    private final String filePath;
    private final long timestamp;
    private final boolean isRead;

    public DownloadNotification(
            @NonNull String id,
            @NonNull String title,
            @NonNull String filePath,
            long timestamp,
            boolean isRead) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
        this.timestamp = timestamp;
        this.isRead = isRead;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getFilePath() {
        return filePath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return isRead;
    }

    @NonNull
    public DownloadNotification withRead(boolean read) {
        // Returns a copy that differs only in the read flag; the original object is never changed.
        return new DownloadNotification(id, title, filePath, timestamp, read);
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        // These snake_case keys must stay identical to the ones fromJson reads, or stored records
        // will fail to load.
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("title", title);
        o.put("file_path", filePath);
        o.put("timestamp", timestamp);
        o.put("is_read", isRead);
        return o;
    }

    @Nullable
    public static DownloadNotification fromJson(@Nullable JSONObject o) {
        if (o == null) return null;
        // Missing keys fall back to "", 0 and false here; the check below then decides whether the
        // result is kept.
        String id = o.optString("id", "");
        String title = o.optString("title", "");
        String path = o.optString("file_path", "");
        long ts = o.optLong("timestamp", 0L);
        boolean read = o.optBoolean("is_read", false);
        // Rejects any record with an empty text field or a non-positive time. A record saved with
        // timestamp 0 is written fine by toJson but comes back as null, so callers must skip
        // nulls.
        if (id.isEmpty() || title.isEmpty() || path.isEmpty() || ts <= 0L) {
            return null;
        }
        return new DownloadNotification(id, title, path, ts, read);
    }
}
