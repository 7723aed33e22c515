/*
 * Shows the signed-in user's profile: a shimmer skeleton covers the profile card until an
 * authenticated profile request answers, and then the result is stored in the session and written
 * to the text views, with cached session values used on any failure. The edit modal collects a
 * trimmed username and an optional picked image, and submitProfileUpdate sends them as multipart
 * and rebinds the card on success. A separate path fetches an authenticated PDF into the cache
 * directory and then either copies it to Downloads with progress and completion notifications or
 * hands it to an external viewer. Both PDF paths share the active-call fields and the pdfLoading
 * flag, and starting either one cancels the other. Network callbacks re-check isAdded before
 * touching views, and PDF disk work runs on one static background executor.
 */
package com.ellarex.ntpl.Fragment;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ellarex.ntpl.Activity.ProductsForGestOnly;
import com.ellarex.ntpl.Activity.UserKYCActivity;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.UserMobileProfileResponse;
import com.ellarex.ntpl.Security.AppLockToggleHelper;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.ProfileImageMultipartHelper;
import com.ellarex.ntpl.Utils.ProfileSupportSectionBinder;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logged-in user profile. Includes profile editing via modal (no separate page).
 * <p>
 * Bearer token is read from {@link UserSessionManager#getInstance(Context)} when the view is created.
 */
public class UserProfileFragment extends Fragment {

    private static final String TAG = "UserProfileFragment";
    private static final String DBG = "USER_PROFILE_DEBUG";
    private static final String AUTH_FLOW = "AUTH_FLOW";

    /**
     * Static single thread shared by every instance of this fragment, so PDF stream writes and
     * copies run one after another and stay off the main thread.
     */
    private static final ExecutorService PDF_IO = Executors.newSingleThreadExecutor();

    private ShimmerFrameLayout layoutSkeleton;
    private TextView tvHeaderName;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvApproval;
    private TextView tvCreated;

    private ImageView ivAvatar;

    private AuthApiInterface api;
    private String accessToken;
    private UserSessionManager session;

    private static final String UPLOAD_DBG = "PROFILE_UPLOAD_DEBUG";
    private static final String PDF_VIEW_DBG = "USER_PDF_VIEW";
    private static final String VENDOR_REQ_DBG = "USER_VENDOR_REQUEST";

    /**
     * Preview view of the edit dialog that is currently open, so onEditImagePicked can show a new
     * pick in it; null while no dialog is showing.
     */
    private ImageView editDialogImagePreview;
    /**
     * Absolute URL of the last bound profile photo, or null when there is none; the avatar's
     * full-screen viewer and the edit dialog preview both read it.
     */
    private String lastProfileImageUrlForEditDialog;
    /**
     * Source URL for both PDF flows; each of them returns at once while this or the token is
     * empty.
     */
    private String latestPdfAbsoluteUrl;
    /**
     * In-flight download and view requests. Callbacks compare their own call with these fields and
     * drop the result once a field has been cleared or replaced.
     */
    private Call<ResponseBody> activePdfDownloadCall;
    private Call<ResponseBody> activePdfViewCall;
    /**
     * True while this fragment has GlobalLoader showing for a PDF request, which keeps
     * showPdfLoader and hidePdfLoader paired.
     */
    private boolean pdfLoading;
    private ActivityResultLauncher<String> imagePickLauncher;
    /**
     * Image chosen in the open edit dialog, or null; the save button passes it to
     * submitProfileUpdate.
     */
    private Uri pendingEditImageUri;

    /** API JSON → log string for debugging */
    private final Gson logGson = new Gson();

    private static final String CHANNEL_USER_PROFILE_PDF = "user_profile_pdf_downloads";
    /**
     * Base for download notification ids: pdfNotificationId adds jobBase % 7000, so a job number
     * of 1234 gives id 32234, and ids stay between 31000 and 37999.
     */
    private static final int NOTIFICATION_ID_PDF_BASE = 31000;

    private MaterialButton btnVendorRequest;
    MaterialCardView profileCRD;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because a result launcher has to be registered before the
        // fragment is started, and a later registration throws; each pick result goes to
        // onEditImagePicked.
        imagePickLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                this::onEditImagePicked);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The token is read only here, so a token changed elsewhere is not seen until the view is
        // created again.
        session = UserSessionManager.getInstance(requireContext());
        accessToken = session.getAccessToken();
        api = AuthApiClient.getClient().create(AuthApiInterface.class);

        ivAvatar = view.findViewById(R.id.ivUserProfileAvatar);
        tvHeaderName = view.findViewById(R.id.tvUserProfileHeaderName);
        tvName = view.findViewById(R.id.tvUserProfileName);
        tvPhone = view.findViewById(R.id.tvUserProfilePhone);
        tvEmail = view.findViewById(R.id.tvUserProfileEmail);
        tvApproval = view.findViewById(R.id.tvUserProfileApproval);
        tvCreated = view.findViewById(R.id.tvUserProfileCreated);
        layoutSkeleton = view.findViewById(R.id.layoutUserProfileSkeleton);
        profileCRD=view.findViewById(R.id.profileCRD);
        ImageButton btnEdit = view.findViewById(R.id.btnUserProfileEdit);
        btnEdit.setOnClickListener(v -> showEditProfileDialog());

        ivAvatar.setClickable(true);
        // Opens the full-screen viewer only when a photo URL was bound; after the session fallback
        // the URL is null and a toast explains that there is no photo.
        ivAvatar.setOnClickListener(v -> {
            if (!isAdded()) {
                return;
            }
            if (!TextUtils.isEmpty(lastProfileImageUrlForEditDialog)) {
                FullScreenImageDialog.showIfPresent(
                        getParentFragmentManager(), lastProfileImageUrlForEditDialog);
            } else {
                Toast.makeText(requireContext(), R.string.full_screen_image_no_photo, Toast.LENGTH_SHORT).show();
            }
        });

        MaterialButton btnLogout = view.findViewById(R.id.btnUserProfileLogout);
        btnLogout.setOnClickListener(v -> showLogoutConfirmationDialog());

        MaterialSwitch switchAppLock = view.findViewById(R.id.switchAppLock);
        // The null check lets a layout without the app-lock row skip the binding.
        if (switchAppLock != null) {
            AppLockToggleHelper.bindProfileSwitch(
                    requireContext(),
                    view.findViewById(R.id.tvAppLockTitle),
                    view.findViewById(R.id.tvAppLockDescription),
                    switchAppLock);
        }

        ProfileSupportSectionBinder.bindSupportAndPolicySections(view, requireContext());
        TopBarUiHelper.bind(view, true);

        btnVendorRequest = view.findViewById(R.id.btnProfileVendorRequest);
        // Sets the label and the enabled state from the session's sent flag before the click
        // listener is attached.
        applyVendorRequestButtonUi();
        btnVendorRequest.setOnClickListener(v -> openUserKycForVendorRequest());

        // The skeleton stays up until fetchMobileProfile hides it, through an early return or its
        // callback.
        showProfileSkeleton();
        fetchMobileProfile();
    }

    @Override
    public void onDestroyView() {
        // Cancelling clears the active-call fields, so any late PDF callback drops its result
        // instead of touching a dead view; the loader is hidden so it does not outlive the view.
        cancelPdfCall();
        hideProfileSkeleton();
        if (pdfLoading && getActivity() != null) {
            GlobalLoader.hide(getActivity());
            pdfLoading = false;
        }
        super.onDestroyView();
    }

    private void showLogoutConfirmationDialog() {
        if (!isAdded()) {
            return;
        }
        // The positive button logs out at once, while cancel only dismisses, so nothing changes
        // unless the user confirms.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.logout_confirm_title)
                .setMessage(R.string.logout_confirm_message)
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .setPositiveButton(R.string.logout_confirm_yes, (d, which) -> performUserLogout())
                .create();
        dialog.show();
        // The dialog's buttons exist only after show(), so the red colour for the destructive
        // action is applied here.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_red));
        }
    }

    private void performUserLogout() {
        // The session is cleared before navigating, so the guest screen starts without the old
        // token.
        session.logout();
        Log.d(AUTH_FLOW, "Logout routing | user -> ProductsForGestOnly");
        Intent intent = new Intent(requireContext(), ProductsForGestOnly.class);
        // NEW_TASK together with CLEAR_TASK removes the activities of the current task, so Back
        // cannot return to this profile.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }

    private void applyVendorRequestButtonUi() {
        if (btnVendorRequest == null) {
            return;
        }
        // After the request has been sent, the button keeps the sent label and cannot be tapped.
        boolean sent = session.isUserVendorRequestSent();
        if (sent) {
            btnVendorRequest.setText(R.string.user_vendor_request_sent_cta);
            btnVendorRequest.setEnabled(false);
        } else {
            btnVendorRequest.setText(R.string.user_fragment_home_vendor_cta);
            btnVendorRequest.setEnabled(true);
        }
    }

    /**
     * Navigates to {@link UserKYCActivity} for the vendor request flow (KYC before the vendor request).
     */
    private void openUserKycForVendorRequest() {
        // Checks the session flag again because the button state is set only when the view is
        // built.
        if (session.isUserVendorRequestSent()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), R.string.user_kyc_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        // KYC needs a signed-in user; with no token the user gets a toast and the activity does
        // not start.
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(requireContext(), R.string.user_kyc_login_required, Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(VENDOR_REQ_DBG, "Opening UserKYCActivity before vendor request");
        startActivity(new Intent(requireContext(), UserKYCActivity.class));
    }

    private void showProfileSkeleton() {
        if (layoutSkeleton == null) {
            return;
        }
        // The skeleton and the profile card are shown one at a time; profileCRD has to be present
        // whenever the skeleton view is.
        layoutSkeleton.setVisibility(View.VISIBLE);
        profileCRD.setVisibility(View.GONE);
        layoutSkeleton.startShimmer();
    }

    private void hideProfileSkeleton() {
        if (layoutSkeleton == null) {
            return;
        }
        layoutSkeleton.stopShimmer();
        layoutSkeleton.setVisibility(View.GONE);
        profileCRD.setVisibility(View.VISIBLE);
    }

    private void fetchMobileProfile() {
        // With no token nothing is requested and the card keeps the layout's own text.
        if (TextUtils.isEmpty(accessToken)) {
            hideProfileSkeleton();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            hideProfileSkeleton();
            Toast.makeText(requireContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        String bearer = "Bearer " + accessToken;
        api.getUserMobileProfile(bearer).enqueue(new Callback<UserMobileProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMobileProfileResponse> call, @NonNull Response<UserMobileProfileResponse> response) {
                // Hidden before the isAdded check so that a response arriving after detach still
                // stops the shimmer.
                hideProfileSkeleton();
                if (!isAdded()) {
                    return;
                }
                // Only a 2xx body whose resolveProfileForUi yields a profile updates the session
                // and the card; every other outcome falls through to the cached session values
                // below.
                if (response.isSuccessful() && response.body() != null) {
                    Log.d(DBG, "Profile API response=" + logGson.toJson(response.body()));
                    UserMobileProfileResponse.Profile p = response.body().resolveProfileForUi();
                    if (p != null) {
                        session.applyMobileProfileFromApi(p);
                        bindProfileUi(p);
                        return;
                    }
                }
                Log.d(DBG, "Profile API failed code=" + response.code());
                bindProfileUiFromSessionFallback();
            }

            @Override
            public void onFailure(@NonNull Call<UserMobileProfileResponse> call, @NonNull Throwable t) {
                hideProfileSkeleton();
                if (!isAdded()) {
                    return;
                }
                Log.e(DBG, "Profile API onFailure: " + t.getMessage(), t);
                bindProfileUiFromSessionFallback();
            }
        });
    }

    /** Shows cached session profile when the API is unavailable. */
    private void bindProfileUiFromSessionFallback() {
        // The member-since text becomes a dash and the photo URL is cleared, so the avatar shows
        // the placeholder and tapping it gives the no-photo toast.
        hideProfileSkeleton();
        tvHeaderName.setText(emptyDash(session.getUserName()));
        tvName.setText(emptyDash(session.getUserName()));
        tvPhone.setText(emptyDash(session.getUserPhone()));
        tvEmail.setText(emptyDash(session.getUserEmail()));
        tvApproval.setText(emptyDash(session.getUserApprovalStatus()));
        tvCreated.setText("Member since " + "—");
        lastProfileImageUrlForEditDialog = null;
        Glide.with(this)
                .load(R.drawable.ic_profile_avatar)
                .centerCrop()
                .into(ivAvatar);
    }

    /**
     * The session already holds these values when this runs, so the card and later dialogs read
     * the same data.
     */
    private void bindProfileUi(@NonNull UserMobileProfileResponse.Profile p) {
        hideProfileSkeleton();
        tvHeaderName.setText(emptyDash(p.getUsername()));
        tvName.setText(emptyDash(p.getUsername()));
        tvPhone.setText(emptyDash(p.getPhone()));
        tvEmail.setText(emptyDash(p.getEmail()));
        tvApproval.setText(emptyDash(p.getApprovalStatus()));
        // formatMemberSince returns "" for a missing timestamp, which emptyDash then turns into a
        // dash.
        tvCreated.setText("Member since " + emptyDash(formatMemberSince(p.getCreatedAt())));

        // Relative paths are joined to the download base; an empty result clears the cached URL,
        // so the viewer and the edit dialog fall back to the placeholder.
        String imageUrl = toAbsoluteUrl(p.getProfileImageUrl());
        lastProfileImageUrlForEditDialog = TextUtils.isEmpty(imageUrl) ? null : imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            // The placeholder appears while loading and again if the load fails, and a cross-fade
            // replaces it once the photo arrives.
            Glide.with(this)
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_profile_avatar)
                    .error(R.drawable.ic_profile_avatar)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivAvatar);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_profile_avatar)
                    .centerCrop()
                    .into(ivAvatar);
        }
    }

    @NonNull
    private static String emptyDash(@Nullable String s) {
        // Null and "" both map to the dash, so views never show an empty line.
        return TextUtils.isEmpty(s) ? "—" : s;
    }

    /**
     * Turns a server timestamp into text such as "05 Mar 2021, 04:05 PM" and returns "" for null
     * or empty input.
     */
    @NonNull
    private static String formatMemberSince(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String s = raw.trim();
        // SimpleDateFormat reads every fraction digit as milliseconds, so only the first three
        // are kept for parsing.
        String forParse = s.replaceFirst("(\\.\\d{3})\\d+Z$", "$1Z");
        // Patterns are tried in order and the first parse that succeeds wins. Patterns ending in a
        // quoted Z are read as UTC and the others in the device zone, and the output uses the
        // device's default zone, so a Z time of 14:05 shows as 04:05 PM in a UTC+2 zone.
        String[] patterns = {
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
        };
        for (String pattern : patterns) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
                if (pattern.endsWith("'Z'")) {
                    in.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                // parse(String) does not need to consume the whole input, so the last pattern
                // accepts any value that begins with year-month-day and drops the rest.
                Date d = in.parse(forParse);
                if (d != null) {
                    SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);
                    return out.format(d);
                }
            } catch (ParseException ignored) {
            }
        }
        // If no pattern parses, the trimmed input is shown as received.
        return s;
    }

    /**
     * Treats null/blank {@code status} as success. Explicit error/failure/false rejects.
     */
    private boolean isSuccessfulProfileEnvelope(@NonNull UserMobileProfileResponse body) {
        // A missing or empty status counts as success. For example " Failed " is trimmed and
        // lowercased to "failed" and rejected, while "ok" or any other word outside the four below
        // passes.
        String st = body.getStatus();
        if (TextUtils.isEmpty(st)) {
            return true;
        }
        String normalized = st.trim().toLowerCase(Locale.US);
        return !"error".equals(normalized)
                && !"failed".equals(normalized)
                && !"failure".equals(normalized)
                && !"false".equals(normalized);
    }

    /**
     * If the API returns a filesystem-style path, join it to the download base URL (drops a duplicate slash
     * between base and path). Complete URLs are returned unchanged.
     */
    @Nullable
    private String toAbsoluteUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The input is trimmed first, so a URL with surrounding spaces is still recognised as
        // complete.
        String raw = url.trim();
        if (raw.startsWith("http://") || raw.startsWith("https://")) {
            return raw;
        }
        // This base ends in a slash, so only the first or the last join can apply: "/media/a.jpg"
        // loses its leading slash and "media/a.jpg" is appended as it is.
        String base = "https://files.example/";
        if (base.endsWith("/") && raw.startsWith("/")) {
            return base + raw.substring(1);
        }
        if (!base.endsWith("/") && !raw.startsWith("/")) {
            return base + "/" + raw;
        }
        return base + raw;
    }

    // ─── Edit profile modal (username + optional profile photo) ───────────────

    private void showEditProfileDialog() {
        // Cleared so that an image picked in an earlier, cancelled dialog is not uploaded with
        // this one.
        pendingEditImageUri = null;
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_user_profile_edit, null, false);
        TextInputLayout tilUsername = content.findViewById(R.id.dup_tilUsername);
        TextInputEditText etUsername = content.findViewById(R.id.dup_etUsername);
        ImageView ivPreview = content.findViewById(R.id.dup_ivPreview);
        ImageButton btnEditPhoto = content.findViewById(R.id.dup_btnEditPhoto);
        MaterialButton btnCancel = content.findViewById(R.id.dup_btnCancel);
        MaterialButton btnSave = content.findViewById(R.id.dup_btnSave);

        editDialogImagePreview = ivPreview;
        etUsername.setText(session.getUserName());
        // Puts the cursor after the prefilled name; a null Editable puts it at 0.
        etUsername.setSelection(etUsername.getText() != null ? etUsername.getText().length() : 0);

        if (!TextUtils.isEmpty(lastProfileImageUrlForEditDialog)) {
            Glide.with(this)
                    .load(lastProfileImageUrlForEditDialog)
                    .centerCrop()
                    .placeholder(R.drawable.ic_profile_avatar)
                    .error(R.drawable.ic_profile_avatar)
                    .into(ivPreview);
        } else {
            Glide.with(this).load(R.drawable.ic_profile_avatar).centerCrop().into(ivPreview);
        }

        // The preview and the photo button both open the same content picker, limited to image
        // MIME types.
        View.OnClickListener pickImage = v -> imagePickLauncher.launch("image/*");
        ivPreview.setOnClickListener(pickImage);
        btnEditPhoto.setOnClickListener(pickImage);

        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(content)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        // Cleared on dismiss so that a pick result arriving later does not load into a detached
        // dialog view.
        dialog.setOnDismissListener(d -> editDialogImagePreview = null);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        // A blank or whitespace-only name keeps the dialog open with a field error; otherwise the
        // dialog closes before the request starts and takes the current pick with it.
        btnSave.setOnClickListener(v -> {
            String newUsername = etUsername.getText() != null
                    ? etUsername.getText().toString().trim() : "";
            if (TextUtils.isEmpty(newUsername)) {
                tilUsername.setError(getString(R.string.user_profile_edit_username_required));
                return;
            }
            tilUsername.setError(null);
            dialog.dismiss();
            submitProfileUpdate(newUsername, pendingEditImageUri);
        });

        dialog.show();
        // The window exists only after show(). The transparent background removes the default
        // dialog frame, and the layout params stretch the dialog to full width.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onEditImagePicked(@Nullable Uri uri) {
        // A cancelled pick delivers null, which also replaces any earlier pick, so the save then
        // sends only the username.
        pendingEditImageUri = uri;
        Log.d(UPLOAD_DBG, "selected image URI=" + uri);
        if (uri != null && isAdded() && editDialogImagePreview != null) {
            Glide.with(this).load(uri).centerCrop().into(editDialogImagePreview);
        }
    }

    /**
     * Sends the profile update as multipart with {@code Authorization: Bearer ...}.
     * Username is always sent; {@code profile_image} is attached only when {@code imageUri} is non-null.
     */
    private void submitProfileUpdate(@NonNull String username, @Nullable Uri imageUri) {
        // With no token the method returns silently, without a toast or loader.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(UPLOAD_DBG, "submitProfileUpdate username=" + username + " selectedUri=" + imageUri);
        // The loader is shown before the image part is built; if reading the image fails, that
        // branch hides the loader again before returning.
        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        // Both text/plain parts carry the same trimmed username and are passed to the interface
        // method as separate fields.
        RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody usernameField = RequestBody.create(MediaType.parse("text/plain"), username);
        final MultipartBody.Part imagePart;
        if (imageUri != null) {
            // Reads the picked image into a multipart part; a null result means the URI could not
            // be read and the upload does not start.
            imagePart = prepareProfileImagePart(imageUri);
            if (imagePart == null) {
                Log.e(UPLOAD_DBG, "multipart profile_image preparation failed");
                if (getActivity() != null) {
                    GlobalLoader.hide(getActivity());
                }
                Toast.makeText(requireContext(), "Could not read selected image", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d(UPLOAD_DBG, "multipart profile_image part created OK");
        } else {
            imagePart = null;
            Log.d(UPLOAD_DBG, "no image selected; username only");
        }

        String bearer = "Bearer " + accessToken;
        api.updateUserMobileProfile(bearer, nameBody, usernameField, imagePart)
                .enqueue(new Callback<UserMobileProfileResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<UserMobileProfileResponse> call,
                            @NonNull Response<UserMobileProfileResponse> response) {
                        // The loader is hidden before the isAdded check so it does not stay on
                        // screen after detach.
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        if (!isAdded()) {
                            return;
                        }
                        Log.d(UPLOAD_DBG, "API response code=" + response.code() + " successful=" + response.isSuccessful());
                        // A 2xx body can still be a rejection: its status is checked, and the
                        // server's message, or the generic failure text, is shown.
                        if (response.isSuccessful() && response.body() != null) {
                            UserMobileProfileResponse body = response.body();
                            Log.d(UPLOAD_DBG, "API response body=" + logGson.toJson(body));
                            if (!isSuccessfulProfileEnvelope(body)) {
                                String serverMsg = !TextUtils.isEmpty(body.getMessage())
                                        ? body.getMessage()
                                        : getString(R.string.user_profile_update_failed);
                                Log.w(UPLOAD_DBG, "profile update rejected by API status=" + body.getStatus()
                                        + " msg=" + serverMsg);
                                Toast.makeText(requireContext(), serverMsg, Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The session is updated before rebinding, so the next edit dialog
                            // prefills the new username from the session.
                            UserMobileProfileResponse.Profile p = body.resolveProfileForUi();
                            if (p != null) {
                                session.applyMobileProfileFromApi(p);
                                bindProfileUi(p);
                                Toast.makeText(requireContext(), R.string.user_profile_update_success, Toast.LENGTH_SHORT).show();
                            } else {
                                // No toast here; the dialog has closed and the card keeps its
                                // previous values.
                                Log.w(UPLOAD_DBG, "profile update: HTTP OK but no profile payload after resolve");
                            }
                            return;
                        }
                        // For a non-2xx reply, the message parsed from the error body is preferred
                        // over the generic failure text.
                        String message = readProfileUpdateErrorMessage(response);
                        Toast.makeText(
                                requireContext(),
                                TextUtils.isEmpty(message) ? getString(R.string.user_profile_update_failed) : message,
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserMobileProfileResponse> call, @NonNull Throwable t) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        if (!isAdded()) {
                            return;
                        }
                        Log.e(UPLOAD_DBG, "API onFailure: " + t.getMessage(), t);
                        Toast.makeText(requireContext(), R.string.user_profile_update_failed, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Nullable
    private MultipartBody.Part prepareProfileImagePart(@NonNull Uri uri) {
        return ProfileImageMultipartHelper.createProfileImagePart(requireContext(), uri, UPLOAD_DBG);
    }

    @Nullable
    private String readProfileUpdateErrorMessage(@NonNull Response<UserMobileProfileResponse> response) {
        // errorBody().string() reads the whole body and closes it, so it can be read only once.
        ResponseBody errBody = response.errorBody();
        if (errBody == null) {
            Log.e(UPLOAD_DBG, "errorBody=null code=" + response.code());
            return null;
        }
        String raw;
        try {
            raw = errBody.string();
            Log.e(UPLOAD_DBG, "errorBody=" + raw);
            return parseProfileUpdateErrorJson(raw);
        } catch (IOException e) {
            Log.e(UPLOAD_DBG, "errorBody read: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the top-level "message", or else the first entry of errors.profile_image. For
     * {"errors":{"profile_image":["too large"]}} it returns "too large"; malformed JSON or neither
     * field gives null.
     */
    @Nullable
    private static String parseProfileUpdateErrorJson(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(raw);
            String msg = o.optString("message", "");
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
            JSONObject errs = o.optJSONObject("errors");
            if (errs != null) {
                JSONArray pi = errs.optJSONArray("profile_image");
                if (pi != null && pi.length() > 0) {
                    // The null fallback yields null rather than "" when the first entry cannot be
                    // read.
                    return pi.optString(0, null);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // ─── PDF: authenticated GET → cache file → public Downloads or external PDF viewer ───

    private void cancelExclusivePdfFetchState() {
        // Cancels both in-flight PDF calls and clears their fields, so only one download or view
        // runs at a time; the old calls' callbacks then see a mismatch and stop.
        if (activePdfDownloadCall != null && !activePdfDownloadCall.isCanceled()) {
            activePdfDownloadCall.cancel();
        }
        activePdfDownloadCall = null;
        if (activePdfViewCall != null && !activePdfViewCall.isCanceled()) {
            activePdfViewCall.cancel();
        }
        activePdfViewCall = null;
        // Hides the loader only if this fragment showed it, and resets the flag either way so the
        // next request can show it again.
        if (pdfLoading && getActivity() != null) {
            GlobalLoader.hide(getActivity());
        }
        pdfLoading = false;
    }

    /**
     * Downloads the credit PDF with the bearer token into a cache file, copies it to Downloads (or
     * to app storage as a fallback), posts a completion notification, and records the saved
     * location for the in-app download list.
     */
    private void downloadCreditPdf() {
        if (TextUtils.isEmpty(latestPdfAbsoluteUrl) || TextUtils.isEmpty(accessToken)) {
            return;
        }
        final Context appCtx = requireContext().getApplicationContext();
        // A clock-based job number between 0 and 6999 names the cache file, the saved file and the
        // notification, whose id is 31000 plus the number.
        final int pdfNotifyId = (int) (System.currentTimeMillis() % 7000);
        Log.d(DBG, "PDF download start url=" + latestPdfAbsoluteUrl);
        // Any earlier download or view is cancelled before this job's notification, toast and
        // loader appear.
        cancelExclusivePdfFetchState();
        showPdfDownloadingNotification(appCtx, pdfNotifyId);
        Toast.makeText(requireContext(), "Downloading PDF…", Toast.LENGTH_SHORT).show();
        showPdfLoader();

        String bearer = "Bearer " + accessToken;
        Call<ResponseBody> call;
        call = api.downloadAuthenticatedPdfByUrl(latestPdfAbsoluteUrl, bearer);
        activePdfDownloadCall = call;
        // The cache file is named by job number, so the name ties it to this job's notification.
        final File tmp = new File(requireContext().getCacheDir(), "user_profile_credit_" + pdfNotifyId + ".pdf");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A stale call only closes its response. Its notification is dismissed only when
                // no download is active, meaning it was cancelled rather than replaced by a newer
                // download.
                if (call != activePdfDownloadCall) {
                    closePdfResponseQuietly(response);
                    if (activePdfDownloadCall == null) {
                        dismissPdfDownloading(appCtx, pdfNotifyId);
                    }
                    return;
                }
                // On an HTTP error the response is closed to free the connection, the ongoing
                // notification is removed and the status code is shown.
                if (!response.isSuccessful()) {
                    closePdfResponseQuietly(response);
                    Log.d(DBG, "PDF download fail HTTP=" + response.code());
                    dismissPdfDownloading(appCtx, pdfNotifyId);
                    runUi(() -> {
                        hidePdfLoader();
                        Toast.makeText(requireContext(), "Download failed: " + response.code(), Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    dismissPdfDownloading(appCtx, pdfNotifyId);
                    runUi(() -> {
                        hidePdfLoader();
                        Toast.makeText(requireContext(), "Invalid PDF data", Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                // The stream copy runs on PDF_IO to keep disk I/O off the main thread; every UI
                // update goes back through runUi.
                PDF_IO.execute(() -> {
                    try {
                        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        }
                    } catch (IOException e) {
                        Log.e(DBG, "PDF save error: " + e.getMessage());
                        dismissPdfDownloading(appCtx, pdfNotifyId);
                        runUi(() -> {
                            hidePdfLoader();
                            Toast.makeText(requireContext(), "Failed to save PDF", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    } finally {
                        // Closing the body in finally releases the connection on every outcome of
                        // the copy, including the early return on an I/O error.
                        body.close();
                    }
                    // A missing or zero-byte file counts as a failed download.
                    if (!tmp.exists() || tmp.length() == 0) {
                        Log.d(DBG, "PDF download fail empty file");
                        dismissPdfDownloading(appCtx, pdfNotifyId);
                        runUi(() -> {
                            hidePdfLoader();
                            Toast.makeText(requireContext(), "Downloaded file is empty", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }
                    Log.d(DBG, "PDF download success bytes=" + tmp.length());

                    Uri mediaUri = null;
                    File savedFile = null;
                    try {
                        // Android 10 and later insert into the MediaStore Downloads collection;
                        // older versions write straight to the public Downloads directory.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            mediaUri = saveToMediaStoreQ(appCtx, tmp, pdfNotifyId);
                        } else {
                            savedFile = saveToLegacyStorage(appCtx, tmp, pdfNotifyId);
                        }
                    } catch (Exception e) {
                        Log.e(DBG, "public save: " + e.getMessage());
                    }
                    // Falls back to the app's own external Downloads folder when neither public
                    // save produced a result; a copy failure there leaves savedFile null.
                    if (mediaUri == null && (savedFile == null || !savedFile.exists())) {
                        savedFile = new File(
                                appCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                "user_credit_report_" + pdfNotifyId + ".pdf");
                        try {
                            copyFile(tmp, savedFile);
                        } catch (IOException ignored) {
                            savedFile = null;
                        }
                    }
                    // Success needs a MediaStore Uri or a saved file that exists and is not empty.
                    final boolean ok = mediaUri != null
                            || (savedFile != null && savedFile.exists() && savedFile.length() > 0);
                    // A file path is preferred and the Uri string is used otherwise; this string
                    // is what the in-app download list stores.
                    final String pdfPresentPath = (savedFile != null && savedFile.exists())
                            ? savedFile.getAbsolutePath()
                            : (mediaUri != null ? mediaUri.toString() : null);

                    if (ok) {
                        if (mediaUri != null) {
                            // Posting with the same id replaces the ongoing downloading
                            // notification with the tappable completion one.
                            showPdfCompleteNotification(appCtx, pdfNotifyId, mediaUri, null);
                        } else {
                            showPdfCompleteNotification(appCtx, pdfNotifyId, null, savedFile);
                        }
                    } else {
                        dismissPdfDownloading(appCtx, pdfNotifyId);
                    }

                    // The cache copy is deleted whatever the outcome, since any saved copy lives
                    // elsewhere.
                    if (tmp.exists()) {
                        tmp.delete();
                    }
                    final boolean saveOk = ok;
                    final String finalPdfPresentPath = pdfPresentPath;
                    runUi(() -> {
                        hidePdfLoader();
                        if (saveOk) {
                            if (finalPdfPresentPath != null) {
                                String displayName = "";
                                if (session != null) {
                                    displayName = session.getUserName();
                                }
                                if (TextUtils.isEmpty(displayName) && session != null) {
                                    displayName = session.getUserName();
                                }
                                // The download entry is titled with the session username, or
                                // "User" when it is empty.
                                if (TextUtils.isEmpty(displayName)) {
                                    displayName = "User";
                                }
                                DownloadNotificationStore.addDownloadedPdfNotification(
                                        requireContext(),
                                        "Credit Report: " + displayName,
                                        finalPdfPresentPath);
                                // Refreshes the top bar badge so the new download entry appears
                                // without reopening the screen.
                                View rootView = getView();
                                if (rootView != null) {
                                    TopBarUiHelper.refreshNotificationBadge(rootView);
                                }
                            }
                            Toast.makeText(
                                    requireContext(),
                                    "PDF downloaded. Check Downloads or the notification.",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    requireContext(),
                                    "Could not save PDF.",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                });
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A cancelled or replaced call shows no error, and its notification is dismissed
                // only when no download took its place.
                if (call.isCanceled() || call != activePdfDownloadCall) {
                    if (activePdfDownloadCall == null) {
                        dismissPdfDownloading(appCtx, pdfNotifyId);
                    }
                    return;
                }
                Log.e(DBG, "PDF download onFailure: " + t.getMessage(), t);
                dismissPdfDownloading(appCtx, pdfNotifyId);
                runUi(() -> {
                    hidePdfLoader();
                    Toast.makeText(requireContext(), "Download failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Fetches the PDF with the bearer token into a fresh cache file and opens it in an external
     * viewer through FileProvider, without any notification or public copy.
     */
    private void viewCreditReportPdf() {
        if (TextUtils.isEmpty(latestPdfAbsoluteUrl) || TextUtils.isEmpty(accessToken)) {
            return;
        }
        cancelExclusivePdfFetchState();
        // The timestamp gives each view request its own cache file, so a late write from an older
        // request cannot overwrite the file being opened.
        final File cachePdf = new File(requireContext().getCacheDir(),
                "user_credit_view_" + System.currentTimeMillis() + ".pdf");
        Log.d(PDF_VIEW_DBG, "API hit (view) url=" + latestPdfAbsoluteUrl);
        showPdfLoader();

        String bearer = "Bearer " + accessToken;
        Call<ResponseBody> call = api.downloadAuthenticatedPdfByUrl(latestPdfAbsoluteUrl, bearer);
        // Stored so the callbacks and the worker can tell whether this request is still the
        // current one.
        activePdfViewCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> apiCall, @NonNull Response<ResponseBody> response) {
                // A stale response is closed without any UI change, since the newer request owns
                // the loader.
                if (apiCall != activePdfViewCall) {
                    closePdfResponseQuietly(response);
                    return;
                }
                if (!response.isSuccessful()) {
                    closePdfResponseQuietly(response);
                    Log.e(PDF_VIEW_DBG, "view PDF failure HTTP=" + response.code());
                    runUi(() -> {
                        hidePdfLoader();
                        // The field is cleared on the UI thread together with hiding the loader.
                        activePdfViewCall = null;
                        Toast.makeText(requireContext(), R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                    });
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    Log.e(PDF_VIEW_DBG, "view PDF failure empty body");
                    runUi(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        Toast.makeText(requireContext(), R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                    });
                    return;
                }
                Log.d(PDF_VIEW_DBG, "response success, streaming to cache path=" + cachePdf.getAbsolutePath());
                PDF_IO.execute(() -> {
                    try {
                        // Checked again on the worker thread: if the request was cancelled or
                        // replaced before this task ran, the body is closed and nothing is
                        // written.
                        if (apiCall != activePdfViewCall) {
                            body.close();
                            return;
                        }
                        try (InputStream in = body.byteStream();
                             FileOutputStream out = new FileOutputStream(cachePdf)) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        } catch (IOException e) {
                            Log.e(PDF_VIEW_DBG, "cache write error: " + e.getMessage(), e);
                            // A partly written cache file is deleted so an incomplete PDF is never
                            // opened.
                            if (cachePdf.exists()) {
                                cachePdf.delete();
                            }
                            runUi(() -> {
                                hidePdfLoader();
                                activePdfViewCall = null;
                                Toast.makeText(requireContext(), R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                            });
                            return;
                        } finally {
                            try {
                                body.close();
                            } catch (Exception ignored) {
                            }
                        }
                        if (!cachePdf.exists() || cachePdf.length() == 0) {
                            Log.e(PDF_VIEW_DBG, "cache file missing or empty");
                            runUi(() -> {
                                hidePdfLoader();
                                activePdfViewCall = null;
                                Toast.makeText(requireContext(), R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                            });
                            return;
                        }
                        Log.d(PDF_VIEW_DBG, "temp file ready bytes=" + cachePdf.length() + " path=" + cachePdf.getAbsolutePath());
                        runUi(() -> {
                            hidePdfLoader();
                            activePdfViewCall = null;
                            // The fragment can detach while the file is being written; the loader
                            // is still hidden before this check.
                            if (!isAdded()) {
                                return;
                            }
                            Log.d(PDF_VIEW_DBG, "Intent ACTION_VIEW application/pdf via FileProvider");
                            // silent is true because this callback shows its own toast when
                            // opening fails.
                            boolean opened = openPdfWithFileProvider(cachePdf, true);
                            Log.d(PDF_VIEW_DBG, "Intent open dispatched success=" + opened);
                            if (!opened) {
                                Toast.makeText(requireContext(), R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Throwable t) {
                        body.close();
                        throw t;
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> apiCall, @NonNull Throwable t) {
                // Cancelled or replaced requests end quietly; the request that replaced them
                // manages the loader.
                if (apiCall.isCanceled() || apiCall != activePdfViewCall) {
                    return;
                }
                Log.e(PDF_VIEW_DBG, "onFailure: " + t.getMessage(), t);
                activePdfViewCall = null;
                runUi(() -> {
                    hidePdfLoader();
                    Toast.makeText(requireContext(), R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Posts to the main thread and runs the task only if the fragment is still added at that
     * moment, so late results cannot call requireContext on a detached fragment.
     */
    private void runUi(Runnable r) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isAdded()) {
                r.run();
            }
        });
    }

    private void cancelPdfCall() {
        cancelExclusivePdfFetchState();
    }

    private void showPdfLoader() {
        // A second show while one is already active is ignored, so a single hide balances it.
        if (pdfLoading || getActivity() == null) {
            return;
        }
        pdfLoading = true;
        GlobalLoader.show(getActivity());
    }

    private void hidePdfLoader() {
        // Does nothing unless showPdfLoader set the flag, so repeated hides from several failure
        // paths are harmless.
        if (!pdfLoading) {
            return;
        }
        pdfLoading = false;
        if (getActivity() != null) {
            GlobalLoader.hide(getActivity());
        }
    }

    /**
     * Inserts a Downloads row named with the job number and the current millis, so names do not
     * collide, and copies the file into it. If writing fails the row is deleted so no empty entry
     * remains. RELATIVE_PATH and MediaStore.Downloads need API 29.
     */
    private Uri saveToMediaStoreQ(@NonNull Context ctx, @NonNull File source, int notifyId) throws IOException {
        ContentResolver resolver = ctx.getContentResolver();
        String name = "UserCredit_" + notifyId + "_" + System.currentTimeMillis() + ".pdf";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            throw new IOException("MediaStore insert failed");
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("openOutputStream null");
            }
            byte[] b = new byte[8192];
            int n;
            // read returns 0 only for a zero-length buffer, so with this 8192-byte buffer the loop
            // ends only at end of stream.
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
        return uri;
    }

    /**
     * Pre-Android-10 path: creates the public Downloads directory if needed, copies the file there
     * under a unique name, and returns the new file.
     */
    private File saveToLegacyStorage(@NonNull Context ctx, @NonNull File source, int notifyId) throws IOException {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (downloads == null) {
            throw new IOException("Downloads null");
        }
        if (!downloads.exists() && !downloads.mkdirs()) {
            throw new IOException("mkdirs failed");
        }
        String name = "UserCredit_" + notifyId + "_" + System.currentTimeMillis() + ".pdf";
        File dest = new File(downloads, name);
        copyFile(source, dest);
        // Scanning makes the new file visible to other apps through the media store; no completion
        // callback is needed.
        MediaScannerConnection.scanFile(ctx,
                new String[]{dest.getAbsolutePath()},
                new String[]{"application/pdf"}, null);
        return dest;
    }

    /**
     * Overwrites the destination if it exists; any I/O error propagates to the caller, and both
     * streams are closed.
     */
    private void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from);
             FileOutputStream out = new FileOutputStream(to)) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            out.flush();
        }
    }

    private static void closePdfResponseQuietly(@NonNull Response<ResponseBody> response) {
        // Both the error body and the success body are closed, whichever is present, so a
        // discarded response does not hold its connection open.
        ResponseBody err = response.errorBody();
        if (err != null) {
            try {
                err.close();
            } catch (Exception ignored) {
            }
        }
        ResponseBody b = response.body();
        if (b != null) {
            try {
                b.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * @param silent If true, do not show toasts.
     * @return true if a system activity was started to display the PDF.
     */
    private boolean openPdfWithFileProvider(@NonNull File file, boolean silent) {
        // Returns false with an optional toast when the file is missing, no app can open PDFs, or
        // the file cannot be shared; it returns true once a chooser is started.
        Context ctx = requireContext();
        if (!file.exists()) {
            Log.e(PDF_VIEW_DBG, "openPdf: file missing path=" + file.getAbsolutePath());
            if (!silent) {
                Toast.makeText(ctx, "PDF file not found", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        try {
            // The authority has to match the app's FileProvider declaration; a file outside the
            // provider's configured paths makes this throw IllegalArgumentException, which is
            // caught below.
            Uri uri = FileProvider.getUriForFile(
                    ctx,
                    ctx.getPackageName() + ".fileprovider",
                    file);
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setDataAndType(uri, "application/pdf");
            // The read grant lets the chosen viewer open the content Uri without storage
            // permission.
            view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (view.resolveActivity(ctx.getPackageManager()) == null) {
                Log.e(PDF_VIEW_DBG, "openPdf: no activity for application/pdf");
                if (!silent) {
                    Toast.makeText(ctx, "No app to open PDF", Toast.LENGTH_LONG).show();
                }
                return false;
            }
            // A chooser is used so the user picks the viewer on each request.
            startActivity(Intent.createChooser(view, "Open PDF"));
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Log.e(PDF_VIEW_DBG, "openPdf: " + e.getMessage(), e);
            if (!silent) {
                Toast.makeText(ctx, "Could not open PDF", Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    private void ensurePdfChannel(@NonNull Context ctx) {
        // Channels exist only from Android 8.0. Creating a channel that already exists keeps its
        // user settings, so calling this before every notification is harmless.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel ch = new NotificationChannel(
                CHANNEL_USER_PROFILE_PDF,
                "Credit PDF downloads",
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr != null) {
            mgr.createNotificationChannel(ch);
        }
    }

    private int pdfNotificationId(int jobBase) {
        // jobBase % 7000 keeps the offset below 7000; for 6999 the id is 37999.
        return NOTIFICATION_ID_PDF_BASE + (jobBase % 7000);
    }

    private void showPdfDownloadingNotification(@NonNull Context ctx, int jobBase) {
        ensurePdfChannel(ctx);
        int id = pdfNotificationId(jobBase);
        // Ongoing and indeterminate, so the user cannot swipe it away while the download runs;
        // dismissPdfDownloading or the completion notification removes it.
        NotificationCompat.Builder n = new NotificationCompat.Builder(ctx, CHANNEL_USER_PROFILE_PDF)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Downloading PDF")
                .setContentText("Credit report…")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setProgress(0, 0, true);
        try {
            // Posting throws SecurityException when the app may not post notifications; the
            // download continues without one.
            NotificationManagerCompat.from(ctx).notify(id, n.build());
        } catch (SecurityException e) {
            Log.w(DBG, "notify: " + e.getMessage());
        }
    }

    private void dismissPdfDownloading(@NonNull Context ctx, int jobBase) {
        try {
            // Cancelling an id that is not showing has no effect, so every failure path can call
            // this safely.
            NotificationManagerCompat.from(ctx).cancel(pdfNotificationId(jobBase));
        } catch (Exception ignored) {
        }
    }

    private void showPdfCompleteNotification(@NonNull Context ctx, int jobBase, @Nullable Uri mediaUri, @Nullable File fileUriForNotif) {
        ensurePdfChannel(ctx);
        int id = pdfNotificationId(jobBase);
        // A MediaStore Uri is used as it is; a plain file is wrapped through FileProvider so the
        // viewer can read it. With neither, no completion notification is posted.
        Uri openUri = mediaUri;
        if (openUri == null && fileUriForNotif != null && fileUriForNotif.exists()) {
            try {
                openUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", fileUriForNotif);
            } catch (IllegalArgumentException e) {
                Log.e(DBG, "FileProvider: " + e.getMessage());
                return;
            }
        }
        if (openUri == null) {
            return;
        }
        Intent open = new Intent(Intent.ACTION_VIEW);
        open.setDataAndType(openUri, "application/pdf");
        open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, so concurrent jobs keep separate
        // intents. FLAG_IMMUTABLE is required from Android 12, and UPDATE_CURRENT refreshes the
        // data if the id is reused.
        PendingIntent pIntent = PendingIntent.getActivity(
                ctx, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once the user taps it to open the PDF.
        NotificationCompat.Builder n = new NotificationCompat.Builder(ctx, CHANNEL_USER_PROFILE_PDF)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("Download complete")
                .setContentText("Tap to open PDF")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pIntent);
        try {
            NotificationManagerCompat.from(ctx).notify(id, n.build());
        } catch (SecurityException e) {
            Log.w(DBG, "complete notify: " + e.getMessage());
        }
    }

}
