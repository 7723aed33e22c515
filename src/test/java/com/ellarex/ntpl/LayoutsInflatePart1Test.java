package com.ellarex.ntpl;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ellarex.ntpl.databinding.ActivityAllTokenButPageBinding;
import com.ellarex.ntpl.databinding.ActivityAppLockBinding;
import com.ellarex.ntpl.databinding.ActivityApplicationPipelineBinding;
import com.ellarex.ntpl.databinding.ActivityCreditScoreBinding;
import com.ellarex.ntpl.databinding.ActivityEarningsBinding;
import com.ellarex.ntpl.databinding.ActivityForgotPasswordBinding;
import com.ellarex.ntpl.databinding.ActivityFrefillPageBinding;
import com.ellarex.ntpl.databinding.ActivityKycactivityBinding;
import com.ellarex.ntpl.databinding.ActivityLoginPageBinding;
import com.ellarex.ntpl.databinding.ActivityMainBinding;
import com.ellarex.ntpl.databinding.ActivityNotificationBinding;
import com.ellarex.ntpl.databinding.ActivityPendingApprovalBinding;
import com.ellarex.ntpl.databinding.ActivityPolicyWebviewBinding;
import com.ellarex.ntpl.databinding.ActivityProductListingBinding;
import com.ellarex.ntpl.databinding.ActivityProductWebviewBinding;
import com.ellarex.ntpl.databinding.ActivityProductsForGestOnlyBinding;
import com.ellarex.ntpl.databinding.ActivityRegPageBinding;
import com.ellarex.ntpl.databinding.ActivitySplaceScreenBinding;
import com.ellarex.ntpl.databinding.ActivityUserCreditCheckProBinding;
import com.ellarex.ntpl.databinding.ActivityUserHomePageBinding;
import com.ellarex.ntpl.databinding.ActivityUserKycBinding;
import com.ellarex.ntpl.databinding.ActivityWalletBinding;
import com.ellarex.ntpl.databinding.ActivityWithdrawalBinding;
import com.ellarex.ntpl.databinding.BottomSheetBuyCreditCoinsBinding;
import com.ellarex.ntpl.databinding.BottomSheetCreditCheckMethodBinding;
import com.ellarex.ntpl.databinding.DialogApplicationsFiltersBinding;
import com.ellarex.ntpl.databinding.DialogCustomerFilterBinding;
import com.ellarex.ntpl.databinding.DialogFullScreenImageBinding;
import com.ellarex.ntpl.databinding.DialogKycUploadProgressBinding;
import com.ellarex.ntpl.databinding.DialogNewWithdrawalBinding;
import com.ellarex.ntpl.databinding.DialogTokenHistoryFilterBinding;
import com.ellarex.ntpl.databinding.DialogUserApplicationsFilterBinding;
import com.ellarex.ntpl.databinding.DialogUserProfileEditBinding;
import com.ellarex.ntpl.databinding.DialogWalletLedgerFiltersBinding;
import com.ellarex.ntpl.databinding.DialogWithdrawalFiltersBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflates the activity, bottom-sheet and dialog layouts under the app theme: each through its
 * binding class, whose bind() throws when a view is missing or of another type, and the layouts
 * without a binding by the ids their screens look up.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflatePart1Test {

    private interface Inflate {
        ViewBinding run(LayoutInflater inflater);
    }

    @Test
    public void layoutsInflateAndHoldEveryViewTheCodeReads() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NTPL);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failures = new ArrayList<>();

        Map<String, Inflate> bindings = new LinkedHashMap<>();
        bindings.put("activity_all_token_but_page", ActivityAllTokenButPageBinding::inflate);
        bindings.put("activity_app_lock", ActivityAppLockBinding::inflate);
        bindings.put("activity_application_pipeline", ActivityApplicationPipelineBinding::inflate);
        bindings.put("activity_credit_score", ActivityCreditScoreBinding::inflate);
        bindings.put("activity_earnings", ActivityEarningsBinding::inflate);
        bindings.put("activity_forgot_password", ActivityForgotPasswordBinding::inflate);
        bindings.put("activity_frefill_page", ActivityFrefillPageBinding::inflate);
        bindings.put("activity_kycactivity", ActivityKycactivityBinding::inflate);
        bindings.put("activity_login_page", ActivityLoginPageBinding::inflate);
        bindings.put("activity_main", ActivityMainBinding::inflate);
        bindings.put("activity_notification", ActivityNotificationBinding::inflate);
        bindings.put("activity_pending_approval", ActivityPendingApprovalBinding::inflate);
        bindings.put("activity_policy_webview", ActivityPolicyWebviewBinding::inflate);
        bindings.put("activity_product_listing", ActivityProductListingBinding::inflate);
        bindings.put("activity_product_webview", ActivityProductWebviewBinding::inflate);
        bindings.put("activity_products_for_gest_only", ActivityProductsForGestOnlyBinding::inflate);
        bindings.put("activity_reg_page", ActivityRegPageBinding::inflate);
        bindings.put("activity_splace_screen", ActivitySplaceScreenBinding::inflate);
        bindings.put("activity_user_credit_check_pro", ActivityUserCreditCheckProBinding::inflate);
        bindings.put("activity_user_home_page", ActivityUserHomePageBinding::inflate);
        bindings.put("activity_user_kyc", ActivityUserKycBinding::inflate);
        bindings.put("activity_wallet", ActivityWalletBinding::inflate);
        bindings.put("activity_withdrawal", ActivityWithdrawalBinding::inflate);
        bindings.put("bottom_sheet_buy_credit_coins", BottomSheetBuyCreditCoinsBinding::inflate);
        bindings.put("bottom_sheet_credit_check_method", BottomSheetCreditCheckMethodBinding::inflate);
        bindings.put("dialog_applications_filters", DialogApplicationsFiltersBinding::inflate);
        bindings.put("dialog_customer_filter", DialogCustomerFilterBinding::inflate);
        bindings.put("dialog_full_screen_image", DialogFullScreenImageBinding::inflate);
        bindings.put("dialog_kyc_upload_progress", DialogKycUploadProgressBinding::inflate);
        bindings.put("dialog_new_withdrawal", DialogNewWithdrawalBinding::inflate);
        bindings.put("dialog_token_history_filter", DialogTokenHistoryFilterBinding::inflate);
        bindings.put("dialog_user_applications_filter", DialogUserApplicationsFilterBinding::inflate);
        bindings.put("dialog_user_profile_edit", DialogUserProfileEditBinding::inflate);
        bindings.put("dialog_wallet_ledger_filters", DialogWalletLedgerFiltersBinding::inflate);
        bindings.put("dialog_withdrawal_filters", DialogWithdrawalFiltersBinding::inflate);
        for (Map.Entry<String, Inflate> e : bindings.entrySet()) {
            try {
                if (e.getValue().run(inflater).getRoot() == null) {
                    failures.add(e.getKey() + ": no root");
                }
            } catch (RuntimeException ex) {
                Throwable cause = ex;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(e.getKey() + ": " + ex.getMessage() + " <- " + cause);
            }
        }

        expectIds(inflater, R.layout.activity_gest_credit_check_page, failures,
                R.id.guestCreditRoot, R.id.guestCreditScroll, R.id.layoutGuestCreditHeader,
                R.id.shimmerGuestCreditHeader, R.id.btnGuestCreditBack, R.id.tvGuestCreditTitle,
                R.id.tvGuestCreditSubtitle, R.id.tvGuestCreditStep,
                R.id.layoutGuestCreditTypeToggle, R.id.cardGuestCredit, R.id.tvGuestCredit,
                R.id.cardGuestCreditPro, R.id.tvGuestCreditPro, R.id.sectionGuestDetails,
                R.id.tvGuestDetailsTitle, R.id.etGuestFullName, R.id.tvGuestFullNameError,
                R.id.etGuestPan, R.id.tvGuestPanError, R.id.etGuestEmail, R.id.tvGuestEmailError,
                R.id.etGuestPhone, R.id.tvGuestPhoneError, R.id.etGuestAadhaarPhone,
                R.id.tvGuestAadhaarPhoneError, R.id.sectionGuestOtp, R.id.tvGuestOtpSubtitle,
                R.id.etGuestOtp, R.id.tvGuestOtpError, R.id.tvGuestResendOtp,
                R.id.btnGuestVerifyOtp, R.id.sectionGuestResult, R.id.guestResultGauge,
                R.id.tvGuestScoreLabel, R.id.tvGuestScoreRangeLabel, R.id.viewGuestScoreProgress,
                R.id.tvGuestResultName, R.id.tvGuestResultPan, R.id.tvGuestResultPhone,
                R.id.tvGuestResultEmail, R.id.tvGuestResultMode, R.id.tvGuestResultSummary,
                R.id.btnGuestPreviewResult, R.id.cardGuestQuickAction,
                R.id.tvGuestQuickActionSubtitle, R.id.sectionGuestFullReport,
                R.id.cardGuestBlurReport, R.id.btnGuestViewFullReport);
        expectIds(inflater, R.layout.item_prefill_contact, failures, R.id.tvContactValue);
        expectIds(inflater, R.layout.item_prefill_address, failures,
                R.id.tvAddress, R.id.tvAddressMeta, R.id.tvAddressReported);

        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static void expectIds(LayoutInflater inflater, int layout, List<String> failures, int... ids) {
        View root = inflater.inflate(layout, null, false);
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                failures.add(root.getResources().getResourceEntryName(layout) + ": no view "
                        + root.getResources().getResourceEntryName(id));
            }
        }
    }
}
