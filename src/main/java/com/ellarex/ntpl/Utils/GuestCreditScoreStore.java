/*
 * Persists guest credit score results in a private SharedPreferences file, keeping two independent
 * slots chosen by the pro flag: base and pro. Each slot holds a score, the time of its last save
 * in epoch milliseconds and, when written through saveResponse, the whole response serialized to
 * JSON with Gson. getScore returns the score and time as a ScoreSnapshot, and getResponse
 * deserializes the stored JSON. Writes use apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package com.ellarex.ntpl.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellarex.ntpl.ResponseM.GuestCreditVerifyAndCheckResponse;

public final class GuestCreditScoreStore {
    private static final String PREF_NAME = "guest_credit_scores";
    private static final String TAG = "GuestCreditScoreStore";

    private static final String KEY_BASE_SCORE = "base_score";
    private static final String KEY_BASE_UPDATED_AT = "base_updated_at";
    private static final String KEY_BASE_RESPONSE_JSON = "base_response_json";
    private static final String KEY_PRO_SCORE = "pro_score";
    private static final String KEY_PRO_UPDATED_AT = "pro_updated_at";
    private static final String KEY_PRO_RESPONSE_JSON = "pro_response_json";

    /**
     * One Gson instance is shared for all reads and writes.
     */
    private static final Gson GSON = new Gson();

    private GuestCreditScoreStore() {
    }

    public static void saveScore(Context context, boolean pro, int score) {
        // Non-positive scores are dropped entirely, so neither the score nor the timestamp
        // changes.
        if (context == null || score <= 0) {
            return;
        }

        SharedPreferences.Editor editor = prefs(context).edit();
        if (pro) {
            editor.putInt(KEY_PRO_SCORE, score);
            editor.putLong(KEY_PRO_UPDATED_AT, System.currentTimeMillis());
        } else {
            editor.putInt(KEY_BASE_SCORE, score);
            editor.putLong(KEY_BASE_UPDATED_AT, System.currentTimeMillis());
        }
        editor.apply();
    }

    public static void saveResponse(
            Context context,
            boolean pro,
            GuestCreditVerifyAndCheckResponse response
    ) {
        if (context == null || response == null) {
            return;
        }

        // A null score becomes 0 and does not overwrite the stored score, but the timestamp and
        // JSON are still replaced. Example: a pro response with a null score after an earlier pro
        // score of 720 leaves 720 stored with the newer time.
        int latestScore = response.getScore() != null ? response.getScore() : 0;
        long timestamp = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs(context).edit();

        if (pro) {
            if (latestScore > 0) {
                editor.putInt(KEY_PRO_SCORE, latestScore);
            }
            editor.putLong(KEY_PRO_UPDATED_AT, timestamp);
            editor.putString(KEY_PRO_RESPONSE_JSON, GSON.toJson(response));
        } else {
            if (latestScore > 0) {
                editor.putInt(KEY_BASE_SCORE, latestScore);
            }
            editor.putLong(KEY_BASE_UPDATED_AT, timestamp);
            editor.putString(KEY_BASE_RESPONSE_JSON, GSON.toJson(response));
        }

        editor.apply();
    }

    @Nullable
    public static ScoreSnapshot getScore(Context context, boolean pro) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        String scoreKey = pro ? KEY_PRO_SCORE : KEY_BASE_SCORE;
        // A missing key and a stored score of 0 or less both yield null, so callers never see a
        // non-positive snapshot.
        if (!prefs.contains(scoreKey)) {
            return null;
        }
        int score = prefs.getInt(scoreKey, 0);
        if (score <= 0) {
            return null;
        }
        String timeKey = pro ? KEY_PRO_UPDATED_AT : KEY_BASE_UPDATED_AT;
        // Reads as 0 when the timestamp key was never written.
        long updatedAt = prefs.getLong(timeKey, 0L);
        return new ScoreSnapshot(score, updatedAt);
    }

    @Nullable
    public static GuestCreditVerifyAndCheckResponse getResponse(Context context, boolean pro) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        String responseKey = pro ? KEY_PRO_RESPONSE_JSON : KEY_BASE_RESPONSE_JSON;
        // The empty default makes a missing key and a blank stored string both return null.
        String json = prefs.getString(responseKey, "");
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, GuestCreditVerifyAndCheckResponse.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Failed to parse saved guest credit response", e);
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        // The application context keeps the preferences independent of any single activity's
        // lifetime.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Immutable score and time pair; only getScore creates it, and only with a positive score.
     */
    public static final class ScoreSnapshot {
        private final int score;
        private final long updatedAtMillis;

        private ScoreSnapshot(int score, long updatedAtMillis) {
            this.score = score;
            this.updatedAtMillis = updatedAtMillis;
        }

        public int getScore() {
            return score;
        }

        public long getUpdatedAtMillis() {
            return updatedAtMillis;
        }
    }
}
