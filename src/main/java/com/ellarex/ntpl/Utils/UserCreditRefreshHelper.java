/*
 * Loads the user's mobile profile through Retrofit and checks the four fields a credit-report
 * refresh needs: PAN name, email, PAN number and Aadhaar phone. A missing token fails at once
 * without a network call. An HTTP error, an empty body or a network error reports a generic
 * failure, and a profile lacking any field reports a message naming the missing ones.
 * extractFromProfile and buildMissingFieldsMessage use the same trimming and phone normalization,
 * so they agree on which fields count as missing.
 */
package com.ellarex.ntpl.Utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.ResponseM.UserMobileProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shared profile fetch / validation for user credit report refresh. */
public final class UserCreditRefreshHelper {

    private UserCreditRefreshHelper() {
    }

    /**
     * Every field is trimmed and non-empty, and the phone holds only digits, at most 10 of them.
     */
    public static final class RefreshProfileFields {
        public final String name;
        public final String email;
        public final String panCard;
        public final String aadhaarPhone;

        public RefreshProfileFields(String name, String email, String panCard, String aadhaarPhone) {
            this.name = name;
            this.email = email;
            this.panCard = panCard;
            this.aadhaarPhone = aadhaarPhone;
        }
    }

    /**
     * Each fetch calls exactly one of these three methods.
     */
    public interface ProfileFetchCallback {
        void onSuccess(RefreshProfileFields fields);

        void onMissingFields(String message);

        /** Network/API failure (missing fields handled via {@link #onMissingFields}). */
        void onFailure(String message);
    }

    /**
     * The token is passed without the "Bearer " prefix; this method adds it.
     */
    public static void fetchRefreshProfileFields(
            AuthApiInterface api,
            String bearerToken,
            ProfileFetchCallback callback) {

        if (TextUtils.isEmpty(bearerToken)) {
            callback.onFailure("Please login again");
            return;
        }

        api.getUserMobileProfile("Bearer " + bearerToken).enqueue(new Callback<UserMobileProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMobileProfileResponse> call,
                                   @NonNull Response<UserMobileProfileResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFailure("Unable to load profile details");
                    return;
                }
                // A null profile is reported through onMissingFields, with the message "Unable to
                // load profile details.", not through onFailure.
                UserMobileProfileResponse.Profile p = response.body().resolveProfileForUi();
                RefreshProfileFields fields = extractFromProfile(p);
                if (fields == null) {
                    callback.onMissingFields(buildMissingFieldsMessage(p));
                    return;
                }
                callback.onSuccess(fields);
            }

            @Override
            public void onFailure(@NonNull Call<UserMobileProfileResponse> call, @NonNull Throwable t) {
                callback.onFailure("Unable to load profile details");
            }
        });
    }

    @Nullable
    public static RefreshProfileFields extractFromProfile(@Nullable UserMobileProfileResponse.Profile profile) {
        if (profile == null) {
            return null;
        }
        String name = trim(profile.getPanName());
        String email = trim(profile.getEmail());
        String pan = trim(profile.getPanNumber());
        // Example: "+91 98765-43210" becomes "919876543210" and then "9876543210"; a short value
        // such as "12345" is kept as is and still counts as present.
        String phone = normalizePhoneDigits(profile.getAadharPhone());
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(pan) || TextUtils.isEmpty(phone)) {
            return null;
        }
        return new RefreshProfileFields(name, email, pan, phone);
    }

    /**
     * Lists the missing labels in a fixed order: PAN name, PAN number, Aadhaar phone, email. For
     * example, a missing name and email give "Add PAN name, email in your profile before
     * refreshing." If nothing is missing, a general completion message is returned instead.
     */
    public static String buildMissingFieldsMessage(@Nullable UserMobileProfileResponse.Profile profile) {
        if (profile == null) {
            return "Unable to load profile details.";
        }
        StringBuilder missing = new StringBuilder();
        // The first label needs no separator because the builder is still empty; later labels go
        // through appendMissing.
        if (TextUtils.isEmpty(trim(profile.getPanName()))) {
            missing.append("PAN name");
        }
        if (TextUtils.isEmpty(trim(profile.getPanNumber()))) {
            appendMissing(missing, "PAN number");
        }
        if (TextUtils.isEmpty(normalizePhoneDigits(profile.getAadharPhone()))) {
            appendMissing(missing, "Aadhaar phone");
        }
        if (TextUtils.isEmpty(trim(profile.getEmail()))) {
            appendMissing(missing, "email");
        }
        if (missing.length() == 0) {
            return "Complete your profile before refreshing credit report.";
        }
        return "Add " + missing + " in your profile before refreshing.";
    }

    /**
     * Null becomes "", so the emptiness checks treat null and blank values the same way.
     */
    private static String trim(@Nullable String value) {
        return value != null ? value.trim() : "";
    }

    /** Strips non-digits and keeps the last 10 digits (drops a leading country code). */
    public static String normalizePhoneDigits(@Nullable String raw) {
        if (raw == null) {
            return "";
        }
        String digits = raw.replaceAll("\\D", "");
        if (digits.length() >= 10) {
            return digits.substring(digits.length() - 10);
        }
        return digits;
    }

    /**
     * Puts ", " between labels, and nothing before the first one.
     */
    private static void appendMissing(StringBuilder missing, String label) {
        if (missing.length() > 0) {
            missing.append(", ");
        }
        missing.append(label);
    }
}
