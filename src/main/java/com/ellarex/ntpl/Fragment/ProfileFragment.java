/*
 * Drives the vendor profile screen: it fills the header and detail fields from the session first,
 * then runs profile, KYC and vendor-overview fetches in parallel and writes each Retrofit reply
 * into the views as it arrives. The three fetches share a pending-callback counter that is set to
 * three before they start. Each fetch path decrements it, and when it reaches zero the shimmer
 * skeleton and the swipe spinner are cleared. Refreshes come from view creation, from onResume
 * (skipped once right after creation), from pull-to-refresh and from restored connectivity; the
 * last two cancel in-flight calls first. An edit dialog collects a new username and an optional
 * picked image, posts them as multipart and then fetches the profile again. Logout clears the
 * session and restarts the app on the guest products screen.
 */
package com.ellarex.ntpl.Fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ellarex.ntpl.Activity.KYCActivity;
import com.ellarex.ntpl.Activity.ProductsForGestOnly;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.InternetRestorable;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.KycResponse;
import com.ellarex.ntpl.ResponseM.OverviewResponse;
import com.ellarex.ntpl.ResponseM.ProfileResponse;
import com.ellarex.ntpl.ResponseM.UpdateProfileResponse;
import com.ellarex.ntpl.Security.AppLockToggleHelper;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.ProfileImageMultipartHelper;
import com.ellarex.ntpl.Utils.ProfileSupportSectionBinder;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor profile screen: profile data, KYC status and the referral QR from the vendor overview.
 */
public class ProfileFragment extends Fragment implements InternetRestorable {

    /**
     * Log tag for the overview fetch and the QR image load traces.
     */
    private static final String QR_DEBUG = "QR_DEBUG";
    /**
     * Log tag for the edit dialog's image pick and profile update traces.
     */
    private static final String VENDOR_PROFILE_DEBUG = "VENDOR_PROFILE_DEBUG";

    private SwipeRefreshLayout swipeRefreshProfile;
    private ShimmerFrameLayout layoutVendorProfileSkeleton;
    private View layoutVendorProfileContent;
    private TextView tvPartnerName;
    private TextView tvPartnerId;
    private TextView tvHeaderEmail;
    private TextView tvHeaderPhone;
    private TextView tvHeaderCreated;
    private MaterialCardView cardKycStatus;
    private TextView tvKycStatus;
    private TextView tvKycMessage;
    private TextView tvFullName;
    private TextView tvEmail;
    private TextView tvPhone;
    private TextView tvPartnerSince;
    private TextView tvGstNumber;
    private TextView tvPanNumber;
    private TextView tvAdharNumber;
    private TextView tvBankAcNumber;
    private TextView tvUpiIDNumber;
    private TextView tvReferralCode;
    private MaterialButton btnCopyReferral;
    private MaterialButton btnShareReferral;
    private TextView tvStorefrontLink;
    private MaterialButton btnCopyLink;
    private ImageView ivQrCode;
    private ImageView ivProfileImage;
    /**
     * Absolute URL of the last bound profile photo, or null when the profile has none. The
     * full-screen viewer click reads it, and so does the edit dialog when it seeds its preview.
     */
    private String lastProfileImageUrlForEditDialog;
    private MaterialButton btnShareQr;
    private View btnEditProfile;
    private MaterialButton btnLogout;

    private SessionManager sessionManager;
    private AuthApiInterface authApiInterface;
    private String accessToken;
    /**
     * True while the KYC call is in flight. onDestroyView also reads it to decide whether a global
     * loader shown for that call still needs hiding.
     */
    private boolean isLoading = false;
    /**
     * True while the profile call is in flight; a non-forced refresh does not start a second
     * profile request while it is set.
     */
    private boolean isProfileLoading = false;
    /**
     * Set for as long as the multipart update runs, so repeated Save taps cannot start a second
     * update.
     */
    private boolean isProfileUpdating = false;
    /** Skip one {@link #onResume()} so we do not duplicate work already done in {@link #onCreateView}. */
    private boolean skipNextResumeRefresh = false;

    /**
     * Used only to serialize the update response into a debug log line.
     */
    private final Gson vendorProfileGson = new Gson();
    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * fragment starts; results go to onEditImagePicked.
     */
    private ActivityResultLauncher<String> imagePickLauncher;
    /**
     * Image picked in the open edit dialog that has not been uploaded yet; reset to null each time
     * the dialog opens.
     */
    @Nullable
    private Uri pendingEditImageUri;
    /**
     * Preview view of the edit dialog currently shown, so a pick result can be drawn into it; null
     * once that dialog is dismissed.
     */
    @Nullable
    private ImageView editDialogImagePreview;

    // Data storage
    private ProfileResponse.Profile currentProfile;
    /**
     * Last KYC payload returned by the KYC endpoint.
     */
    private KycResponse.KycData currentKycData;
    /**
     * Set by forced refreshes so the loaders cancel and replace an in-flight call instead of
     * skipping it. It is cleared when the pending count reaches zero.
     */
    private boolean forceVendorProfileRefresh = false;

    /**
     * Number of the three refresh fetches that have not reported yet. Example: a refresh sets 3,
     * the profile, KYC and QR callbacks each decrement it (3→2→1→0), and only the last of them
     * hides the skeleton.
     */
    private int refreshCallbacksPending = 0;
    /**
     * Handles to the in-flight calls, kept so forced refreshes and onDestroyView can cancel them.
     */
    private Call<ProfileResponse> profileCall;
    private Call<KycResponse> kycCall;
    private Call<OverviewResponse> qrOverviewCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePickLauncher =
                registerForActivityResult(new ActivityResultContracts.GetContent(), this::onEditImagePicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // The session and the token are read once per view creation; every request reuses this
        // token until the view is recreated.
        sessionManager = SessionManager.getInstance(getContext());
        accessToken = sessionManager.getAccessToken();
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // Views must be bound before the listeners and swipe setup, and before the refresh below
        // writes into them.
        initViews(view);
        setupClickListeners();
        setupSwipeRefresh();

        // The initial full-skeleton load starts here, so the first onResume that follows must not
        // start a second refresh.
        skipNextResumeRefresh = true;
        // Not forced, since no calls exist yet to cancel; the skeleton hides the content until all
        // three fetches report.
        refreshVendorProfileData(true, false);

        TopBarUiHelper.bind(view, false);

        return view;
    }

    /**
     * Looks up every view the screen writes to and wires the app-lock switch and the support
     * sections when they exist. It then fills fields from the session and shows the QR
     * placeholder, so the screen has content before any network reply arrives.
     */
    private void initViews(View view) {
        // Header
        swipeRefreshProfile = view.findViewById(R.id.swipeRefreshProfile);
        layoutVendorProfileSkeleton = view.findViewById(R.id.layoutVendorProfileSkeleton);
        layoutVendorProfileContent = view.findViewById(R.id.layoutVendorProfileContent);
        tvPartnerName = view.findViewById(R.id.tvPartnerName);
        tvPartnerId = view.findViewById(R.id.tvPartnerId);
        tvHeaderEmail = view.findViewById(R.id.tvHeaderEmail);
        tvHeaderPhone = view.findViewById(R.id.tvHeaderPhone);
        tvHeaderCreated = view.findViewById(R.id.tvHeaderCreated);

        // KYC Status
        cardKycStatus = view.findViewById(R.id.cardKycStatus);
        tvKycStatus = view.findViewById(R.id.tvKycStatus);
        tvKycMessage = view.findViewById(R.id.tvKycMessage);

        // Personal Information
        tvFullName = view.findViewById(R.id.tvFullName);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvPartnerSince = view.findViewById(R.id.tvPartnerSince);

        // Tax & ID Details
        tvGstNumber = view.findViewById(R.id.tvGstNumber);
        tvPanNumber = view.findViewById(R.id.tvPanNumber);
        tvAdharNumber = view.findViewById(R.id.tvAdharNumber);
        tvBankAcNumber = view.findViewById(R.id.tvBankAcNumber);
        tvUpiIDNumber = view.findViewById(R.id.tvUpiIDNumber);

        // Referral
        tvReferralCode = view.findViewById(R.id.tvReferralCode);
        btnCopyReferral = view.findViewById(R.id.btnCopyReferral);
        btnShareReferral = view.findViewById(R.id.btnShareReferral);

        // Storefront
        tvStorefrontLink = view.findViewById(R.id.tvStorefrontLink);
        btnCopyLink = view.findViewById(R.id.btnCopyLink);

        // QR Code
        ivQrCode = view.findViewById(R.id.ivQrCode);
        ivProfileImage = view.findViewById(R.id.ivProfileImage);
        btnShareQr = view.findViewById(R.id.btnShareQr);

        // Bottom Actions
        btnEditProfile = view.findViewById(R.id.btnEditProfile);
        btnLogout = view.findViewById(R.id.btnLogout);

        // The app-lock row is optional in the layout; binding is skipped when the switch or the
        // context is missing.
        MaterialSwitch switchAppLock = view.findViewById(R.id.switchAppLock);
        if (switchAppLock != null && getContext() != null) {
            AppLockToggleHelper.bindProfileSwitch(
                    getContext(),
                    view.findViewById(R.id.tvAppLockTitle),
                    view.findViewById(R.id.tvAppLockDescription),
                    switchAppLock);
        }

        if (getContext() != null) {
            ProfileSupportSectionBinder.bindSupportAndPolicySections(view, getContext());
        }

        // Set default data from session
        populateWithSessionData();
        applyQrPlaceholder();
    }

    /**
     * Header fields fall back to a dash when the session value is empty. Detail fields such as
     * full name, email and phone are written only when a value exists, and otherwise keep their
     * layout defaults.
     */
    private void populateWithSessionData() {
        String userName = sessionManager.getVendorName();
        String userEmail = sessionManager.getVendorEmail();
        String userPhone = sessionManager.getVendorPhone();
        String vendorId = sessionManager.getVendorId();

        if (!TextUtils.isEmpty(userName)) {
            tvPartnerName.setText(userName);
            tvFullName.setText(userName);
        } else {
            tvPartnerName.setText("—");
        }
        tvHeaderEmail.setText(emptyDash(userEmail));
        if (!TextUtils.isEmpty(userEmail)) {
            tvEmail.setText(userEmail);
        }
        tvHeaderPhone.setText(emptyDash(userPhone));
        if (!TextUtils.isEmpty(userPhone)) {
            // The header phone is written twice: first with the dash fallback, then replaced by
            // the formatted number when one exists.
            String formattedPhone = formatPhoneNumber(userPhone);
            tvPhone.setText(formattedPhone);
            tvHeaderPhone.setText(formattedPhone);
        }

        if (!TextUtils.isEmpty(vendorId)) {
            tvPartnerId.setText("ID: " + vendorId);
        }
        // The session holds no creation date, so the header shows a dash until the profile reply
        // arrives.
        tvHeaderCreated.setText("Partner since —");
    }

    /**
     * Adds a +91 prefix and splits after the fifth character when the input has at least 10
     * characters; shorter or empty input is returned unchanged. Example: "1234567890" becomes "+91
     * 12345 67890". A 12-character input is split the same way and keeps all of its trailing
     * characters.
     */
    private String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 10) {
            return phone;
        }
        return "+91 " + phone.substring(0, 5) + " " + phone.substring(5);
    }

    private void setupClickListeners() {
        cardKycStatus.setOnClickListener(v -> {
            if (getActivity() != null) {
                Intent kycIntent = new Intent(getContext(), KYCActivity.class);
                startActivity(kycIntent);
            }
        });

        btnEditProfile.setOnClickListener(v -> {
            if (getActivity() != null) {
                showEditVendorProfileDialog();
            }
        });

        // Opens the full-screen viewer only when a profile photo URL has been bound; otherwise a
        // toast says there is no photo.
        ivProfileImage.setOnClickListener(v -> {
            if (!isAdded()) {
                return;
            }
            if (!TextUtils.isEmpty(lastProfileImageUrlForEditDialog)) {
                FullScreenImageDialog.showIfPresent(getParentFragmentManager(), lastProfileImageUrlForEditDialog);
            } else if (getContext() != null) {
                Toast.makeText(getContext(), R.string.full_screen_image_no_photo, Toast.LENGTH_SHORT).show();
            }
        });

        // Copies whatever text the referral field currently shows; empty text and "N/A" are
        // skipped.
        btnCopyReferral.setOnClickListener(v -> {
            String referralCode = tvReferralCode.getText().toString();
            if (!TextUtils.isEmpty(referralCode) && !"N/A".equals(referralCode)) {
                copyToClipboard("Referral Code", referralCode);
            }
        });

        btnShareReferral.setOnClickListener(v -> shareReferralLink());

        // Copies the displayed storefront link, and only when it is non-empty.
        btnCopyLink.setOnClickListener(v -> {
            String storefrontLink = tvStorefrontLink.getText().toString();
            if (!TextUtils.isEmpty(storefrontLink)) {
                copyToClipboard("Storefront Link", storefrontLink);
            }
        });

        btnShareQr.setOnClickListener(v -> shareQrCode());

        ivQrCode.setOnClickListener(v -> {
            Toast.makeText(getContext(), "QR Code feature coming soon", Toast.LENGTH_SHORT).show();
        });

        btnLogout.setOnClickListener(v -> showLogoutConfirmationDialog());
    }

    /**
     * Pull-to-refresh forces fresh network calls but keeps the content visible, with the swipe
     * spinner as the only progress indicator instead of the skeleton.
     */
    private void setupSwipeRefresh() {
        if (swipeRefreshProfile == null) {
            return;
        }
        swipeRefreshProfile.setColorSchemeResources(
                R.color.accent,
                R.color.success,
                R.color.warning
        );
        swipeRefreshProfile.setOnRefreshListener(() -> refreshVendorProfileData(false, true));
    }

    /**
     * Arms the pending counter and starts the three fetches. When forceFreshNetwork is true,
     * in-flight calls are cancelled and both loading flags cleared, so each loader issues a new
     * request. Otherwise a loader whose call is still running reports done at once and leaves that
     * call running.
     */
    private void refreshVendorProfileData(boolean showFullPageSkeleton, boolean forceFreshNetwork) {
        if (forceFreshNetwork) {
            forceVendorProfileRefresh = true;
            cancelVendorProfileNetworkCalls();
            isProfileLoading = false;
            isLoading = false;
        }
        if (showFullPageSkeleton) {
            showProfileSkeleton();
        }
        // Must be set before the loaders run, because any of them can report synchronously on an
        // early return.
        refreshCallbacksPending = 3;
        loadProfileData();
        loadKycStatus();
        loadAndShowQR();
    }

    /**
     * A cancelled call receives onFailure with isCanceled true, and each loader's onFailure then
     * returns early without touching the UI or the counter.
     */
    private void cancelVendorProfileNetworkCalls() {
        if (profileCall != null) {
            profileCall.cancel();
            profileCall = null;
        }
        if (kycCall != null) {
            kycCall.cancel();
            kycCall = null;
        }
        if (qrOverviewCall != null) {
            qrOverviewCall.cancel();
            qrOverviewCall = null;
        }
    }

    private void showProfileSkeleton() {
        if (layoutVendorProfileSkeleton != null) {
            layoutVendorProfileSkeleton.setVisibility(View.VISIBLE);
            layoutVendorProfileSkeleton.startShimmer();
        }
        if (layoutVendorProfileContent != null) {
            layoutVendorProfileContent.setVisibility(View.GONE);
        }
    }

    /**
     * Also called from onDestroyView, so the shimmer animation stops along with the view.
     */
    private void hideProfileSkeleton() {
        if (layoutVendorProfileSkeleton != null) {
            layoutVendorProfileSkeleton.stopShimmer();
            layoutVendorProfileSkeleton.setVisibility(View.GONE);
        }
        if (layoutVendorProfileContent != null) {
            layoutVendorProfileContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guard keeps extra reports harmless: a report made outside a refresh, such as the profile
     * reload after an update, finds the count at zero and does nothing. When the count reaches
     * zero the forced flag is cleared, so later non-forced refreshes skip busy loaders again.
     */
    private void markVendorProfileRefreshCallFinished() {
        if (refreshCallbacksPending <= 0) {
            return;
        }
        refreshCallbacksPending--;
        if (refreshCallbacksPending == 0) {
            hideProfileSkeleton();
            forceVendorProfileRefresh = false;
            if (swipeRefreshProfile != null) {
                swipeRefreshProfile.setRefreshing(false);
            }
        }
    }

    /**
     * The blocking loader is shown for KYC only when no other progress indicator is on screen, as
     * in the plain onResume refresh. While the skeleton or the swipe spinner is visible it stays
     * hidden.
     */
    private boolean shouldShowKycGlobalLoader() {
        boolean fullPageSkeletonVisible = layoutVendorProfileSkeleton != null
                && layoutVendorProfileSkeleton.getVisibility() == View.VISIBLE;
        boolean swipeRefreshActive = swipeRefreshProfile != null && swipeRefreshProfile.isRefreshing();
        return !fullPageSkeletonVisible && !swipeRefreshActive;
    }

    /**
     * Tints the placeholder with the accent colour; loading a real QR image clears the tint first
     * so the tint does not override its colours.
     */
    private void applyQrPlaceholder() {
        if (ivQrCode == null) {
            Log.d(QR_DEBUG, "applyQrPlaceholder: ivQrCode is null");
            return;
        }
        if (!isAdded() || getContext() == null) {
            Log.d(QR_DEBUG, "applyQrPlaceholder: fragment not ready");
            return;
        }
        ivQrCode.setVisibility(View.VISIBLE);
        ivQrCode.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.accent)));
        ivQrCode.setImageResource(R.drawable.ic_qr_placeholder);
    }

    /**
     * Fetches the vendor overview only to get the referral QR image URL, then loads that image
     * with Glide. Every path reports to the pending counter: early returns report directly and the
     * response path reports in its finally block. Only a cancelled call skips the report.
     */
    private void loadAndShowQR() {
        Log.d(QR_DEBUG, "loadAndShowQR start, isAdded=" + isAdded()
                + ", contextNull=" + (getContext() == null)
                + ", ivQrNull=" + (ivQrCode == null));

        if (!isAdded() || getContext() == null) {
            Log.d(QR_DEBUG, "abort: fragment not attached or no context");
            markVendorProfileRefreshCallFinished();
            return;
        }
        if (ivQrCode == null) {
            Log.e(QR_DEBUG, "abort: ivQrCode not initialized");
            markVendorProfileRefreshCallFinished();
            return;
        }

        // Without a token the placeholder stays and no request is made.
        if (TextUtils.isEmpty(accessToken)) {
            Log.e(QR_DEBUG, "no access token; showing placeholder");
            applyQrPlaceholder();
            markVendorProfileRefreshCallFinished();
            return;
        }

        String authHeader = "Bearer " + accessToken;
        Log.d(QR_DEBUG, "fetching vendor overview for qr_image_url");

        // A still-running overview call is replaced, not kept, whether or not the refresh was
        // forced.
        if (qrOverviewCall != null) {
            qrOverviewCall.cancel();
        }
        qrOverviewCall = authApiInterface.getVendorOverview(authHeader);
        qrOverviewCall.enqueue(new Callback<OverviewResponse>() {
            @Override
            public void onResponse(Call<OverviewResponse> call, Response<OverviewResponse> response) {
                try {
                    // The activity liveness check guards the fragment-scoped Glide call below; the
                    // finally block still reports on this early return.
                    if (!isAdded() || getContext() == null || !isFragmentHostSafeForGlide()) {
                        Log.d(QR_DEBUG, "onResponse skipped: fragment detached");
                        return;
                    }
                    if (ivQrCode == null) {
                        Log.e(QR_DEBUG, "onResponse: ivQrCode null");
                        return;
                    }

                    // HTTP errors and non-"success" statuses both fall back to the placeholder and
                    // show the same toast.
                    if (!response.isSuccessful() || response.body() == null) {
                        Log.e(QR_DEBUG, "overview HTTP error code=" + response.code());
                        applyQrPlaceholder();
                        Toast.makeText(requireContext(), R.string.profile_qr_load_failed_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    OverviewResponse overview = response.body();
                    if (!"success".equals(overview.getStatus())) {
                        Log.e(QR_DEBUG, "overview status not success: " + overview.getStatus());
                        applyQrPlaceholder();
                        Toast.makeText(requireContext(), R.string.profile_qr_load_failed_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Each level (data, referral, URL) may be absent. A missing level leaves
                    // rawQrUrl null, which resolves to null and ends in the placeholder.
                    OverviewResponse.OverviewData data = overview.getData();
                    OverviewResponse.OverviewReferral referral = data != null ? data.getReferral() : null;
                    String rawQrUrl = referral != null ? referral.getQrImageUrl() : null;
                    String qrUrl = toAbsoluteProfileImageUrl(rawQrUrl);

                    Log.d(QR_DEBUG, "QR URL (raw) = " + rawQrUrl);
                    Log.d(QR_DEBUG, "QR URL (resolved) = " + qrUrl);
                    Log.d(QR_DEBUG, "ivQrCode width=" + ivQrCode.getWidth() + " height=" + ivQrCode.getHeight()
                            + " visibility=" + ivQrCode.getVisibility());

                    // An empty URL is treated as no QR yet, so no toast is shown in this case.
                    if (TextUtils.isEmpty(qrUrl)) {
                        Log.d(QR_DEBUG, "QR URL empty; showing placeholder");
                        applyQrPlaceholder();
                        return;
                    }

                    Log.d(QR_DEBUG, "Glide load start -> " + qrUrl);
                    // Clears the accent tint the placeholder applied; without this the loaded QR
                    // would be drawn in a single colour.
                    ivQrCode.setImageTintList(null);
                    ivQrCode.setVisibility(View.VISIBLE);
                    Glide.with(ProfileFragment.this)
                            .load(qrUrl)
                            .fitCenter()
                            .placeholder(R.drawable.ic_qr_placeholder)
                            .error(R.drawable.ic_qr_placeholder)
                            .listener(new RequestListener<Drawable>() {
                                // Both listener methods return false, so Glide continues its
                                // normal handling and still shows the error drawable after a
                                // failure.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Log.e(QR_DEBUG, "Glide load FAILED: " + (e != null ? e.getMessage() : "unknown"));
                                    if (e != null) {
                                        e.logRootCauses(QR_DEBUG);
                                    }
                                    // The load can fail after the fragment is detached, so the
                                    // toast is shown only while it is attached.
                                    if (isAdded() && getContext() != null) {
                                        Toast.makeText(requireContext(), R.string.profile_qr_load_failed_toast, Toast.LENGTH_SHORT).show();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Log.d(QR_DEBUG, "Glide load SUCCESS, dataSource=" + dataSource);
                                    return false;
                                }
                            })
                            .into(ivQrCode);
                } finally {
                    markVendorProfileRefreshCallFinished();
                }
            }

            @Override
            public void onFailure(Call<OverviewResponse> call, Throwable t) {
                // Cancellation comes from a forced refresh or from onDestroyView; in either case
                // the placeholder, toast and counter report are skipped.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(QR_DEBUG, "overview onFailure: " + (t != null ? t.getMessage() : "null"));
                // Both branches report, so a failed overview call still lets the
                // skeleton go away.
                if (!isAdded() || getContext() == null) {
                    markVendorProfileRefreshCallFinished();
                    return;
                }
                applyQrPlaceholder();
                Toast.makeText(requireContext(), R.string.profile_qr_load_failed_toast, Toast.LENGTH_SHORT).show();
                markVendorProfileRefreshCallFinished();
            }
        });
    }

    /**
     * Requests the profile and, on success, stores it in currentProfile and renders it through
     * displayProfileData. It reports done at once instead when there is no activity or token, or
     * when a non-forced call is already running.
     */
    private void loadProfileData() {
        if (getActivity() == null) {
            markVendorProfileRefreshCallFinished();
            return;
        }

        // A forced refresh cancels and replaces the in-flight profile call; a normal refresh keeps
        // that call and reports at once.
        if (isProfileLoading) {
            if (!forceVendorProfileRefresh) {
                markVendorProfileRefreshCallFinished();
                return;
            }
            if (profileCall != null) {
                profileCall.cancel();
            }
            isProfileLoading = false;
        }

        if (TextUtils.isEmpty(accessToken)) {
            Log.e("ProfileFragment", "No access token found");
            markVendorProfileRefreshCallFinished();
            return;
        }

        isProfileLoading = true;
        String authHeader = "Bearer " + accessToken;

        profileCall = authApiInterface.getProfile(authHeader);
        profileCall.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                try {
                    // Cleared before the attachment check, so a response that arrives after
                    // detaching still frees the flag for the next load.
                    isProfileLoading = false;
                    // Responses that arrive after detaching are dropped but still counted in the
                    // finally block.
                    if (!isAdded() || getActivity() == null || !isFragmentHostSafeForGlide()) {
                        return;
                    }

                    if (response.isSuccessful() && response.body() != null) {
                        ProfileResponse profileResponse = response.body();
                        if ("success".equals(profileResponse.getStatus())) {
                            currentProfile = profileResponse.getProfile();
                            displayProfileData(currentProfile);
                            Log.d("ProfileFragment", "Profile loaded successfully");
                        } else {
                            Log.e("ProfileFragment", "Failed to load profile: " + profileResponse.getStatus());
                        }
                    } else {
                        // Error bodies are only logged; the session values already on screen stay
                        // in place.
                        handleProfileError(response);
                    }
                } finally {
                    markVendorProfileRefreshCallFinished();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                isProfileLoading = false;
                Log.e("ProfileFragment", "Profile API failure: " + t.getMessage());
                markVendorProfileRefreshCallFinished();
            }
        });
    }

    /**
     * Writes server values over the session defaults, and leaves the screen unchanged when the
     * profile is null. Most text fields change only when the server value is non-empty. When a KYC
     * object is present, all identity rows are rewritten, using "Not provided" where a value is
     * empty. It then sets the KYC card from the embedded data, binds the photo and stores wallet
     * fields in the session.
     */
    private void displayProfileData(ProfileResponse.Profile profile) {
        if (profile == null) return;

        if (!TextUtils.isEmpty(profile.getUsername())) {
            tvPartnerName.setText(profile.getUsername());
            tvFullName.setText(profile.getUsername());
        }

        // An ID of 0 or less is treated as absent and leaves the session-based ID text.
        if (profile.getId() > 0) {
            tvPartnerId.setText("ID: " + profile.getId());
        }

        tvHeaderEmail.setText(emptyDash(profile.getEmail()));
        if (!TextUtils.isEmpty(profile.getEmail())) {
            tvEmail.setText(profile.getEmail());
        }

        tvHeaderPhone.setText(emptyDash(profile.getPhone()));
        if (!TextUtils.isEmpty(profile.getPhone())) {
            String formatted = formatPhoneNumber(profile.getPhone());
            tvPhone.setText(formatted);
            tvHeaderPhone.setText(formatted);
        }

        // The detail row gets the raw value even when it is null or empty, unlike the header line,
        // which uses the dash fallback.
        tvPartnerSince.setText(profile.getCreatedAt());
        tvHeaderCreated.setText("Partner since " + emptyDash(profile.getCreatedAt()));

        if (profile.getKyc() != null) {
            ProfileResponse.KycData kyc = profile.getKyc();

            if (!TextUtils.isEmpty(kyc.getPanNumber())) {
                tvPanNumber.setText(kyc.getPanNumber());
            } else {
                tvPanNumber.setText("Not provided");
            }

            if (!TextUtils.isEmpty(kyc.getAadharNumber())) {
                tvAdharNumber.setText(kyc.getAadharNumber());
            } else {
                tvAdharNumber.setText("Not provided");
            }

            if (!TextUtils.isEmpty(kyc.getBankAccountNumber())) {
                tvBankAcNumber.setText(kyc.getBankAccountNumber());
            } else {
                tvBankAcNumber.setText("Not provided");
            }

            if (!TextUtils.isEmpty(kyc.getUpiId())) {
                tvUpiIDNumber.setText(kyc.getUpiId());
            } else {
                tvUpiIDNumber.setText("Not provided");
            }

            // GST is always shown as "Not provided" when KYC data is present; no GST value is read
            // from the profile.
            tvGstNumber.setText("Not provided");
        }

        // The storefront link is the fixed base URL followed by the referral code. Both views keep
        // their earlier text when the code is empty.
        if (!TextUtils.isEmpty(profile.getReferralCode())) {
            tvReferralCode.setText(profile.getReferralCode());
            String storefrontLink = "https://app.acmelending.example/" + profile.getReferralCode();
            tvStorefrontLink.setText(storefrontLink);
        }

        // The KYC card is set from this embedded data first; the separate KYC fetch may overwrite
        // it later with its own result.
        if (profile.getKyc() != null) {
            updateKycStatusFromProfile(profile.getKyc());
        }

        bindVendorProfileImage(profile);
        updateSessionData(profile);
    }

    /**
     * Resolves the photo URL to an absolute one and remembers it for the viewer and the edit
     * dialog. With no URL it shows the tinted default avatar. With a URL it clears the tint and
     * loads the photo, using the avatar as placeholder and on error.
     */
    private void bindVendorProfileImage(@Nullable ProfileResponse.Profile profile) {
        if (ivProfileImage == null || !isAdded() || getContext() == null || !isFragmentHostSafeForGlide()) {
            return;
        }
        String url = toAbsoluteProfileImageUrl(profile != null ? profile.getProfileImageUrl() : null);
        // Stored before the Glide load, so a missing URL also clears any photo remembered earlier.
        lastProfileImageUrlForEditDialog = TextUtils.isEmpty(url) ? null : url;
        if (TextUtils.isEmpty(url)) {
            ivProfileImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.accent)));
            Glide.with(this)
                    .load(R.drawable.ic_profile_avatar)
                    .into(ivProfileImage);
        } else {
            ivProfileImage.setImageTintList(null);
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.ic_profile_avatar)
                    .error(R.drawable.ic_profile_avatar)
                    .into(ivProfileImage);
        }
    }

    /**
     * Returns an em dash for null or empty input.
     */
    private static String emptyDash(String s) {
        return TextUtils.isEmpty(s) ? "\u2014" : s;
    }

    /**
     * Turns a server path into an absolute URL. Null or empty input gives null, and http or https
     * URLs are returned trimmed. Any other path is joined to the fixed base, which ends in a
     * slash, with a leading slash dropped to avoid doubling it: "/media/qr.png" and "media/qr.png"
     * both become the base followed by "media/qr.png".
     */
    @Nullable
    private static String toAbsoluteProfileImageUrl(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        String url = raw.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = "https://app.acmelending.example/".trim();
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    /**
     * Weights are PAN number 20, Aadhar number 20, UPI or bank account 20 (either one counts), PAN
     * image 15, Aadhar image 15 and cheque image 10, for at most 100. Example: PAN number, Aadhar
     * number, bank account and PAN image give 75, shown as In Progress; adding the Aadhar image
     * makes 90, shown as Completed.
     */
    private void updateKycStatusFromProfile(ProfileResponse.KycData kycData) {
        int progress = 0;

        if (!TextUtils.isEmpty(kycData.getPanNumber())) progress += 20;
        if (!TextUtils.isEmpty(kycData.getAadharNumber())) progress += 20;
        if (!TextUtils.isEmpty(kycData.getUpiId()) || !TextUtils.isEmpty(kycData.getBankAccountNumber())) progress += 20;
        if (!TextUtils.isEmpty(kycData.getPanImageUrl())) progress += 15;
        if (!TextUtils.isEmpty(kycData.getAadharImageUrl())) progress += 15;
        if (!TextUtils.isEmpty(kycData.getChequeImageUrl())) progress += 10;

        updateKycStatusUI(progress);
    }

    /**
     * Stores the wallet balance and the cibil credits as strings under fixed keys each time a
     * profile is displayed.
     */
    private void updateSessionData(ProfileResponse.Profile profile) {
        sessionManager.saveData("wallet_balance", String.valueOf(profile.getWalletBalance()));
        sessionManager.saveData("cibil_credits", String.valueOf(profile.getCibilCredits()));
    }

    /**
     * Only logs the error. Reading the error body consumes it, and any failure while reading is
     * caught and logged.
     */
    private void handleProfileError(Response<ProfileResponse> response) {
        try {
            if (response.errorBody() != null) {
                String errorBody = response.errorBody().string();
                Log.e("ProfileFragment", "Profile error: " + errorBody);
            }
        } catch (Exception e) {
            Log.e("ProfileFragment", "Error parsing profile error: " + e.getMessage());
        }
    }

    /**
     * Builds the edit dialog. The username field is prefilled from the loaded profile, then from
     * the header text, then from the session name. The preview shows the last bound photo or the
     * default avatar. Save validates the name, checks connectivity and the in-flight flag, then
     * dismisses the dialog and submits.
     */
    private void showEditVendorProfileDialog() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        // Clears any image picked in an earlier dialog so it is not uploaded with this one.
        pendingEditImageUri = null;

        LayoutInflater dialogInflater = LayoutInflater.from(requireContext());
        View dialogView = dialogInflater.inflate(R.layout.dialog_user_profile_edit, null, false);

        TextInputLayout tilUsername = dialogView.findViewById(R.id.dup_tilUsername);
        TextInputEditText etUsername = dialogView.findViewById(R.id.dup_etUsername);
        ImageView ivPreview = dialogView.findViewById(R.id.dup_ivPreview);
        ImageButton btnPick = dialogView.findViewById(R.id.dup_btnEditPhoto);
        MaterialButton btnCancel = dialogView.findViewById(R.id.dup_btnCancel);
        MaterialButton btnSave = dialogView.findViewById(R.id.dup_btnSave);

        // Lets onEditImagePicked draw a picked image into this dialog's preview.
        editDialogImagePreview = ivPreview;

        String displayName = null;
        if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getUsername())) {
            displayName = currentProfile.getUsername();
        } else if (tvPartnerName != null && !TextUtils.isEmpty(tvPartnerName.getText())) {
            displayName = tvPartnerName.getText().toString();
        } else {
            displayName = sessionManager.getVendorName();
        }
        if (!TextUtils.isEmpty(displayName)) {
            etUsername.setText(displayName);
            // Places the cursor after the prefilled name.
            etUsername.setSelection(etUsername.getText() != null ? etUsername.getText().length() : 0);
        }

        if (!TextUtils.isEmpty(lastProfileImageUrlForEditDialog)) {
            Glide.with(this)
                    .load(lastProfileImageUrlForEditDialog)
                    .centerCrop()
                    .placeholder(R.drawable.ic_profile_avatar)
                    .error(R.drawable.ic_profile_avatar)
                    .into(ivPreview);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_profile_avatar)
                    .centerCrop()
                    .into(ivPreview);
        }

        // Tapping either the preview or the edit-photo button opens the system content picker,
        // filtered to images.
        View.OnClickListener pickListener = v ->
                imagePickLauncher.launch("image/*");
        ivPreview.setOnClickListener(pickListener);
        btnPick.setOnClickListener(pickListener);

        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(dialogView)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        // Because the preview reference is dropped on dismiss, a pick that returns later only
        // updates pendingEditImageUri.
        dialog.setOnDismissListener(d -> editDialogImagePreview = null);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSave.setOnClickListener(v -> {
            String newUsername = etUsername.getText() != null
                    ? etUsername.getText().toString().trim()
                    : "";
            // An empty or whitespace-only name shows an inline error and keeps the dialog open.
            if (TextUtils.isEmpty(newUsername)) {
                tilUsername.setError(getString(R.string.user_profile_edit_username_required));
                return;
            }
            tilUsername.setError(null);
            // Save = single API submit; no extra confirmation dialog.
            if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                return;
            }
            // While an update runs, Save does nothing and the dialog stays open.
            if (isProfileUpdating) {
                return;
            }
            // Read before dismissing and passed explicitly, so the submit does not depend on
            // dialog state.
            Uri imageUri = pendingEditImageUri;
            dialog.dismiss();
            submitVendorProfileUpdate(newUsername, imageUri);
        });

        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Applied after show() so the sizing acts on the created window: transparent
            // background, full width, content height.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Current vendor display name for "name changed" checks.
     */
    @NonNull
    private String resolveCurrentVendorUsername() {
        // Uses the same fallback order as the dialog prefill, but the result is trimmed and never
        // null, so it can be compared with the trimmed new name.
        if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getUsername())) {
            return currentProfile.getUsername().trim();
        }
        if (tvPartnerName != null && !TextUtils.isEmpty(tvPartnerName.getText())) {
            return tvPartnerName.getText().toString().trim();
        }
        String session = sessionManager.getVendorName();
        return session != null ? session.trim() : "";
    }

    /**
     * Receives the picker result. GetContent delivers null when the user backs out, and that also
     * drops an earlier pick. The preview is redrawn only while a dialog is open and the fragment
     * is attached.
     */
    private void onEditImagePicked(@Nullable Uri uri) {
        pendingEditImageUri = uri;
        Log.d(VENDOR_PROFILE_DEBUG, "image selected URI=" + uri);
        if (uri != null && isAdded() && editDialogImagePreview != null) {
            Glide.with(this)
                    .load(uri)
                    .centerCrop()
                    .into(editDialogImagePreview);
        }
    }

    /**
     * Multipart POST with {@code X-HTTP-Method-Override} and {@code _method=PATCH}; {@code username} always sent,
     * {@code profile_image} only when a new file is passed.
     */
    private void submitVendorProfileUpdate(String username, @Nullable Uri imageUri) {
        Log.d(VENDOR_PROFILE_DEBUG, "before validation: submitVendorProfileUpdate invoked");
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String newName = username.trim();
        String oldName = resolveCurrentVendorUsername();
        boolean isImageSelected = imageUri != null;
        Log.d(VENDOR_PROFILE_DEBUG, "oldName=" + oldName + ", newName=" + newName);
        Log.d(VENDOR_PROFILE_DEBUG, "imageSelected=" + isImageSelected);
        // Nothing is sent when the trimmed name equals the current one and no image was picked.
        // Example: current "Shop A" and input "Shop A " trim to the same text, so the toast "No
        // changes submitted" appears and no request is made.
        if (oldName.equals(newName) && !isImageSelected) {
            Log.d(VENDOR_PROFILE_DEBUG, "skip API: name unchanged and no new image selected");
            Toast.makeText(getContext(), "No changes submitted", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag and the global loader are set before the parts are built, so the image-failure
        // path below has to undo both.
        isProfileUpdating = true;
        GlobalLoader.show(getActivity());

        MediaType textMt = MediaType.parse("text/plain; charset=utf-8");
        // The "PATCH" text part and the header argument both carry the intended method on what is
        // sent as a POST.
        RequestBody methodPart = RequestBody.create(textMt, "PATCH");
        RequestBody usernameBody = RequestBody.create(textMt, newName);
        MultipartBody.Part imagePart = null;
        if (imageUri != null) {
            // A null part means the helper could not prepare the picked image; the update is
            // abandoned rather than sent without the image.
            imagePart = ProfileImageMultipartHelper.createProfileImagePart(
                    requireContext(), imageUri, VENDOR_PROFILE_DEBUG);
            if (imagePart == null) {
                Log.e(VENDOR_PROFILE_DEBUG, "multipart profile_image preparation failed");
                GlobalLoader.hide(getActivity());
                isProfileUpdating = false;
                Toast.makeText(getContext(), "Could not read selected image", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d(VENDOR_PROFILE_DEBUG, "multipart profile_image part created OK");
        } else {
            Log.d(VENDOR_PROFILE_DEBUG, "no image selected; username text part only");
        }
        Log.d(VENDOR_PROFILE_DEBUG,
                "sending POST multipart (X-HTTP-Method-Override + _method=PATCH); parts: username + "
                        + (imagePart != null ? "profile_image (file)" : "(no file)"));
        String bearerToken = "Bearer " + accessToken;
        authApiInterface.updateVendorProfile(bearerToken, "PATCH", methodPart, usernameBody, imagePart)
                .enqueue(new Callback<UpdateProfileResponse>() {
                    @Override
                    public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                        // The loader and the flag are cleared before the attachment check, so they
                        // are released even when the fragment is gone.
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        isProfileUpdating = false;
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        Log.d(VENDOR_PROFILE_DEBUG, "response received HTTP=" + response.code()
                                + " successful=" + response.isSuccessful());
                        if (response.isSuccessful() && response.body() != null) {
                            UpdateProfileResponse body = response.body();
                            Log.d(VENDOR_PROFILE_DEBUG, "response=" + vendorProfileGson.toJson(body));
                            if ("success".equals(body.getStatus())) {
                                // currentProfile takes the returned profile even when it is null;
                                // later name checks then fall back to the header text.
                                currentProfile = body.getProfile();
                                if (currentProfile != null) {
                                    displayProfileData(currentProfile);
                                }
                                String msg = !TextUtils.isEmpty(body.getMessage())
                                        ? body.getMessage() : "Profile updated";
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                // Fetches the profile again afterwards. Outside a refresh, its
                                // completion report finds the pending count at zero and does not
                                // affect the skeleton.
                                loadProfileData();
                                Log.d("ProfileFragment", "Profile updated successfully");
                            } else {
                                String msg = !TextUtils.isEmpty(body.getMessage())
                                        ? body.getMessage() : "Could not update profile";
                                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Shows the server's "message" field when present, otherwise a generic
                            // text.
                            String msg = readVendorProfileUpdateErrorMessage(response);
                            Log.d(VENDOR_PROFILE_DEBUG, "HTTP error branch code=" + response.code());
                            Toast.makeText(getContext(),
                                    !TextUtils.isEmpty(msg) ? msg : "Could not update profile",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        isProfileUpdating = false;
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        Log.e(VENDOR_PROFILE_DEBUG, "updateVendorProfile onFailure: " + t.getMessage(), t);
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Parses the error body as JSON and returns its "message" field. It returns an empty string
     * when there is no body, no such field, or the body is not valid JSON.
     */
    @NonNull
    private String readVendorProfileUpdateErrorMessage(Response<UpdateProfileResponse> response) {
        try {
            if (response.errorBody() != null) {
                String raw = response.errorBody().string();
                Log.d(VENDOR_PROFILE_DEBUG, "error body (HTTP " + response.code() + ") raw=" + raw);
                if (!TextUtils.isEmpty(raw)) {
                    return new JSONObject(raw).optString("message", "");
                }
            } else {
                Log.d(VENDOR_PROFILE_DEBUG, "error body null HTTP=" + response.code());
            }
        } catch (Exception e) {
            Log.e(VENDOR_PROFILE_DEBUG, "error body read: " + e.getMessage());
        }
        return "";
    }

    /**
     * Requests KYC data and updates the status card and the PAN row. A missing activity or a busy
     * call is handled the same way as in the profile loader. A missing token shows an
     * authentication error on the card.
     */
    private void loadKycStatus() {
        if (getActivity() == null) {
            markVendorProfileRefreshCallFinished();
            return;
        }

        if (isLoading) {
            if (!forceVendorProfileRefresh) {
                markVendorProfileRefreshCallFinished();
                return;
            }
            if (kycCall != null) {
                kycCall.cancel();
            }
            isLoading = false;
        }

        if (TextUtils.isEmpty(accessToken)) {
            updateErrorState("Authentication Error", "Please login again");
            markVendorProfileRefreshCallFinished();
            return;
        }

        isLoading = true;
        // The global loader appears only when neither the skeleton nor the swipe spinner is
        // showing.
        if (shouldShowKycGlobalLoader()) {
            GlobalLoader.show(getActivity());
        }

        String authHeader = "Bearer " + accessToken;

        kycCall = authApiInterface.getKycData(authHeader);
        kycCall.enqueue(new Callback<KycResponse>() {
            @Override
            public void onResponse(Call<KycResponse> call, Response<KycResponse> response) {
                try {
                    // The loader and the flag are released before the attachment check, and the
                    // finally block reports to the pending counter on every path.
                    hideLoaderAndReset();
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }

                    if (response.isSuccessful() && response.body() != null) {
                        KycResponse kycResponse = response.body();
                        currentKycData = kycResponse.getKyc();
                        // A null kyc payload gives progress 0 and shows Not Started.
                        updateKycStatusUI(currentKycData);
                        // Only the PAN row is refreshed from this endpoint; the other identity
                        // rows come from the profile.
                        if (currentKycData != null && !TextUtils.isEmpty(currentKycData.getPanNumber())) {
                            tvPanNumber.setText(currentKycData.getPanNumber());
                        }
                    } else {
                        updateErrorState("Error", "Unable to load KYC status");
                    }
                } finally {
                    markVendorProfileRefreshCallFinished();
                }
            }

            @Override
            public void onFailure(Call<KycResponse> call, Throwable t) {
                // A cancelled call skips the loader reset. A forced refresh clears isLoading
                // itself, and onDestroyView hides the loader.
                if (call.isCanceled()) {
                    return;
                }
                try {
                    hideLoaderAndReset();
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    updateErrorState("Connection Error", "Please check your internet connection");
                } finally {
                    markVendorProfileRefreshCallFinished();
                }
            }
        });
    }

    /**
     * Hides the global loader if an activity is present and frees the KYC flag.
     */
    private void hideLoaderAndReset() {
        if (getActivity() != null) {
            GlobalLoader.hide(getActivity());
        }
        isLoading = false;
    }

    /**
     * Shows a red title and a message on the KYC card; does nothing when the views or the context
     * are missing.
     */
    private void updateErrorState(String title, String message) {
        if (tvKycStatus == null || tvKycMessage == null || getContext() == null) return;
        tvKycStatus.setText(title);
        tvKycStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.error_red));
        tvKycMessage.setText(message);
    }

    private void updateKycStatusUI(KycResponse.KycData kycData) {
        updateKycStatusUI(calculateKycProgress(kycData));
    }

    /**
     * Applies the same weights as updateKycStatusFromProfile to the KYC endpoint's data; null data
     * counts as 0.
     */
    private int calculateKycProgress(KycResponse.KycData kycData) {
        int progress = 0;
        if (kycData == null) return 0;

        if (!TextUtils.isEmpty(kycData.getPanNumber())) progress += 20;
        if (!TextUtils.isEmpty(kycData.getAadharNumber())) progress += 20;
        if (!TextUtils.isEmpty(kycData.getUpiId()) || !TextUtils.isEmpty(kycData.getBankAccountNumber())) progress += 20;
        if (!TextUtils.isEmpty(kycData.getPanImageUrl())) progress += 15;
        if (!TextUtils.isEmpty(kycData.getAadharImageUrl())) progress += 15;
        if (!TextUtils.isEmpty(kycData.getChequeImageUrl())) progress += 10;

        return progress;
    }

    /**
     * Thresholds: 80 and above is Completed, above 0 and below 80 is In Progress, 0 is Not
     * Started. Example: a UPI ID alone gives 20, so the card shows In Progress.
     */
    private void updateKycStatusUI(int percentage) {
        if (!isAdded() || getContext() == null) return;

        if (percentage >= 80) {
            tvKycStatus.setText("Completed");
            tvKycStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.success));
            tvKycMessage.setText("Your KYC is verified and complete");
        } else if (percentage > 0) {
            tvKycStatus.setText("In Progress");
            tvKycStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.warning));
            tvKycMessage.setText("Please complete your KYC to verify your identity");
        } else {
            tvKycStatus.setText("Not Started");
            tvKycStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.error_red));
            tvKycMessage.setText("Please complete your KYC to access all features");
        }
    }

    /**
     * Copies the text as plain clip data and confirms with a toast that names the label.
     */
    private void copyToClipboard(String label, String text) {
        ClipboardManager clipboard =
                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), label + " copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the displayed referral code, plus a link built from it, through the system chooser;
     * an empty code or "N/A" shows a toast instead.
     */
    private void shareReferralLink() {
        String referralCode = tvReferralCode.getText().toString();
        if (!TextUtils.isEmpty(referralCode) && !"N/A".equals(referralCode)) {
            String shareText = "Apply for loans easily with Acme Lending!\n"
                    + "Use my referral code: " + referralCode + "\n"
                    + "Download the app: https://app.acmelending.example/" + referralCode;

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "Share Referral"));
        } else {
            Toast.makeText(getContext(), "Referral code not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareQrCode() {
        Toast.makeText(getContext(), "QR Code sharing coming soon", Toast.LENGTH_SHORT).show();
    }

    /**
     * The positive button is recoloured after show(), because AlertDialog returns no button before
     * the dialog is shown.
     */
    private void showLogoutConfirmationDialog() {
        if (!isAdded()) {
            return;
        }
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.logout_confirm_title)
                .setMessage(R.string.logout_confirm_message)
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .setPositiveButton(R.string.logout_confirm_yes, (d, which) -> performLogout())
                .create();
        dialog.show();
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.error_red));
        }
    }

    /**
     * Clears the session and the earnings cache, then starts the guest products screen in a new,
     * cleared task so Back cannot return to the vendor screens, and finishes the host activity.
     */
    private void performLogout() {
        sessionManager.logout();
        com.ellarex.ntpl.PublicApi.EarningsDataManager.getInstance().clearCache();
        Log.d("AUTH_FLOW", "Logout routing | vendor -> ProductsForGestOnly");
        Intent intent = new Intent(getContext(), ProductsForGestOnly.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        // Refreshes on each return to the screen, without the skeleton and without forcing, except
        // for the first resume after onCreateView.
        super.onResume();
        if (skipNextResumeRefresh) {
            skipNextResumeRefresh = false;
            return;
        }
        refreshVendorProfileData(false, false);
    }

    @Override
    public void refreshAfterInternetRestored() {
        // Called when connectivity returns; forces new calls that replace any still in flight, and
        // keeps the content visible.
        if (!isAdded()) {
            return;
        }
        refreshVendorProfileData(false, true);
    }

    /**
     * Clears the load through the application context, so clearing does not depend on the fragment
     * whose view is being torn down.
     */
    private static void clearGlideFromImageView(@Nullable ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context appContext = imageView.getContext();
        if (appContext == null) {
            return;
        }
        Glide.with(appContext.getApplicationContext()).clear(imageView);
    }

    /** True when the host activity is alive, so fragment-scoped {@code Glide.with(Fragment)} requests are safe. */
    private boolean isFragmentHostSafeForGlide() {
        Activity a = getActivity();
        return a != null && !a.isFinishing() && !a.isDestroyed();
    }

    @Override
    public void onDestroyView() {
        // Calls are cancelled first so no callback writes into views that are being destroyed;
        // cancelled callbacks skip their UI work and their counter report.
        cancelVendorProfileNetworkCalls();
        clearGlideFromImageView(ivQrCode);
        clearGlideFromImageView(ivProfileImage);
        // Stops the shimmer and the spinner and resets the flags, so the next view starts from a
        // clean state.
        hideProfileSkeleton();
        isProfileLoading = false;
        forceVendorProfileRefresh = false;
        if (swipeRefreshProfile != null) {
            swipeRefreshProfile.setRefreshing(false);
        }
        super.onDestroyView();
        // A cancelled KYC call never runs its loader reset, so a loader it showed is hidden here.
        if (isLoading && getActivity() != null) {
            GlobalLoader.hide(getActivity());
            isLoading = false;
        }
    }
}
