package com.ellarex.ntpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellarex.ntpl.Adapter.GuestProductAdapter;
import com.ellarex.ntpl.Adapter.LoanAccountProAdapter;
import com.ellarex.ntpl.Adapter.NotificationAdapter;
import com.ellarex.ntpl.Model.DownloadNotification;
import com.ellarex.ntpl.ResponseM.VendorProduct;
import com.ellarex.ntpl.Utils.CrifDataParser;
import com.ellarex.ntpl.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/** Fragment, row, partial and section layouts: each inflates under the app theme and binds. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflatePart2Test {

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NTPL);
    private final LayoutInflater inflater = LayoutInflater.from(context);
    private final List<String> failures = new ArrayList<>();

    @Test
    public void everyLayoutInflatesThroughItsBindingAndMeasures() {
        check("fragment_credit_report", FragmentCreditReportBinding::inflate);
        check("fragment_credit_report_pro", FragmentCreditReportProBinding::inflate);
        check("fragment_customers", FragmentCustomersBinding::inflate);
        check("fragment_dashboard", FragmentDashboardBinding::inflate);
        check("fragment_filter_bottom_sheet", FragmentFilterBottomSheetBinding::inflate);
        check("fragment_profile", FragmentProfileBinding::inflate);
        check("fragment_token", FragmentTokenBinding::inflate);
        check("fragment_token_plan_list", FragmentTokenPlanListBinding::inflate);
        check("item_application_pipeline", ItemApplicationPipelineBinding::inflate);
        check("item_banner", ItemBannerBinding::inflate);
        check("item_commission", ItemCommissionBinding::inflate);
        check("item_credit_dashboard_section", ItemCreditDashboardSectionBinding::inflate);
        check("item_customer", ItemCustomerBinding::inflate);
        check("item_guest_product", ItemGuestProductBinding::inflate);
        check("item_prefill_history", ItemPrefillHistoryBinding::inflate);
        check("item_product_gallery_page", ItemProductGalleryPageBinding::inflate);
        check("item_score_factor", ItemScoreFactorBinding::inflate);
        check("item_token_history", ItemTokenHistoryBinding::inflate);
        check("item_token_plan", ItemTokenPlanBinding::inflate);
        check("item_token_type_tab", ItemTokenTypeTabBinding::inflate);
        check("item_token_usage_history", ItemTokenUsageHistoryBinding::inflate);
        check("item_user_application_row", ItemUserApplicationRowBinding::inflate);
        check("item_wallet_ledger_row", ItemWalletLedgerRowBinding::inflate);
        check("item_withdrawal_row", ItemWithdrawalRowBinding::inflate);
        check("layout_empty_state_premium", LayoutEmptyStatePremiumBinding::inflate);
        check("no_internet_layout", NoInternetLayoutBinding::inflate);
        check("partial_app_lock_card", PartialAppLockCardBinding::inflate);
        check("partial_customer_support_card", PartialCustomerSupportCardBinding::inflate);
        check("partial_policy_links_card", PartialPolicyLinksCardBinding::inflate);
        check("prodctsforgesttopbar", ProdctsforgesttopbarBinding::inflate);
        check("top_bar_layout", TopBarLayoutBinding::inflate);
        check("user_fragment_applications", UserFragmentApplicationsBinding::inflate);
        check("user_fragment_credit", UserFragmentCreditBinding::inflate);
        check("user_fragment_home", UserFragmentHomeBinding::inflate);
        check("user_fragment_profile", UserFragmentProfileBinding::inflate);
        check("view_global_loader", ViewGlobalLoaderBinding::inflate);
        check("view_prefill_section_address", ViewPrefillSectionAddressBinding::inflate);
        check("view_prefill_section_contact", ViewPrefillSectionContactBinding::inflate);
        check("view_prefill_section_identity", ViewPrefillSectionIdentityBinding::inflate);
        check("view_prefill_section_personal", ViewPrefillSectionPersonalBinding::inflate);
        check("view_prefill_section_raw", ViewPrefillSectionRawBinding::inflate);
        check("view_prefill_section_report", ViewPrefillSectionReportBinding::inflate);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Rows with no binding class: the adapters look their views up and fill them. */
    @Test
    public void rowsWithoutBindingClassesBindThroughTheirAdapters() {
        FrameLayout parent = new FrameLayout(context);

        NotificationAdapter notifications = new NotificationAdapter(null, null);
        notifications.submitList(Collections.singletonList(
                new DownloadNotification("1", "Credit Report", "/tmp/report.pdf", 0L, false)));
        View notificationRow = bindFirst(notifications, parent, 0);
        assertEquals("Credit Report", text(notificationRow, R.id.tvNotificationTitle));

        CrifDataParser.LoanAccount account = new CrifDataParser.LoanAccount();
        account.type = "Home Loan";
        account.status = "active";
        LoanAccountProAdapter loans = new LoanAccountProAdapter();
        loans.submit(Collections.singletonList(account));
        View loanRow = bindFirst(loans, parent, 0);
        assertEquals("Home Loan", text(loanRow, R.id.tvLoanType));
        assertEquals("ACTIVE", text(loanRow, R.id.tvLoanStatus));

        GuestProductAdapter products = new GuestProductAdapter(null);
        products.setViewMode(GuestProductAdapter.VIEW_MODE_COMPACT);
        products.setItems(Collections.singletonList(new VendorProduct()));
        View compactRow = bindFirst(products, parent, GuestProductAdapter.VIEW_MODE_COMPACT);
        assertEquals("Product", text(compactRow, R.id.tvCompactTitle));
        assertEquals("Apply", text(compactRow, R.id.btnCompactApply));
    }

    private void check(String layout, Function<LayoutInflater, ViewBinding> inflate) {
        try {
            View root = inflate.apply(inflater).getRoot();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            failures.add(layout + ": " + e.getMessage() + " <- " + cause);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bindFirst(RecyclerView.Adapter adapter, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
