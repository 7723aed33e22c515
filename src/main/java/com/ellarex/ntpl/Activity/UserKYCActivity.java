/*
 * Shows the signed-in user's KYC form: it fills the form from the server, then submits edited
 * details and document photos as one multipart upload followed by a vendor request. On create it
 * layers a loading skeleton over the scroll content and loads KYC data. On any failure or
 * unsuccessful reply it falls back to the mobile profile endpoint, whose KYC block is mapped into
 * the same shape so applyLoadedKyc handles both sources. Submission validates every field,
 * compresses each newly picked image to a cache JPEG on a worker thread, then sends the upload on
 * the UI thread through a client that reports byte progress to a dialog. Each Retrofit call lives
 * in a field, and callbacks act only while they still match that field and the activity is alive;
 * onDestroy cancels them and deletes the temporary JPEGs.
 */
package com.ellarex.ntpl.Activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.KycResponse;
import com.ellarex.ntpl.ResponseM.UserMobileProfileResponse;
import com.ellarex.ntpl.ResponseM.UserVendorRequestResponse;
import com.ellarex.ntpl.Utils.KeyboardScrollHelper;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserKYCActivity extends BaseActivity {

    private static final String TAG = "UserKYCActivity";
    /**
     * Evaluated once when the class loads, so changing the log level for this tag takes effect
     * only after the process restarts; it gates every Log.e call below.
     */
    private static final boolean DEBUG_LOG = Log.isLoggable(TAG, Log.DEBUG);
    /**
     * Upper limit for a compressed JPEG, 5 × 1024 × 1024 = 5,242,880 bytes; prepareImagePart
     * rejects anything larger after compression.
     */
    private static final long MAX_IMAGE_BYTES = 5L * 1024L * 1024L;
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");
    /**
     * Used both as the Retrofit base for the upload client and as the prefix that toAbsoluteUrl
     * puts before relative image paths returned by the server.
     */
    private final String BASE_URL = AuthApiClient.baseUrl("https://app.portal.example/");

    /**
     * Receives cumulative upload counts; it is called on the OkHttp thread doing the write, not on
     * the UI thread.
     */
    interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }

    /**
     * Passes every write through to the real sink and then reports the running total, so the
     * listener sees the bytes already handed on, not bytes still queued ahead of them.
     */
    private static final class CountingSink extends ForwardingSink {
        private final long totalBytes;
        private final ProgressListener listener;
        private long bytesWritten;

        CountingSink(Sink delegate, long totalBytes, ProgressListener listener) {
            super(delegate);
            this.totalBytes = totalBytes;
            this.listener = listener;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Accumulates across calls: after writes of 8192 and 4096 bytes the listener receives
            // 12288 with the same total each time.
            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, totalBytes);
        }
    }

    /**
     * Wraps another request body without changing its type, length or bytes, only observing how
     * many bytes are written out.
     */
    static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // May be -1 when the wrapped body does not know its length; the listener in
            // sendKycParts ignores totals of zero or less.
            long totalBytes = contentLength();
            // A new CountingSink is made on every writeTo, so if OkHttp writes the body again the
            // count starts from zero instead of running past the total.
            BufferedSink countingSink = Okio.buffer(new CountingSink(sink, totalBytes, listener));
            delegate.writeTo(countingSink);
            // Okio.buffer holds bytes in memory; without this flush the final chunk would not
            // reach the real sink or the counter before writeTo returns.
            countingSink.flush();
        }
    }

    /**
     * Filled by setupSkeletonShell from a second layout; stays null if the main content had no
     * parent, and every use checks for that.
     */
    private ShimmerFrameLayout layoutKycSkeleton;
    private TextView tvKycStatus, tvKycMessage;
    private ProgressBar progressKyc;

    // Input fields
    private TextInputEditText etPanNumber, etAadharNumber, etUpiId;
    private TextInputEditText etBankAccountNumber, etBankIfsc;
    private TextView tvPanError, tvAadharError, tvUpiError, tvBankError;

    // Image upload sections
    private MaterialCardView cardPanUpload, cardAadharUpload, cardChequeUpload;
    private ImageView ivPanPreview, ivAadharPreview, ivChequePreview;
    private TextView tvPanStatus, tvAadharStatus, tvChequeStatus;

    // Buttons
    private LinearLayout btnBack;
    private MaterialButton btnSubmitKyc;

    // Image URIs
    private Uri panImageUri, aadharImageUri, chequeImageUri;
    /**
     * Cache JPEGs produced for upload; written from the worker thread in prepareImagePart and
     * cleared on the UI thread in onDestroy, so every access is synchronized on the list.
     */
    private final List<File> tempImageFiles = new ArrayList<>();

    /**
     * Guards against a second submission while an upload or the vendor request is still running;
     * set and cleared only through setSubmitting.
     */
    private boolean isSubmitting;

    // Session and API
    private UserSessionManager userSessionManager;
    private AuthApiInterface authApiInterface;
    private String accessToken;
    /**
     * Each call field holds the one request of its kind in flight; callbacks compare their call
     * against it, so a replaced or cancelled request's late callback is ignored.
     */
    private Call<KycResponse> activeLoadCall;
    private Call<UserMobileProfileResponse> activeProfileCall;
    private Call<KycResponse> activeSubmitCall;
    private Call<UserVendorRequestResponse> pendingVendorRequestCall;

    /**
     * Latest KYC record from the server, or null; drives the progress bar, the status text and
     * whether images already count as provided.
     */
    private KycResponse.KycData existingKycData;
    /**
     * Decides the submit button label and the in-progress versus not-started status; true when any
     * KYC text field or image URL is non-empty.
     */
    private boolean hasExistingData;
    /**
     * True once KYC or profile data from the server has been applied to the form.
     */
    private boolean kycLoaded;

    /**
     * Created lazily by showUploadProgressDialog; the three views below belong to it and are
     * nulled together on dismiss.
     */
    private AlertDialog uploadProgressDialog;
    private TextView tvUploadProgressPercent;
    private TextView tvUploadStatus;
    private LinearProgressIndicator progressKycUpload;

    private androidx.core.widget.NestedScrollView scrollKycContent;

    /**
     * Registered as field initializers because result launchers must be registered before the
     * activity is started; each launcher sets exactly one of the three flags passed to
     * onImagePicked.
     */
    private final ActivityResultLauncher<String> panImagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri, true, false, false));

    private final ActivityResultLauncher<String> aadharImagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri, false, true, false));

    private final ActivityResultLauncher<String> chequeImagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri, false, false, true));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_kyc);

        // Must run first: it also assigns scrollKycContent, which the inset and keyboard helpers
        // below need.
        setupSkeletonShell();
        initializeViews();
        KeyboardScrollHelper.setupWindowInsets(scrollKycContent);
        setupAutoScrollOnKeyboard();
        // Must run before loadKycData, which reads the access token and the API interface set
        // here.
        initializeSessionAndApi();
        setupClickListeners();
        showSkeleton();
        loadKycData();
    }

    @Override
    protected void onDestroy() {
        // Callbacks already check isActive, but cancelling here also stops in-flight network work
        // and clears the call fields.
        cancelActiveCalls();
        dismissUploadProgressDialog();
        cleanupTempFiles();
        super.onDestroy();
    }

    private void setupSkeletonShell() {
        // Takes the layout's root scroll view and moves it into a new FrameLayout that takes its
        // old place and layout params, so the skeleton can be stacked on top without changing the
        // XML.
        androidx.core.widget.NestedScrollView mainContent = scrollKycContent = findViewById(R.id.main);
        android.view.ViewGroup parent = (android.view.ViewGroup) mainContent.getParent();

        if (parent == null) return;

        // Remembered before removal so the wrapper is inserted back at the same child position,
        // keeping the sibling order of the parent intact.
        int index = parent.indexOfChild(mainContent);
        android.view.ViewGroup.LayoutParams params = mainContent.getLayoutParams();

        parent.removeView(mainContent);

        android.widget.FrameLayout container = new android.widget.FrameLayout(this);
        container.setLayoutParams(params);

        container.addView(mainContent, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Inflated with the container as parent only to resolve layout params; attachToRoot is
        // false, so nothing is added yet.
        View skeletonView = getLayoutInflater().inflate(R.layout.activity_kycactivity, container, false);
        layoutKycSkeleton = skeletonView.findViewById(R.id.layoutKycSkeleton);

        if (layoutKycSkeleton != null) {
            android.view.ViewGroup skeletonParent = (android.view.ViewGroup) layoutKycSkeleton.getParent();
            // A view can have only one parent, so the skeleton is detached from its inflated
            // hierarchy before being added to the wrapper.
            if (skeletonParent != null) skeletonParent.removeView(layoutKycSkeleton);

            layoutKycSkeleton.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT
            ));

            // Added after the content, so it draws above it while both are visible.
            container.addView(layoutKycSkeleton);
        }

        parent.addView(container, index);
    }

    private void initializeViews() {
        tvKycStatus = findViewById(R.id.tvKycStatus);
        tvKycMessage = findViewById(R.id.tvKycMessage);
        progressKyc = findViewById(R.id.progressKyc);

        etPanNumber = findViewById(R.id.etPanNumber);
        etAadharNumber = findViewById(R.id.etAadharNumber);
        etUpiId = findViewById(R.id.etUpiId);
        etBankAccountNumber = findViewById(R.id.etBankAccountNumber);
        etBankIfsc = findViewById(R.id.etBankIfsc);

        tvPanError = findViewById(R.id.tvPanError);
        tvAadharError = findViewById(R.id.tvAadharError);
        tvUpiError = findViewById(R.id.tvUpiError);
        tvBankError = findViewById(R.id.tvBankError);

        tvPanStatus = findViewById(R.id.tvPanStatus);
        tvAadharStatus = findViewById(R.id.tvAadharStatus);
        tvChequeStatus = findViewById(R.id.tvChequeStatus);

        cardPanUpload = findViewById(R.id.cardPanUpload);
        cardAadharUpload = findViewById(R.id.cardAadharUpload);
        cardChequeUpload = findViewById(R.id.cardChequeUpload);

        ivPanPreview = findViewById(R.id.ivPanPreview);
        ivAadharPreview = findViewById(R.id.ivAadharPreview);
        ivChequePreview = findViewById(R.id.ivChequePreview);

        btnBack = findViewById(R.id.btnBack);
        btnSubmitKyc = findViewById(R.id.btnSubmitKyc);

        ProgressBar pb = findViewById(R.id.progressBar);
        // Hides a separate progress bar from the layout; loading here is shown by the skeleton
        // instead.
        if (pb != null) pb.setVisibility(View.GONE);
    }

    private void setupAutoScrollOnKeyboard() {
        // Keeps the focused field visible when the keyboard opens; only these five text inputs are
        // registered.
        KeyboardScrollHelper.attach(
                scrollKycContent,
                etPanNumber, etAadharNumber, etUpiId, etBankAccountNumber, etBankIfsc);
    }

    private void initializeSessionAndApi() {
        userSessionManager = UserSessionManager.getInstance(this);
        accessToken = userSessionManager.getAccessToken();
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);
    }

    private void setupClickListeners() {
        btnBack.setOnClickListener(v -> finish());
        // Each card opens the system content picker limited to image MIME types; the result comes
        // back through the matching launcher.
        cardPanUpload.setOnClickListener(v -> panImagePicker.launch("image/*"));
        cardAadharUpload.setOnClickListener(v -> aadharImagePicker.launch("image/*"));
        cardChequeUpload.setOnClickListener(v -> chequeImagePicker.launch("image/*"));
        // All checks and the upload start from submitKycData; repeated taps are ignored there
        // while isSubmitting is true.
        btnSubmitKyc.setOnClickListener(v -> submitKycData());
    }

    // =========================
    // LOADING & FALLBACK
    // =========================

    private void showSkeleton() {
        // Hides the real form while loading so the user cannot edit fields that are about to be
        // filled from the server.
        if (layoutKycSkeleton != null) {
            layoutKycSkeleton.setVisibility(View.VISIBLE);
            layoutKycSkeleton.startShimmer();
        }
        if (scrollKycContent != null) {
            scrollKycContent.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        if (layoutKycSkeleton != null) {
            layoutKycSkeleton.stopShimmer();
            layoutKycSkeleton.setVisibility(View.GONE);
        }
        if (scrollKycContent != null) {
            scrollKycContent.setVisibility(View.VISIBLE);
        }
    }

    private void onImagePicked(Uri uri, boolean isPan, boolean isAadhar, boolean isCheque) {
        // A null Uri means the picker was closed without a choice, so the previous selection stays
        // untouched.
        if (uri == null || !isActive()) return;
        if (isPan) {
            panImageUri = uri;
            loadImagePreview(ivPanPreview, uri);
            // Marks the card as selected, not uploaded; the image is only sent when the form is
            // submitted.
            markImageUploaded(tvPanStatus, cardPanUpload, R.string.vendor_kyc_image_selected);
        } else if (isAadhar) {
            aadharImageUri = uri;
            loadImagePreview(ivAadharPreview, uri);
            markImageUploaded(tvAadharStatus, cardAadharUpload, R.string.vendor_kyc_image_selected);
        } else if (isCheque) {
            chequeImageUri = uri;
            loadImagePreview(ivChequePreview, uri);
            markImageUploaded(tvChequeStatus, cardChequeUpload, R.string.vendor_kyc_image_selected);
        }
    }

    private void loadKycData() {
        // Offline opens an empty form instead of closing, so the user can still type;
        // onInternetRestored retries the load later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showContent();
            Toast.makeText(this, R.string.user_kyc_no_internet, Toast.LENGTH_SHORT).show();
            showEmptyKycForm();
            return;
        }

        // Without a token no KYC request can be authorised, so the screen closes rather than show
        // a form that cannot be submitted.
        if (TextUtils.isEmpty(accessToken)) {
            showContent();
            Toast.makeText(this, R.string.user_kyc_login_required, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        showSkeleton();
        // A reload from onInternetRestored may overlap an earlier request; cancelling and
        // replacing the field makes that earlier callback fail the identity check.
        cancelLoadCall();

        activeLoadCall = authApiInterface.getUserKycData("Bearer " + accessToken);
        activeLoadCall.enqueue(new Callback<KycResponse>() {
            @Override
            public void onResponse(Call<KycResponse> call, Response<KycResponse> response) {
                if (!isActive() || call != activeLoadCall) return;
                activeLoadCall = null;

                if (isLoadResponseSuccessful(response)) {
                    showContent();
                    KycResponse body = response.body();
                    // A successful reply with no kyc object still reaches applyLoadedKyc with
                    // null, which leads to the empty form and the not-started status.
                    KycResponse.KycData data = body != null ? body.getKyc() : null;
                    applyLoadedKyc(data);
                    return;
                }

                // Any reply that isLoadResponseSuccessful rejects, including HTTP errors and empty
                // bodies, tries the profile endpoint instead of showing an error.
                loadKycFromProfileFallback();
            }

            @Override
            public void onFailure(Call<KycResponse> call, Throwable t) {
                if (!isActive() || call != activeLoadCall) return;
                activeLoadCall = null;
                if (DEBUG_LOG) Log.e(TAG, "getUserKycData failed: " + t.getMessage(), t);
                loadKycFromProfileFallback();
            }
        });
    }

    private void loadKycFromProfileFallback() {
        // Connectivity can drop between the first request and this fallback, so it is checked
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showContent();
            showEmptyKycForm();
            Toast.makeText(this, R.string.user_kyc_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            showContent();
            showEmptyKycForm();
            return;
        }

        cancelProfileCall();
        activeProfileCall = authApiInterface.getUserMobileProfile("Bearer " + accessToken);
        activeProfileCall.enqueue(new Callback<UserMobileProfileResponse>() {
            @Override
            public void onResponse(Call<UserMobileProfileResponse> call, Response<UserMobileProfileResponse> response) {
                if (!isActive() || call != activeProfileCall) return;
                activeProfileCall = null;
                // The skeleton is removed before the outcome is known, so every branch below
                // leaves the form visible.
                showContent();

                if (response.isSuccessful() && response.body() != null) {
                    // The profile's KYC block is converted into the KYC response type so both
                    // loading paths share applyLoadedKyc.
                    UserMobileProfileResponse.Profile profile = response.body().resolveProfileForUi();
                    KycResponse.KycData kyc = mapProfileKyc(profile != null ? profile.getKyc() : null);
                    applyLoadedKyc(kyc);
                    return;
                }

                showEmptyKycForm();
            }

            @Override
            public void onFailure(Call<UserMobileProfileResponse> call, Throwable t) {
                if (!isActive() || call != activeProfileCall) return;
                activeProfileCall = null;
                showContent();
                if (DEBUG_LOG) Log.e(TAG, "profile fallback failed: " + t.getMessage(), t);
                showEmptyKycForm();
            }
        });
    }

    /**
     * Copies field by field from the profile shape into the KYC response shape; a null source
     * gives null, which callers treat as no existing data.
     */
    private static KycResponse.KycData mapProfileKyc(UserMobileProfileResponse.KycData src) {
        if (src == null) return null;
        KycResponse.KycData kyc = new KycResponse.KycData();
        kyc.setPanNumber(src.getPanNumber());
        kyc.setAadharNumber(src.getAadharNumber());
        kyc.setBankAccountNumber(src.getBankAccountNumber());
        kyc.setBankIfsc(src.getBankIfsc());
        kyc.setUpiId(src.getUpiId());
        kyc.setPanImageUrl(src.getPanImageUrl());
        kyc.setAadharImageUrl(src.getAadharImageUrl());
        kyc.setChequeImageUrl(src.getChequeImageUrl());
        kyc.setIsKycCompleted(src.isKycCompleted());
        kyc.setApprovalStatus(src.getApprovalStatus());
        kyc.setApprovalMessage(src.getApprovalMessage());
        return kyc;
    }

    private void applyLoadedKyc(KycResponse.KycData data) {
        // Marks the load as done even when data is null, so onInternetRestored will not reload
        // over what the user types next.
        existingKycData = data;
        kycLoaded = true;
        hasExistingData = checkIfDataExists();
        if (hasExistingData) {
            displayExistingData();
        } else {
            showEmptyKycForm();
        }
        updateKycStatus();
        updateSubmitButtonLabel();
    }

    /**
     * Leaves any text already in the fields; it only resets the flag, the button label and the
     * status from whatever existingKycData holds.
     */
    private void showEmptyKycForm() {
        hasExistingData = false;
        updateSubmitButtonLabel();
        updateKycStatus();
    }

    private void updateSubmitButtonLabel() {
        // For example, after a successful submit sets hasExistingData, the next call here shows
        // the resubmit label.
        btnSubmitKyc.setText(hasExistingData ? R.string.user_kyc_resubmit_cta : R.string.user_kyc_submit_cta);
    }

    private boolean checkIfDataExists() {
        // Only text fields and image URLs count; approval status and completion flag alone do not
        // make the data existing.
        if (existingKycData == null) return false;
        return !TextUtils.isEmpty(existingKycData.getPanNumber())
                || !TextUtils.isEmpty(existingKycData.getAadharNumber())
                || !TextUtils.isEmpty(existingKycData.getUpiId())
                || !TextUtils.isEmpty(existingKycData.getBankAccountNumber())
                || !TextUtils.isEmpty(existingKycData.getBankIfsc())
                || !TextUtils.isEmpty(existingKycData.getPanImageUrl())
                || !TextUtils.isEmpty(existingKycData.getAadharImageUrl())
                || !TextUtils.isEmpty(existingKycData.getChequeImageUrl());
    }

    private void displayExistingData() {
        if (existingKycData == null) return;

        // Each field is filled only when empty, so values typed before a late load are kept.
        setTextIfPresent(etPanNumber, existingKycData.getPanNumber());
        setTextIfPresent(etAadharNumber, existingKycData.getAadharNumber());
        setTextIfPresent(etUpiId, existingKycData.getUpiId());
        setTextIfPresent(etBankAccountNumber, existingKycData.getBankAccountNumber());
        setTextIfPresent(etBankIfsc, existingKycData.getBankIfsc());

        if (!TextUtils.isEmpty(existingKycData.getPanImageUrl())) {
            loadImageFromUrl(ivPanPreview, existingKycData.getPanImageUrl());
            markImageUploaded(tvPanStatus, cardPanUpload, R.string.user_kyc_image_uploaded);
        }
        if (!TextUtils.isEmpty(existingKycData.getAadharImageUrl())) {
            loadImageFromUrl(ivAadharPreview, existingKycData.getAadharImageUrl());
            markImageUploaded(tvAadharStatus, cardAadharUpload, R.string.user_kyc_image_uploaded);
        }
        if (!TextUtils.isEmpty(existingKycData.getChequeImageUrl())) {
            loadImageFromUrl(ivChequePreview, existingKycData.getChequeImageUrl());
            markImageUploaded(tvChequeStatus, cardChequeUpload, R.string.user_kyc_image_uploaded);
        }

        // The server's approval message replaces the default text; updateKycStatus later keeps it
        // for completed records.
        if (!TextUtils.isEmpty(existingKycData.getApprovalMessage())) {
            tvKycMessage.setText(existingKycData.getApprovalMessage());
        }
    }

    private static void setTextIfPresent(TextInputEditText editText, String value) {
        // Skips both an empty server value and a field the user has already typed into.
        if (!TextUtils.isEmpty(value) && textOf(editText).isEmpty()) editText.setText(value);
    }

    private void updateKycStatus() {
        // Six items add 15 and the IFSC adds 10, totalling 100; for example a PAN number, PAN
        // image and IFSC give 15 + 15 + 10 = 40.
        int progress = 0;
        if (existingKycData != null) {
            if (!TextUtils.isEmpty(existingKycData.getPanNumber())) progress += 15;
            if (!TextUtils.isEmpty(existingKycData.getAadharNumber())) progress += 15;
            if (!TextUtils.isEmpty(existingKycData.getUpiId())) progress += 15;
            if (!TextUtils.isEmpty(existingKycData.getBankIfsc())) progress += 10;
            if (!TextUtils.isEmpty(existingKycData.getPanImageUrl())) progress += 15;
            if (!TextUtils.isEmpty(existingKycData.getAadharImageUrl())) progress += 15;
            if (!TextUtils.isEmpty(existingKycData.getChequeImageUrl())) progress += 15;
        }
        progressKyc.setProgress(Math.min(progress, 100));

        // Checked in order completed, then pending, then in progress, then not started; the first
        // match wins and returns.
        if (existingKycData != null && Boolean.TRUE.equals(existingKycData.getIsKycCompleted())) {
            tvKycStatus.setText(R.string.user_kyc_status_completed);
            tvKycStatus.setTextColor(ContextCompat.getColor(this, R.color.success));
            if (TextUtils.isEmpty(existingKycData.getApprovalMessage())) {
                tvKycMessage.setText(R.string.user_kyc_status_completed_message);
            }
            return;
        }

        // safeText turns a missing status into an empty string, so a null record or status simply
        // does not match "pending"; the comparison ignores case.
        if ("pending".equalsIgnoreCase(safeText(existingKycData != null ? existingKycData.getApprovalStatus() : null))) {
            tvKycStatus.setText(R.string.user_kyc_status_pending);
            tvKycStatus.setTextColor(ContextCompat.getColor(this, R.color.warning));
            if (existingKycData != null && !TextUtils.isEmpty(existingKycData.getApprovalMessage())) {
                tvKycMessage.setText(existingKycData.getApprovalMessage());
            } else {
                tvKycMessage.setText(R.string.user_kyc_status_pending_message);
            }
            return;
        }

        // Reached only when the record is neither completed nor pending; any existing text or
        // image puts it in progress.
        if (hasExistingData) {
            tvKycStatus.setText(R.string.user_kyc_status_in_progress);
            tvKycStatus.setTextColor(ContextCompat.getColor(this, R.color.warning));
            tvKycMessage.setText(R.string.user_kyc_status_in_progress_message);
        } else {
            tvKycStatus.setText(R.string.user_kyc_status_not_started);
            tvKycStatus.setTextColor(ContextCompat.getColor(this, R.color.error_red));
            tvKycMessage.setText(R.string.user_kyc_status_not_started_message);
        }
    }

    // =========================
    // VALIDATION
    // =========================

    private boolean validateInputs() {
        boolean isValid = true;
        // Hides old text errors first; image status views are not reset here and keep an earlier
        // error until an image is picked or loaded.
        clearErrors();

        // The upper-cased value is written back into the field so the user sees exactly what will
        // be sent and checked.
        String panNumber = textOf(etPanNumber).toUpperCase(Locale.US);
        etPanNumber.setText(panNumber);
        if (panNumber.isEmpty()) {
            showFieldError(tvPanError, getString(R.string.user_kyc_error_pan_required));
            isValid = false;
        } else if (!panNumber.matches("[A-Z]{5}[0-9]{4}[A-Z]{1}")) {
            showFieldError(tvPanError, getString(R.string.user_kyc_error_pan_invalid));
            isValid = false;
        }

        String aadharNumber = textOf(etAadharNumber);
        if (aadharNumber.isEmpty()) {
            showFieldError(tvAadharError, getString(R.string.user_kyc_error_aadhar_required));
            isValid = false;
        } else if (!aadharNumber.matches("\\d{12}")) {
            showFieldError(tvAadharError, getString(R.string.user_kyc_error_aadhar_invalid));
            isValid = false;
        }

        String ifscCode = textOf(etBankIfsc).toUpperCase(Locale.US);
        etBankIfsc.setText(ifscCode);
        if (ifscCode.isEmpty()) {
            showFieldError(tvBankError, getString(R.string.user_kyc_error_ifsc_required));
            isValid = false;
        } else if (!ifscCode.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            showFieldError(tvBankError, getString(R.string.user_kyc_error_ifsc_invalid));
            isValid = false;
        }

        String upiId = textOf(etUpiId);
        if (upiId.isEmpty()) {
            showFieldError(tvUpiError, getString(R.string.user_kyc_error_upi_required));
            isValid = false;
        } else if (!upiId.contains("@")) {
            showFieldError(tvUpiError, getString(R.string.user_kyc_error_upi_invalid));
            isValid = false;
        }

        // Images are checked after all text fields, and every check runs, so all problems are
        // shown in one pass instead of one per tap.
        if (!hasPanImage()) {
            showImageError(tvPanStatus, cardPanUpload, getString(R.string.user_kyc_error_pan_image));
            isValid = false;
        }
        if (!hasAadharImage()) {
            showImageError(tvAadharStatus, cardAadharUpload, getString(R.string.user_kyc_error_aadhar_image));
            isValid = false;
        }
        if (!hasChequeImage()) {
            showImageError(tvChequeStatus, cardChequeUpload, getString(R.string.user_kyc_error_cheque_image));
            isValid = false;
        }

        return isValid;
    }

    private boolean hasPanImage() {
        // A newly picked image or one already stored on the server is enough, so a resubmission
        // does not require picking the document again.
        if (panImageUri != null) return true;
        return existingKycData != null && !TextUtils.isEmpty(existingKycData.getPanImageUrl());
    }

    private boolean hasAadharImage() {
        if (aadharImageUri != null) return true;
        return existingKycData != null && !TextUtils.isEmpty(existingKycData.getAadharImageUrl());
    }

    private boolean hasChequeImage() {
        if (chequeImageUri != null) return true;
        return existingKycData != null && !TextUtils.isEmpty(existingKycData.getChequeImageUrl());
    }

    private void clearErrors() {
        tvPanError.setVisibility(View.GONE);
        tvAadharError.setVisibility(View.GONE);
        tvUpiError.setVisibility(View.GONE);
        tvBankError.setVisibility(View.GONE);
    }

    // =========================
    // API SUBMISSION
    // =========================

    private void submitKycData() {
        // Validation runs before the network and token checks, so field errors show even when
        // offline.
        if (isSubmitting || !validateInputs()) return;

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.user_kyc_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, R.string.user_kyc_login_required, Toast.LENGTH_SHORT).show();
            return;
        }

        // Locks the form before the worker thread starts, so the fields read below cannot change
        // during the upload.
        setSubmitting(true);
        showUploadProgressDialog(8, getString(R.string.vendor_kyc_upload_preparing));

        // Text parts are built from the views on the UI thread; the worker thread below only
        // handles images.
        RequestBody bankAccount = RequestBody.create(TEXT_PLAIN, textOf(etBankAccountNumber));
        RequestBody bankIfsc = RequestBody.create(TEXT_PLAIN, textOf(etBankIfsc).toUpperCase(Locale.US));
        RequestBody upiId = RequestBody.create(TEXT_PLAIN, textOf(etUpiId));
        RequestBody aadharNumber = RequestBody.create(TEXT_PLAIN, textOf(etAadharNumber));
        RequestBody panNumber = RequestBody.create(TEXT_PLAIN, textOf(etPanNumber).toUpperCase(Locale.US));

        // Decoding, scaling and compressing run on a worker thread, before the call is created. A
        // file that passes the size check is added to tempImageFiles for deletion in onDestroy.
        final Uri aadharUri = aadharImageUri;
        // The Uris are copied into locals so the worker uses the selection from the moment of the
        // tap even if a field changes later.
        final Uri panUri = panImageUri;
        final Uri chequeUri = chequeImageUri;
        new Thread(() -> {
            MultipartBody.Part aadharPart = prepareImagePart(aadharUri, "aadhar_image", "Aadhaar");
            MultipartBody.Part panPart = prepareImagePart(panUri, "pan_image", "PAN");
            MultipartBody.Part chequePart = prepareImagePart(chequeUri, "cheque_image", "Cheque");
            // Skipped if the activity has finished by then, in which case no request is sent.
            runOnUiThreadSafe(() -> sendKycParts(bankAccount, bankIfsc, upiId, aadharNumber, panNumber,
                    aadharUri, panUri, chequeUri, aadharPart, panPart, chequePart));
        }).start();
    }

    private void sendKycParts(RequestBody bankAccount, RequestBody bankIfsc, RequestBody upiId,
                              RequestBody aadharNumber, RequestBody panNumber,
                              Uri aadharUri, Uri panUri, Uri chequeUri,
                              MultipartBody.Part aadharPart, MultipartBody.Part panPart,
                              MultipartBody.Part chequePart) {
        // The worker may finish after the user leaves; nothing is sent once the activity is
        // finishing or destroyed.
        if (!isActive()) return;

        // Stops at the first picked image that could not be prepared; a null Uri means no new
        // image, so its null part is passed on as is.
        if (!ensureImagePartReady(aadharUri, aadharPart, "Aadhaar")
                || !ensureImagePartReady(panUri, panPart, "PAN")
                || !ensureImagePartReady(chequeUri, chequePart, "Cheque")) {
            return;
        }

        cancelSubmitCall();
        // A new client per submission carries this submission's listener; progress maps bytes to
        // 12 to 82 percent, so half the body gives 12 + 35 = 47.
        AuthApiInterface uploadApi = createUploadApiClient((written, total) -> {
            if (total <= 0L) return;
            // Multiplying before dividing keeps precision; with long arithmetic the product cannot
            // overflow for bodies under 5 MB per image.
            int percent = 12 + (int) ((written * 70L) / total);
            runOnUiThreadSafe(() -> updateUploadProgress(percent, getString(R.string.vendor_kyc_upload_uploading)));
        });

        activeSubmitCall = uploadApi.updateUserKyc(
                "Bearer " + accessToken,
                bankAccount,
                bankIfsc,
                upiId,
                aadharNumber,
                panNumber,
                aadharPart,
                panPart,
                chequePart
        );

        activeSubmitCall.enqueue(new Callback<KycResponse>() {
            @Override
            public void onResponse(Call<KycResponse> call, Response<KycResponse> response) {
                if (!isActive() || call != activeSubmitCall) return;
                activeSubmitCall = null;

                // 84 follows the last upload value of 82, showing the server is now handling the
                // reply.
                updateUploadProgress(84, getString(R.string.vendor_kyc_upload_processing));

                KycResponse body = response.body();
                if (isSubmitResponseSuccessful(response) && body != null) {
                    // The returned record replaces the old one, and the picked Uris are cleared so
                    // later image checks rely on the server URLs in it.
                    existingKycData = body.getKyc();
                    hasExistingData = true;
                    panImageUri = null;
                    aadharImageUri = null;
                    chequeImageUri = null;
                    // The progress dialog stays open and isSubmitting stays true until the vendor
                    // request finishes.
                    submitVendorRequestAfterKyc();
                    return;
                }

                dismissUploadProgressDialog();
                setSubmitting(false);
                // A successful HTTP reply whose body did not count as success still has a message
                // to map; otherwise the error body is parsed.
                if (response.body() != null) {
                    showFriendlyError(response.body().getMessage(), R.string.user_kyc_submit_failed);
                } else {
                    handleErrorResponse(response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<KycResponse> call, Throwable t) {
                // A cancelled call also reports failure; isCanceled stops that from showing an
                // error after cancelSubmitCall.
                if (!isActive() || call != activeSubmitCall || call.isCanceled()) return;
                activeSubmitCall = null;
                if (DEBUG_LOG) Log.e(TAG, "updateUserKyc failed: " + t.getMessage(), t);
                dismissUploadProgressDialog();
                setSubmitting(false);
                Toast.makeText(UserKYCActivity.this, R.string.user_kyc_submit_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * After KYC success, sends the request-vendor API call.
     */
    private void submitVendorRequestAfterKyc() {
        // The KYC upload has already succeeded at this point; only the vendor request is skipped
        // when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            dismissUploadProgressDialog();
            setSubmitting(false);
            Toast.makeText(this, R.string.user_kyc_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        updateUploadProgress(90, getString(R.string.vendor_kyc_upload_processing));

        cancelVendorRequestCall();
        // Sent through the shared client, not the upload client, since it has no body worth
        // tracking.
        pendingVendorRequestCall = authApiInterface.requestUserVendor("Bearer " + accessToken);
        pendingVendorRequestCall.enqueue(new Callback<UserVendorRequestResponse>() {
            @Override
            public void onResponse(Call<UserVendorRequestResponse> call,
                                   Response<UserVendorRequestResponse> response) {
                if (!isActive() || call != pendingVendorRequestCall) return;
                pendingVendorRequestCall = null;
                updateUploadProgress(100, getString(R.string.vendor_kyc_upload_processing));
                dismissUploadProgressDialog();
                setSubmitting(false);

                if (response.isSuccessful()
                        && response.body() != null
                        && isSuccessStatus(response.body().getStatus())) {
                    // Recorded in the session only when the reply is HTTP success, has a body and
                    // reports a success status.
                    userSessionManager.setUserVendorRequestSent(true);
                    showApplicationSubmittedDialog();
                    return;
                }

                // The KYC record stays saved from the earlier step even when this request fails.
                Toast.makeText(UserKYCActivity.this, R.string.user_vendor_request_error_generic, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<UserVendorRequestResponse> call, Throwable t) {
                if (!isActive() || call != pendingVendorRequestCall || call.isCanceled()) return;
                pendingVendorRequestCall = null;
                if (DEBUG_LOG) Log.e(TAG, "requestUserVendor failed: " + t.getMessage(), t);
                dismissUploadProgressDialog();
                setSubmitting(false);
                Toast.makeText(UserKYCActivity.this, R.string.user_vendor_request_error_generic, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showApplicationSubmittedDialog() {
        // Not cancelable, so the only way out is OK, which also closes the screen.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.application_submitted_title)
                .setMessage(R.string.application_submitted_message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    d.dismiss();
                    finish();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Locks every input, the three upload cards and the on-screen back control together, so
     * clearing the flag must go through here to unlock them.
     */
    private void setSubmitting(boolean submitting) {
        isSubmitting = submitting;
        btnSubmitKyc.setEnabled(!submitting);
        etPanNumber.setEnabled(!submitting);
        etAadharNumber.setEnabled(!submitting);
        etUpiId.setEnabled(!submitting);
        etBankAccountNumber.setEnabled(!submitting);
        etBankIfsc.setEnabled(!submitting);
        cardPanUpload.setClickable(!submitting);
        cardAadharUpload.setClickable(!submitting);
        cardChequeUpload.setClickable(!submitting);
        btnBack.setClickable(!submitting);
    }

    private boolean ensureImagePartReady(Uri uri, MultipartBody.Part part, String label) {
        // A picked image with no part means decoding, compression or the size check failed; the
        // dialog is closed and the form unlocked before the error shows.
        if (uri != null && part == null) {
            dismissUploadProgressDialog();
            setSubmitting(false);
            Toast.makeText(this,
                    getString(R.string.vendor_kyc_error_image_read, label),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private AuthApiInterface createUploadApiClient(ProgressListener listener) {
        // Derived from the shared client through newBuilder, so it keeps that client's settings
        // and adds only the progress interceptor.
        OkHttpClient client = AuthApiClient.getHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Request original = chain.request();
                    RequestBody body = original.body();
                    // Bodiless requests such as GETs pass through unchanged.
                    if (body == null) {
                        return chain.proceed(original);
                    }
                    Request progressRequest = original.newBuilder()
                            .method(original.method(), new ProgressRequestBody(body, listener))
                            .build();
                    return chain.proceed(progressRequest);
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();

        return retrofit.create(AuthApiInterface.class);
    }

    @Nullable
    private MultipartBody.Part prepareImagePart(Uri imageUri, String partName, String label) {
        if (imageUri == null) return null;
        try {
            File file = buildNormalizedJpeg(imageUri);
            // A missing or empty output is reported as null, which ensureImagePartReady turns into
            // the read-error message.
            if (file == null || !file.exists() || file.length() <= 0L) return null;

            // Checked after compression, so a large source photo passes when its compressed JPEG
            // is 5 MB or less.
            if (file.length() > MAX_IMAGE_BYTES) {
                runOnUiThreadSafe(() -> Toast.makeText(this,
                        getString(R.string.vendor_kyc_error_image_too_large, label),
                        Toast.LENGTH_LONG).show());
                return null;
            }

            synchronized (tempImageFiles) {
                tempImageFiles.add(file);
            }

            // The part always uses image/jpeg, since buildNormalizedJpeg re-encodes every source
            // format to JPEG.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
        } catch (Exception e) {
            if (DEBUG_LOG) Log.e(TAG, "prepareImagePart: " + e.getMessage(), e);
            return null;
        }
    }

    // =========================
    // UPLOAD PROGRESS UI
    // =========================

    private void showUploadProgressDialog(int percent, String status) {
        if (!isActive()) return;
        // The dialog is built once per submission; later calls only update its numbers until
        // dismissUploadProgressDialog clears it.
        if (uploadProgressDialog == null) {
            // Inflated without a parent because the dialog supplies the container.
            View content = getLayoutInflater().inflate(R.layout.dialog_kyc_upload_progress, null, false);
            tvUploadProgressPercent = content.findViewById(R.id.tvKycUploadPercent);
            tvUploadStatus = content.findViewById(R.id.tvKycUploadStatus);
            progressKycUpload = content.findViewById(R.id.progressKycUpload);

            uploadProgressDialog = new MaterialAlertDialogBuilder(this)
                    .setView(content)
                    .setCancelable(false)
                    .create();
            uploadProgressDialog.show();
        }
        updateUploadProgress(percent, status);
    }

    private void updateUploadProgress(int percent, String status) {
        // Always posted, so the OkHttp thread's progress callbacks can call this safely.
        runOnUiThreadSafe(() -> {
            // Keeps the display within 0 to 100; for example a value of 104 shows as 100 percent.
            int clamped = Math.max(0, Math.min(100, percent));
            // The null checks make a late update after the dialog is dismissed do nothing.
            if (tvUploadProgressPercent != null) tvUploadProgressPercent.setText(clamped + "%");
            if (tvUploadStatus != null) tvUploadStatus.setText(status);
            if (progressKycUpload != null) progressKycUpload.setProgress(clamped);
        });
    }

    private void dismissUploadProgressDialog() {
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
            uploadProgressDialog.dismiss();
        }
        // Clearing the references lets the next showUploadProgressDialog build a fresh dialog and
        // stops late updates from reaching old views.
        uploadProgressDialog = null;
        tvUploadProgressPercent = null;
        tvUploadStatus = null;
        progressKycUpload = null;
    }

    // =========================
    // IMAGE HANDLING
    // =========================

    @Nullable
    private File buildNormalizedJpeg(Uri sourceUri) throws IOException {
        // Decodes in two passes: first only the dimensions, which allocates no pixels, then a
        // sampled decode sized from them.
        ContentResolver cr = getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The stream is consumed by the first pass, so a second stream is opened for the real
        // decode.
        try (InputStream boundsStream = cr.openInputStream(sourceUri)) {
            if (boundsStream == null) return null;
            BitmapFactory.decodeStream(boundsStream, null, bounds);
        }
        // Zero or negative bounds mean the content is not a decodable image, so no file is made.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

        BitmapFactory.Options decode = new BitmapFactory.Options();
        // Limits the longer side to about 2048 pixels before compression, reducing memory and file
        // size.
        decode.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, 2048);
        Bitmap bitmap = null;
        try (InputStream bitmapStream = cr.openInputStream(sourceUri)) {
            if (bitmapStream == null) return null;
            bitmap = BitmapFactory.decodeStream(bitmapStream, null, decode);
        }
        if (bitmap == null) return null;

        // A timestamped name in the app cache keeps separate uploads from sharing one file.
        File out = new File(getCacheDir(), "user_kyc_upload_" + System.currentTimeMillis() + ".jpg");
        boolean written = false;
        try {
            // Lower the JPEG quality step by step until the file fits in 3 MB
            for (int quality = 92; quality >= 55; quality -= 7) {
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                        written = out.exists() && out.length() > 0;
                        if (written && out.length() <= 3L * 1024L * 1024L) break;
                    }
                }
            }
        } finally {
            // Recycled in finally so the pixel memory is released even if writing throws.
            bitmap.recycle();
        }
        // Outputs under 32 bytes are treated as failed writes and removed.
        if (!written || !out.exists() || out.length() < 32) {
            if (out.exists()) out.delete();
            return null;
        }
        return out;
    }

    /**
     * Doubles the sample until the longer side fits: a 4000 × 3000 image with a 2048 limit gives
     * 4000, then 2000, so sample 2 and about 2000 × 1500.
     */
    private static int calculateInSampleSize(int width, int height, int maxDim) {
        int largest = Math.max(width, height);
        int sample = 1;
        while (largest / sample > maxDim) sample *= 2;
        // For dimensions already within the limit the loop never runs and the sample stays 1.
        return Math.max(1, sample);
    }

    private void cleanupTempFiles() {
        // Holds the same lock as prepareImagePart so a worker adding a file cannot race this loop.
        synchronized (tempImageFiles) {
            for (File file : tempImageFiles) {
                if (file != null && file.exists()) file.delete();
            }
            tempImageFiles.clear();
        }
    }

    private void cancelActiveCalls() {
        cancelLoadCall();
        cancelProfileCall();
        cancelSubmitCall();
        cancelVendorRequestCall();
    }

    private void cancelLoadCall() {
        // Nulling the field after cancelling also makes any late callback from this call fail the
        // identity check.
        if (activeLoadCall != null && !activeLoadCall.isCanceled()) activeLoadCall.cancel();
        activeLoadCall = null;
    }

    private void cancelProfileCall() {
        if (activeProfileCall != null && !activeProfileCall.isCanceled()) activeProfileCall.cancel();
        activeProfileCall = null;
    }

    private void cancelSubmitCall() {
        if (activeSubmitCall != null && !activeSubmitCall.isCanceled()) activeSubmitCall.cancel();
        activeSubmitCall = null;
    }

    private void cancelVendorRequestCall() {
        if (pendingVendorRequestCall != null && !pendingVendorRequestCall.isCanceled()) {
            pendingVendorRequestCall.cancel();
        }
        pendingVendorRequestCall = null;
    }

    private void loadImagePreview(ImageView imageView, Uri imageUri) {
        if (!isActive()) return;
        // Shows the picked local content; the document icon appears while loading and if it cannot
        // be read.
        Glide.with(this)
                .load(imageUri)
                .placeholder(R.drawable.ic_document)
                .error(R.drawable.ic_document)
                .into(imageView);
    }

    private void loadImageFromUrl(ImageView imageView, String imageUrl) {
        if (!isActive()) return;
        // Server paths may be relative, so they are resolved against BASE_URL before loading.
        Glide.with(this)
                .load(toAbsoluteUrl(imageUrl))
                .placeholder(R.drawable.ic_document)
                .error(R.drawable.ic_document)
                .into(imageView);
    }

    /**
     * Leaves full http or https URLs as they are and otherwise joins with exactly one slash; a
     * base ending in "/" with "/img/a.jpg" drops the path's slash, and a base without it gets one
     * added.
     */
    private String toAbsoluteUrl(String path) {
        // The caller passes only non-empty values, so trim never sees null here.
        String clean = path.trim();
        if (clean.startsWith("http://") || clean.startsWith("https://")) return clean;
        if (BASE_URL.endsWith("/") && clean.startsWith("/")) {
            return BASE_URL + clean.substring(1);
        }
        if (!BASE_URL.endsWith("/") && !clean.startsWith("/")) {
            return BASE_URL + "/" + clean;
        }
        return BASE_URL + clean;
    }

    private void markImageUploaded(TextView statusView, MaterialCardView card, int stringRes) {
        statusView.setText(stringRes);
        statusView.setTextColor(ContextCompat.getColor(this, R.color.success));
        // The stroke colour is set from a colour state list so the card border matches the status
        // text.
        card.setStrokeColor(ContextCompat.getColorStateList(this, R.color.success));
    }

    private void showImageError(TextView statusView, MaterialCardView card, String message) {
        statusView.setText(message);
        statusView.setTextColor(ContextCompat.getColor(this, R.color.error_red));
        card.setStrokeColor(ContextCompat.getColorStateList(this, R.color.error_red));
    }

    private void showFieldError(TextView errorView, String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private void handleErrorResponse(int statusCode, ResponseBody errorBody) {
        String raw = null;
        try {
            // The error body can be read only once; an IO failure leaves raw null and the generic
            // message is shown.
            if (errorBody != null) raw = errorBody.string();
        } catch (IOException ignored) {
        }
        String msg = parseErrorMessage(raw);
        showFriendlyError(msg, R.string.user_kyc_submit_failed);
        if (DEBUG_LOG) Log.e(TAG, "User KYC error HTTP " + statusCode + " body=" + raw);
    }

    private String parseErrorMessage(String rawBody) {
        // Empty bodies, non-JSON text and JSON without a message all yield an empty string, which
        // friendlyMessage turns into the fallback.
        if (TextUtils.isEmpty(rawBody)) return "";
        try {
            JSONObject json = new JSONObject(rawBody);
            return json.optString("message", "");
        } catch (Exception ignored) {
            return "";
        }
    }

    private void showFriendlyError(String serverMessage, int fallbackRes) {
        if (!isActive()) return;
        Toast.makeText(this, friendlyMessage(serverMessage, fallbackRes), Toast.LENGTH_LONG).show();
    }

    private String friendlyMessage(String serverMessage, int fallbackRes) {
        if (TextUtils.isEmpty(serverMessage)) return getString(fallbackRes);
        // Matches plain substrings in a fixed order, PAN first, so a message naming both PAN and
        // IFSC shows the PAN text; for example "Invalid UPI" maps to the UPI message.
        String lower = serverMessage.toLowerCase(Locale.US);
        if (lower.contains("pan")) return getString(R.string.user_kyc_error_pan_invalid);
        if (lower.contains("aadhar") || lower.contains("aadhaar")) {
            return getString(R.string.user_kyc_error_aadhar_invalid);
        }
        if (lower.contains("ifsc")) return getString(R.string.user_kyc_error_ifsc_invalid);
        if (lower.contains("upi")) return getString(R.string.user_kyc_error_upi_invalid);
        // Server text that matches none of the keywords is never shown as it is; the fallback
        // string is shown instead.
        return getString(fallbackRes);
    }

    private static boolean isSuccessStatus(String status) {
        // Ignores case and surrounding spaces, so " Success " counts while null does not.
        return status != null && "success".equalsIgnoreCase(status.trim());
    }

    private boolean isLoadResponseSuccessful(Response<KycResponse> response) {
        if (!response.isSuccessful() || response.body() == null) return false;
        KycResponse body = response.body();
        // An HTTP 2xx reply with a body passes when either the status says success or a kyc object
        // is present, so a record with another status still loads.
        return isSuccessStatus(body.getStatus()) || body.getKyc() != null;
    }

    private boolean isSubmitResponseSuccessful(Response<KycResponse> response) {
        if (!response.isSuccessful() || response.body() == null) return false;
        KycResponse body = response.body();
        return isSuccessStatus(body.getStatus()) || body.getKyc() != null;
    }

    private boolean isActive() {
        // Used before every UI change from callbacks and the worker thread, since those can arrive
        // after the screen is closing.
        return !isFinishing() && !isDestroyed();
    }

    private void runOnUiThreadSafe(Runnable action) {
        if (!isActive()) return;
        // runOnUiThread runs the action at once when already on the UI thread, otherwise it posts
        // it.
        runOnUiThread(action);
    }

    private static String textOf(TextInputEditText field) {
        // Never returns null; surrounding spaces are removed, so a field of only spaces counts as
        // empty.
        return field.getText() != null ? field.getText().toString().trim() : "";
    }

    private static String safeText(String value) {
        // Lets status comparisons treat a missing value as an empty string.
        return value != null ? value.trim() : "";
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        // Skipped while submitting or once server data has been applied, so a reconnect does not
        // reload the form or show the skeleton over a running upload or the user's edits.
        if (isActive() && !isSubmitting && !kycLoaded) {
            loadKycData();
        }
    }
}
