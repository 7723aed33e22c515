/*
 * Runs the vendor KYC screen from first load to a completed submit. onCreate picks a Mode from the
 * session and loads the stored KYC. applyLoadedKyc fills the form, the status banner and the edit
 * lock. Picked images only record URIs; submitKyc validates, turns each URI into a JPEG part on a
 * worker thread, and then sendKyc posts everything through a client that reports upload progress
 * to a dialog. Each callback compares its call with activeLoadCall or activeSubmitCall so it can
 * ignore stale or cancelled responses, and isSubmitting together with editable decides which
 * controls stay usable.
 */
package com.ellarex.ntpl.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.KycResponse;
import com.ellarex.ntpl.Utils.KeyboardScrollHelper;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.databinding.ActivityKycactivityBinding;
import com.ellarex.ntpl.databinding.DialogKycUploadProgressBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor KYC: loads the stored KYC, shows its status and progress, and submits PAN, Aadhaar, a
 * UPI or bank payout and three document images as multipart with an upload progress dialog.
 * The mode comes from the vendor session: a normal session, a login waiting for KYC (success
 * activates the stashed session and opens MainActivity) or a registration session.
 */
public class KYCActivity extends BaseActivity {

    private static final String TAG = "KYCActivity";
    /**
     * Upper limit for each prepared JPEG part: 5 × 1024 × 1024 = 5,242,880 bytes. prepareImagePart
     * rejects any file larger than this.
     */
    private static final long MAX_IMAGE_BYTES = 5L * 1024L * 1024L;
    /**
     * Media type of the five plain form fields sent with the multipart KYC update.
     */
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * Chooses the message variants through modeText and what happens after a successful submit.
     * NORMAL stays on this screen; LOGIN_KYC and REGISTRATION move on through a dialog.
     */
    private enum Mode { NORMAL, LOGIN_KYC, REGISTRATION }

    private ActivityKycactivityBinding binding;
    private SessionManager sessionManager;
    private AuthApiInterface api;
    private String accessToken;
    private Mode mode;

    /**
     * The last KYC record from the server, or null. Validation reads it to decide whether an image
     * the user has not re-picked is already stored.
     */
    private KycResponse.KycData existingKycData;
    /**
     * True when the loaded record has at least one text field or image URL. It shows the edit
     * button, switches the button text to update, and picks the update or submit failure message.
     */
    private boolean hasExistingData;
    /**
     * Set only through setSubmitting. While it is true, a second submit is ignored, reloads on
     * reconnect are skipped, and inputs stay disabled.
     */
    private boolean isSubmitting;
    /**
     * The requested edit state. It is kept apart from isSubmitting so that setSubmitting can
     * reapply it after an upload ends.
     */
    private boolean editable;
    /**
     * URIs of images picked in this session. A null means that slot either keeps its stored server
     * image or still needs one.
     */
    private Uri panImageUri, aadharImageUri, chequeImageUri;
    /**
     * Holds cache files created by buildNormalizedJpeg. The worker thread adds to it and onDestroy
     * empties it, so both sides lock on the list.
     */
    private final List<File> tempImageFiles = new ArrayList<>();

    /**
     * The most recent in-flight request of each kind. Callbacks act only when the call they
     * receive is still the stored one.
     */
    private Call<KycResponse> activeLoadCall;
    private Call<KycResponse> activeSubmitCall;
    private AlertDialog uploadProgressDialog;
    private DialogKycUploadProgressBinding uploadBinding;

    /**
     * The pickers are registered as field initializers, so registration happens before the
     * activity starts, as AndroidX requires. The index 0, 1 or 2 selects the PAN, Aadhaar or
     * cheque slot in onImagePicked.
     */
    private final ActivityResultLauncher<String> panImagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri, 0));
    private final ActivityResultLauncher<String> aadharImagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri, 1));
    private final ActivityResultLauncher<String> chequeImagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri, 2));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKycactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        KeyboardScrollHelper.attach(binding.scrollKycContent, binding.etPanNumber, binding.etAadharNumber,
                binding.etUpiId, binding.etBankAccountNumber, binding.etBankIfsc);

        sessionManager = SessionManager.getInstance(this);
        accessToken = sessionManager.getAccessToken();
        api = AuthApiClient.getClient().create(AuthApiInterface.class);
        // A pending KYC login takes precedence over a registration login mode; anything else is
        // NORMAL.
        if (sessionManager.hasPendingKycVendorLogin()) {
            mode = Mode.LOGIN_KYC;
        } else if ("registration".equalsIgnoreCase(sessionManager.getLoginMode())) {
            mode = Mode.REGISTRATION;
        } else {
            mode = Mode.NORMAL;
        }

        binding.btnBack.setOnClickListener(v -> finish());
        // Editing unlocks every field and image card, so the vendor can change any part of stored
        // KYC data.
        binding.btnEditKyc.setOnClickListener(v -> {
            setEditable(true);
            binding.tvKycMessage.setText(R.string.vendor_kyc_edit_upload_hint);
            Toast.makeText(this, R.string.vendor_kyc_edit_enabled, Toast.LENGTH_SHORT).show();
        });
        binding.cardPanUpload.setOnClickListener(v -> panImagePicker.launch("image/*"));
        binding.cardAadharUpload.setOnClickListener(v -> aadharImagePicker.launch("image/*"));
        binding.cardChequeUpload.setOnClickListener(v -> chequeImagePicker.launch("image/*"));
        binding.btnSubmitKyc.setOnClickListener(v -> submitKyc());

        // Renders the empty, editable state and the not-started status before the network result
        // arrives. A failed load still leaves a usable form.
        applyLoadedKyc(null);
        loadKyc();
    }

    @Override
    protected void onDestroy() {
        // Cancelling and then clearing both call references makes any late callback fail its call
        // check and return without touching the destroyed views.
        if (activeLoadCall != null) activeLoadCall.cancel();
        if (activeSubmitCall != null) activeSubmitCall.cancel();
        activeLoadCall = null;
        activeSubmitCall = null;
        dismissUploadProgressDialog();
        // Deletes every prepared JPEG, whether or not it was uploaded or rejected as too large,
        // because prepareImagePart records each file before checking its size.
        synchronized (tempImageFiles) {
            for (File file : tempImageFiles) {
                if (file.exists()) file.delete();
            }
            tempImageFiles.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        // After a reconnect the data is reloaded, but never during an upload, because
        // applyLoadedKyc would reset the form and edit state underneath it.
        if (isActive() && !isSubmitting) loadKyc();
    }

    // =========================
    // LOADING
    // =========================

    private void loadKyc() {
        // Without a token the screen cannot load anything, so it closes. A missing network only
        // shows a message and keeps the current form.
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, R.string.vendor_kyc_login_required, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.vendor_kyc_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        showSkeleton(true);
        // A new load replaces any earlier one. The cancelled call's callback then sees a different
        // activeLoadCall and is ignored.
        if (activeLoadCall != null) activeLoadCall.cancel();
        activeLoadCall = api.getKycData("Bearer " + accessToken);
        activeLoadCall.enqueue(new Callback<KycResponse>() {
            @Override
            public void onResponse(Call<KycResponse> call, Response<KycResponse> response) {
                // Drops responses that arrive after the activity has ended or that belong to a
                // superseded load.
                if (!isActive() || call != activeLoadCall) return;
                activeLoadCall = null;
                showSkeleton(false);
                if (response.code() == 401) {
                    onSessionExpired();
                    return;
                }
                // A successful response with no kyc object calls applyLoadedKyc(null) and shows
                // the empty form.
                if (isSuccessful(response)) {
                    applyLoadedKyc(response.body().getKyc());
                    return;
                }
                Toast.makeText(KYCActivity.this, modeText(R.string.vendor_kyc_load_failed,
                        R.string.vendor_kyc_load_failed_login_kyc, R.string.vendor_kyc_load_failed_registration),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<KycResponse> call, Throwable t) {
                if (!isActive() || call != activeLoadCall) return;
                activeLoadCall = null;
                showSkeleton(false);
                Log.e(TAG, "getKycData failed: " + t.getMessage());
                Toast.makeText(KYCActivity.this, modeText(R.string.vendor_kyc_load_failed,
                        R.string.vendor_kyc_load_failed_login_kyc, R.string.vendor_kyc_load_failed_registration),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showSkeleton(boolean show) {
        binding.layoutKycSkeleton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) binding.layoutKycSkeleton.startShimmer(); else binding.layoutKycSkeleton.stopShimmer();
        binding.scrollKycContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Shows the loaded data (null = none); existing data starts read-only behind the edit button. */
    private void applyLoadedKyc(@Nullable KycResponse.KycData data) {
        existingKycData = data;
        // A record that exists but has every field empty counts as no data. The form then stays
        // editable and shows the submit label.
        hasExistingData = data != null && (!TextUtils.isEmpty(data.getPanNumber())
                || !TextUtils.isEmpty(data.getAadharNumber()) || !TextUtils.isEmpty(data.getUpiId())
                || !TextUtils.isEmpty(data.getBankAccountNumber()) || !TextUtils.isEmpty(data.getBankIfsc())
                || !TextUtils.isEmpty(data.getPanImageUrl()) || !TextUtils.isEmpty(data.getAadharImageUrl())
                || !TextUtils.isEmpty(data.getChequeImageUrl()));
        if (hasExistingData) {
            setTextIfPresent(binding.etPanNumber, data.getPanNumber());
            setTextIfPresent(binding.etAadharNumber, data.getAadharNumber());
            setTextIfPresent(binding.etUpiId, data.getUpiId());
            setTextIfPresent(binding.etBankAccountNumber, data.getBankAccountNumber());
            setTextIfPresent(binding.etBankIfsc, data.getBankIfsc());
            showStoredImage(binding.ivPanPreview, binding.tvPanStatus, binding.cardPanUpload, data.getPanImageUrl());
            showStoredImage(binding.ivAadharPreview, binding.tvAadharStatus, binding.cardAadharUpload, data.getAadharImageUrl());
            showStoredImage(binding.ivChequePreview, binding.tvChequeStatus, binding.cardChequeUpload, data.getChequeImageUrl());
        }
        binding.btnSubmitKyc.setText(hasExistingData ? R.string.vendor_kyc_update_cta : R.string.vendor_kyc_submit_cta);
        // Stored data opens read-only and the edit button unlocks it; a first-time vendor gets an
        // editable form straight away.
        setEditable(!hasExistingData);
        updateKycStatus();
    }

    private void showStoredImage(ImageView preview, TextView status, MaterialCardView card, String url) {
        // Slots without a stored URL keep their current preview and label.
        if (TextUtils.isEmpty(url)) return;
        Glide.with(this).load(url).placeholder(R.drawable.ic_document).error(R.drawable.ic_document).into(preview);
        markImage(status, card, getString(R.string.vendor_kyc_image_uploaded), R.color.success);
    }

    private void setEditable(boolean editable) {
        this.editable = editable;
        for (View v : new View[] {binding.etPanNumber, binding.etAadharNumber, binding.etUpiId,
                binding.etBankAccountNumber, binding.etBankIfsc}) {
            // Inputs are usable only when editing is allowed and no upload is running.
            v.setEnabled(editable && !isSubmitting);
        }
        binding.cardPanUpload.setClickable(editable && !isSubmitting);
        binding.cardAadharUpload.setClickable(editable && !isSubmitting);
        binding.cardChequeUpload.setClickable(editable && !isSubmitting);
        binding.btnSubmitKyc.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The edit button appears only for stored data that is currently locked.
        binding.btnEditKyc.setVisibility(hasExistingData && !editable ? View.VISIBLE : View.GONE);
    }

    /** Weights as on the profile: PAN 20, Aadhaar 20, UPI or bank 20, PAN image 15, Aadhaar image 15, cheque 10. */
    private void updateKycStatus() {
        // Progress is built from the stored server record, not from unsaved input. For example,
        // PAN, Aadhaar, a UPI ID and a PAN image give 20 + 20 + 20 + 15 = 75.
        KycResponse.KycData k = existingKycData;
        int progress = 0;
        if (k != null) {
            if (!TextUtils.isEmpty(k.getPanNumber())) progress += 20;
            if (!TextUtils.isEmpty(k.getAadharNumber())) progress += 20;
            // UPI and bank share one 20-point slot, so having both still adds only 20.
            if (!TextUtils.isEmpty(k.getUpiId()) || !TextUtils.isEmpty(k.getBankAccountNumber())) progress += 20;
            if (!TextUtils.isEmpty(k.getPanImageUrl())) progress += 15;
            if (!TextUtils.isEmpty(k.getAadharImageUrl())) progress += 15;
            if (!TextUtils.isEmpty(k.getChequeImageUrl())) progress += 10;
        }
        binding.progressKyc.setProgress(progress);

        String approval = k != null && k.getApprovalStatus() != null ? k.getApprovalStatus().trim() : "";
        String approvalMessage = k != null ? k.getApprovalMessage() : null;
        // The approval status is checked in order: rejected, then pending, then completed or
        // approved, then any stored data as in progress, else not started. A completed flag
        // therefore does not hide a rejection.
        if ("rejected".equalsIgnoreCase(approval)) {
            setStatus(R.string.vendor_kyc_status_rejected, R.color.error_red,
                    approvalMessage, getString(R.string.vendor_kyc_edit_upload_hint));
        } else if ("pending".equalsIgnoreCase(approval)) {
            setStatus(R.string.vendor_kyc_status_pending, R.color.warning,
                    approvalMessage, getString(R.string.vendor_kyc_pending_approval_default));
        } else if (k != null && (Boolean.TRUE.equals(k.getIsKycCompleted()) || "approved".equalsIgnoreCase(approval))) {
            setStatus(R.string.vendor_kyc_status_completed, R.color.success,
                    approvalMessage, getString(R.string.vendor_kyc_status_completed_message));
        } else if (hasExistingData) {
            setStatus(R.string.vendor_kyc_status_in_progress, R.color.warning,
                    null, getString(R.string.vendor_kyc_status_in_progress_message));
        } else {
            setStatus(R.string.vendor_kyc_status_not_started, R.color.error_red, null,
                    modeText(R.string.vendor_kyc_status_not_started_message,
                            R.string.vendor_kyc_login_kyc_message, R.string.vendor_kyc_registration_message));
        }
    }

    private void setStatus(int labelRes, int colorRes, @Nullable String message, String fallbackMessage) {
        binding.tvKycStatus.setText(labelRes);
        binding.tvKycStatus.setTextColor(ContextCompat.getColor(this, colorRes));
        // Prefers the server's approval message and falls back to the local text when it is null
        // or empty.
        binding.tvKycMessage.setText(TextUtils.isEmpty(message) ? fallbackMessage : message);
    }

    private void onImagePicked(Uri uri, int which) {
        if (uri == null || !isActive()) return;
        // Index 0 maps to PAN, 1 to Aadhaar, and any other value to the cheque slot. The three
        // lookups and the assignment must use the same mapping.
        ImageView preview = which == 0 ? binding.ivPanPreview : which == 1 ? binding.ivAadharPreview : binding.ivChequePreview;
        TextView status = which == 0 ? binding.tvPanStatus : which == 1 ? binding.tvAadharStatus : binding.tvChequeStatus;
        MaterialCardView card = which == 0 ? binding.cardPanUpload : which == 1 ? binding.cardAadharUpload : binding.cardChequeUpload;
        // A cancelled picker delivers a null URI, which the guard above drops, so a previous
        // selection is kept.
        if (which == 0) panImageUri = uri; else if (which == 1) aadharImageUri = uri; else chequeImageUri = uri;
        Glide.with(this).load(uri).placeholder(R.drawable.ic_document).error(R.drawable.ic_document).into(preview);
        markImage(status, card, getString(R.string.vendor_kyc_image_selected), R.color.success);
    }

    // =========================
    // VALIDATION
    // =========================

    /** Every check runs, so all field and image errors show at once. */
    private boolean validateInputs() {
        boolean valid = true;
        // Clears the errors from the last attempt before running the checks again.
        for (TextView error : new TextView[] {binding.tvPanError, binding.tvAadharError, binding.tvUpiError, binding.tvBankError}) {
            error.setVisibility(View.GONE);
        }

        // The uppercased PAN is written back into the field, so the user sees the value that is
        // checked and sent. For example, "abcde1234f" becomes "ABCDE1234F" and matches.
        String pan = textOf(binding.etPanNumber).toUpperCase(Locale.US);
        binding.etPanNumber.setText(pan);
        if (pan.isEmpty()) {
            valid = fieldError(binding.tvPanError, R.string.vendor_kyc_error_pan_required);
        } else if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            valid = fieldError(binding.tvPanError, R.string.vendor_kyc_error_pan_invalid);
        }

        String aadhar = textOf(binding.etAadharNumber);
        if (aadhar.isEmpty()) {
            valid = fieldError(binding.tvAadharError, R.string.vendor_kyc_error_aadhar_required);
        } else if (!aadhar.matches("\\d{12}")) {
            valid = fieldError(binding.tvAadharError, R.string.vendor_kyc_error_aadhar_invalid);
        }

        String upi = textOf(binding.etUpiId);
        String account = textOf(binding.etBankAccountNumber);
        String ifsc = textOf(binding.etBankIfsc).toUpperCase(Locale.US);
        binding.etBankIfsc.setText(ifsc);
        // At least one payout method is required. The second call only shows the bank hint; valid
        // is already false.
        if (upi.isEmpty() && account.isEmpty() && ifsc.isEmpty()) {
            valid = fieldError(binding.tvUpiError, R.string.vendor_kyc_error_payment_required);
            fieldError(binding.tvBankError, R.string.vendor_kyc_payment_hint);
        }
        // The only check on a UPI ID is that it contains "@".
        if (!upi.isEmpty() && !upi.contains("@")) {
            valid = fieldError(binding.tvUpiError, R.string.vendor_kyc_error_upi_invalid);
        }
        // Entering either bank field makes both required. The IFSC must be four letters, a zero,
        // then six letters or digits, such as "ABCD0123456".
        if (!account.isEmpty() || !ifsc.isEmpty()) {
            if (account.isEmpty()) {
                valid = fieldError(binding.tvBankError, R.string.vendor_kyc_error_bank_required);
            } else if (ifsc.isEmpty()) {
                valid = fieldError(binding.tvBankError, R.string.vendor_kyc_error_ifsc_required);
            } else if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                valid = fieldError(binding.tvBankError, R.string.vendor_kyc_error_ifsc_invalid);
            }
        }

        // A missing image is an error only when the slot has neither a new pick nor a stored URL.
        if (panImageUri == null && (existingKycData == null || TextUtils.isEmpty(existingKycData.getPanImageUrl()))) {
            valid = imageError(binding.tvPanStatus, binding.cardPanUpload, R.string.vendor_kyc_error_pan_image);
        }
        if (aadharImageUri == null && (existingKycData == null || TextUtils.isEmpty(existingKycData.getAadharImageUrl()))) {
            valid = imageError(binding.tvAadharStatus, binding.cardAadharUpload, R.string.vendor_kyc_error_aadhar_image);
        }
        if (chequeImageUri == null && (existingKycData == null || TextUtils.isEmpty(existingKycData.getChequeImageUrl()))) {
            valid = imageError(binding.tvChequeStatus, binding.cardChequeUpload, R.string.vendor_kyc_error_cheque_image);
        }
        return valid;
    }

    private boolean fieldError(TextView errorView, int messageRes) {
        errorView.setText(messageRes);
        errorView.setVisibility(View.VISIBLE);
        return false;
    }

    private boolean imageError(TextView status, MaterialCardView card, int messageRes) {
        markImage(status, card, getString(messageRes), R.color.error_red);
        return false;
    }

    private void markImage(TextView status, MaterialCardView card, String text, int colorRes) {
        status.setText(text);
        status.setTextColor(ContextCompat.getColor(this, colorRes));
        card.setStrokeColor(ContextCompat.getColorStateList(this, colorRes));
    }

    // =========================
    // SUBMIT
    // =========================

    private void submitKyc() {
        // validateInputs runs before the network and token checks, so field errors are shown even
        // when offline.
        if (isSubmitting || !validateInputs()) return;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.vendor_kyc_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, modeText(R.string.vendor_kyc_login_required,
                    R.string.vendor_kyc_submit_blocked_login_kyc, R.string.vendor_kyc_submit_blocked_registration),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Locks the inputs and opens the dialog at 8% while the images are prepared off the main
        // thread.
        setSubmitting(true);
        showUploadProgressDialog();
        updateUploadProgress(8, R.string.vendor_kyc_upload_preparing);

        // Snapshots the URIs so the worker thread uses the picks made at the moment of submit.
        Uri aadharUri = aadharImageUri, panUri = panImageUri, chequeUri = chequeImageUri;
        new Thread(() -> {
            // Image decoding and compression run on a plain background thread; the result is
            // handed back through runOnUiThread.
            MultipartBody.Part aadharPart = prepareImagePart(aadharUri, "aadhar_image", "Aadhaar");
            MultipartBody.Part panPart = prepareImagePart(panUri, "pan_image", "PAN");
            MultipartBody.Part chequePart = prepareImagePart(chequeUri, "cheque_image", "Cheque");
            runOnUiThread(() -> {
                if (!isActive()) return;
                // A null part for a non-null URI means preparation failed, and prepareImagePart
                // has already shown a message. A null part for a null URI means the stored server
                // image is kept.
                if ((aadharUri != null && aadharPart == null) || (panUri != null && panPart == null)
                        || (chequeUri != null && chequePart == null)) {
                    dismissUploadProgressDialog();
                    setSubmitting(false);
                    return;
                }
                sendKyc(aadharPart, panPart, chequePart);
            });
        }).start();
    }

    private void sendKyc(MultipartBody.Part aadharPart, MultipartBody.Part panPart, MultipartBody.Part chequePart) {
        // A client per submit, so the progress interceptor applies to this upload only.
        AuthApiInterface uploadApi = AuthApiClient.getClient().newBuilder()
                .client(AuthApiClient.getHttpClient().newBuilder().addNetworkInterceptor(chain -> {
                    Request original = chain.request();
                    // Requests without a body pass through unchanged; only bodies are wrapped to
                    // report progress.
                    if (original.body() == null) return chain.proceed(original);
                    // The wrapper reports bytes through onUploadBytes. As a network interceptor,
                    // it sees the body as it is written to the connection.
                    return chain.proceed(original.newBuilder()
                            .method(original.method(), new UserKYCActivity.ProgressRequestBody(original.body(), this::onUploadBytes))
                            .build());
                }).build())
                .build().create(AuthApiInterface.class);

        // The text fields are read again here rather than taken from validation. PAN and IFSC are
        // uppercased again, and null image parts stand for slots not re-picked.
        activeSubmitCall = uploadApi.updateVendorKyc("Bearer " + accessToken,
                RequestBody.create(TEXT_PLAIN, textOf(binding.etBankAccountNumber)),
                RequestBody.create(TEXT_PLAIN, textOf(binding.etBankIfsc).toUpperCase(Locale.US)),
                RequestBody.create(TEXT_PLAIN, textOf(binding.etUpiId)),
                RequestBody.create(TEXT_PLAIN, textOf(binding.etAadharNumber)),
                RequestBody.create(TEXT_PLAIN, textOf(binding.etPanNumber).toUpperCase(Locale.US)),
                aadharPart, panPart, chequePart);
        activeSubmitCall.enqueue(new Callback<KycResponse>() {
            @Override
            public void onResponse(Call<KycResponse> call, Response<KycResponse> response) {
                if (!isActive() || call != activeSubmitCall) return;
                activeSubmitCall = null;
                updateUploadProgress(100, R.string.vendor_kyc_upload_processing);
                dismissUploadProgressDialog();
                setSubmitting(false);
                if (response.code() == 401) {
                    onSessionExpired();
                    return;
                }
                if (isSuccessful(response)) {
                    onSubmitSuccess(response.body().getKyc());
                    return;
                }
                // A 2xx body that failed isSuccessful supplies its own message; otherwise the
                // "message" field of the JSON error body is used.
                String message = response.body() != null ? response.body().getMessage() : errorMessage(response);
                Toast.makeText(KYCActivity.this, friendlyMessage(message), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<KycResponse> call, Throwable t) {
                // Cancelled calls return silently, so onDestroy's cancel shows no error toast.
                if (!isActive() || call != activeSubmitCall || call.isCanceled()) return;
                activeSubmitCall = null;
                Log.e(TAG, "updateVendorKyc failed: " + t.getMessage());
                dismissUploadProgressDialog();
                setSubmitting(false);
                Toast.makeText(KYCActivity.this, R.string.vendor_kyc_error_generic, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void onSubmitSuccess(@Nullable KycResponse.KycData kyc) {
        // Captured before applyLoadedKyc replaces hasExistingData, so the toast says update only
        // when data existed before this submit.
        boolean wasUpdate = hasExistingData;
        // Clearing the picks means the next validation relies on the stored URLs and does not
        // resend the same files.
        panImageUri = null;
        aadharImageUri = null;
        chequeImageUri = null;
        if (mode == Mode.NORMAL) {
            // With no kyc object in the response, the record is fetched again instead.
            if (kyc != null) applyLoadedKyc(kyc); else loadKyc();
            Toast.makeText(this, wasUpdate ? R.string.vendor_kyc_update_success_message
                    : R.string.vendor_kyc_submit_success_message, Toast.LENGTH_LONG).show();
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.vendor_kyc_submitted_dialog_title)
                .setMessage(R.string.vendor_kyc_submitted_dialog_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Intent next;
                    // Only the login-pending flow activates the stashed session and goes to
                    // MainActivity. Registration moves to PendingApprovalActivity.
                    if (mode == Mode.LOGIN_KYC) {
                        sessionManager.activateVendorSessionAfterKycSuccess();
                        next = new Intent(this, MainActivity.class);
                    } else {
                        next = new Intent(this, PendingApprovalActivity.class);
                    }
                    // Clearing the task leaves this screen and the login screens off the back
                    // stack.
                    next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(next);
                    finish();
                })
                .show();
    }

    /** A 401: the stored vendor session is dropped and the vendor signs in again. */
    private void onSessionExpired() {
        Toast.makeText(this, modeText(R.string.vendor_kyc_login_required,
                R.string.vendor_kyc_session_expired_login_kyc, R.string.vendor_kyc_session_expired_registration),
                Toast.LENGTH_LONG).show();
        // The session is cleared before the login screen is started in a fresh task.
        sessionManager.logout();
        startActivity(new Intent(this, LoginPage.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private void setSubmitting(boolean submitting) {
        isSubmitting = submitting;
        binding.btnSubmitKyc.setEnabled(!submitting);
        binding.btnBack.setClickable(!submitting);
        // Reapplies the current edit state so field and card enablement picks up the new
        // isSubmitting value.
        setEditable(editable);
    }

    private void onUploadBytes(long written, long total) {
        if (total <= 0L) return;
        // Upload bytes fill 12% to 82% of the dialog, and the response jumps to 100. For example,
        // 500,000 of 1,000,000 bytes gives 12 + 35 = 47%. An unknown or zero total is ignored.
        int percent = 12 + (int) ((written * 70L) / total);
        runOnUiThread(() -> updateUploadProgress(percent, R.string.vendor_kyc_upload_uploading));
    }

    private void showUploadProgressDialog() {
        // A dialog is already showing, so no second one is created.
        if (uploadProgressDialog != null) return;
        uploadBinding = DialogKycUploadProgressBinding.inflate(getLayoutInflater());
        uploadProgressDialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.vendor_kyc_upload_title)
                .setMessage(R.string.vendor_kyc_upload_hint)
                .setView(uploadBinding.getRoot())
                .setCancelable(false)
                .show();
    }

    private void updateUploadProgress(int percent, int statusRes) {
        // Progress posted after the dialog is dismissed finds uploadBinding null and does nothing.
        if (uploadBinding == null || !isActive()) return;
        int clamped = Math.max(0, Math.min(100, percent));
        uploadBinding.tvKycUploadPercent.setText(clamped + "%");
        uploadBinding.tvKycUploadStatus.setText(statusRes);
        uploadBinding.progressKycUpload.setProgress(clamped);
    }

    private void dismissUploadProgressDialog() {
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) uploadProgressDialog.dismiss();
        // Clearing both references lets a later submit create a fresh dialog.
        uploadProgressDialog = null;
        uploadBinding = null;
    }

    // =========================
    // IMAGES
    // =========================

    /** The picked image as a JPEG part of at most 5 MiB, or null (with a message) when it can't be. */
    @Nullable
    private MultipartBody.Part prepareImagePart(@Nullable Uri uri, String partName, String label) {
        // No pick gives a null part, which the caller treats as keeping the stored image.
        if (uri == null) return null;
        File file = null;
        try {
            file = buildNormalizedJpeg(uri);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepareImagePart: " + e.getMessage());
        }
        if (file == null) {
            runOnUiThread(() -> Toast.makeText(this, getString(R.string.vendor_kyc_error_image_read, label), Toast.LENGTH_LONG).show());
            return null;
        }
        // The file is recorded before the size check, so a rejected file is still deleted in
        // onDestroy.
        synchronized (tempImageFiles) {
            tempImageFiles.add(file);
        }
        // Files over 5 MiB are refused with a message rather than sent.
        if (file.length() > MAX_IMAGE_BYTES) {
            runOnUiThread(() -> Toast.makeText(this, getString(R.string.vendor_kyc_error_image_too_large, label), Toast.LENGTH_LONG).show());
            return null;
        }
        // Every part is sent as image/jpeg with the cache file's generated name, whatever the
        // source format was.
        return MultipartBody.Part.createFormData(partName, file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    /** Decodes with a power-of-two sample (longer side at most 2048) and compresses until 3 MB or quality 55. */
    @Nullable
    private File buildNormalizedJpeg(Uri uri) throws IOException {
        ContentResolver cr = getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the dimensions; the stream is used up, so the second pass
        // opens the URI again.
        try (InputStream in = cr.openInputStream(uri)) {
            if (in == null) return null;
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Zero or negative bounds mean the content is not a decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        int largest = Math.max(bounds.outWidth, bounds.outHeight);
        decode.inSampleSize = 1;
        while (largest / decode.inSampleSize > 2048) decode.inSampleSize *= 2;
        Bitmap bitmap;
        try (InputStream in = cr.openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) return null;
        // System.nanoTime gives each prepared image its own cache file name.
        File out = new File(getCacheDir(), "vendor_kyc_upload_" + System.nanoTime() + ".jpg");
        try {
            // Quality steps through 92, 85, 78, 71, 64 and 57, rewriting the same file each time,
            // and stops at the first result of 3 MB or less. The last attempt is kept even if it
            // is larger.
            for (int quality = 92; quality >= 55; quality -= 7) {
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                }
                if (out.length() <= 3L * 1024L * 1024L) break;
            }
        } finally {
            // The bitmap is released even when writing throws.
            bitmap.recycle();
        }
        // An empty output file is deleted and reported as a failure.
        if (out.length() == 0) {
            out.delete();
            return null;
        }
        return out;
    }

    // =========================
    // HELPERS
    // =========================

    private static boolean isSuccessful(Response<KycResponse> response) {
        KycResponse body = response.body();
        // A response counts as successful when it is 2xx with a body whose status is "success" or
        // which carries a kyc object.
        return response.isSuccessful() && body != null
                && ((body.getStatus() != null && "success".equalsIgnoreCase(body.getStatus().trim())) || body.getKyc() != null);
    }

    private static String errorMessage(Response<?> response) {
        try {
            // Any read or JSON error returns an empty string, which friendlyMessage turns into the
            // generic failure message.
            return response.errorBody() == null ? "" : new JSONObject(response.errorBody().string()).optString("message", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Server text only picks one of the local messages (PAN, Aadhaar, IFSC, UPI, else the failure). */
    private String friendlyMessage(String serverMessage) {
        // Keywords are checked in a fixed order. For example, "Invalid IFSC code" contains none of
        // the PAN or Aadhaar words, so the IFSC message is chosen.
        String lower = serverMessage == null ? "" : serverMessage.toLowerCase(Locale.US);
        if (lower.contains("pan")) return getString(R.string.vendor_kyc_error_pan_invalid);
        if (lower.contains("aadhar") || lower.contains("aadhaar")) return getString(R.string.vendor_kyc_error_aadhar_invalid);
        if (lower.contains("ifsc")) return getString(R.string.vendor_kyc_error_ifsc_invalid);
        if (lower.contains("upi")) return getString(R.string.vendor_kyc_error_upi_invalid);
        return getString(hasExistingData ? R.string.vendor_kyc_update_failed : R.string.vendor_kyc_submit_failed);
    }

    private String modeText(int normalRes, int loginKycRes, int registrationRes) {
        // NORMAL, and any other value, uses the first resource.
        return getString(mode == Mode.LOGIN_KYC ? loginKycRes : mode == Mode.REGISTRATION ? registrationRes : normalRes);
    }

    private boolean isActive() {
        // Async callbacks use this before touching views, to avoid working on a finishing or
        // destroyed activity.
        return !isFinishing() && !isDestroyed();
    }

    private static void setTextIfPresent(TextInputEditText field, String value) {
        if (!TextUtils.isEmpty(value)) field.setText(value);
    }

    private static String textOf(TextInputEditText field) {
        // The text is trimmed, and a null Editable reads as an empty string, so isEmpty checks
        // also treat whitespace-only input as empty.
        return field.getText() != null ? field.getText().toString().trim() : "";
    }
}
