/*
 * Robolectric checks that the app's layouts inflate and lay out under Theme_NTPL. The first check
 * calls each listed binding class's static inflate(LayoutInflater) through reflection, measures
 * the root at an exact 1080 px width with unbounded height, and lays it out. Instead of stopping
 * at the first error, it collects every failure with its innermost cause, so one run reports all
 * broken layouts. The second check covers rows without a binding class: it fills
 * NotificationAdapter, LoanAccountProAdapter and GuestProductAdapter with one item each, creates
 * and binds a holder for position 0 outside any RecyclerView, and checks the text. It then
 * inflates two prefill rows and checks their ids resolve to TextViews.
 */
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every layout inflates under the app theme: through its binding class, whose bind() throws when a
 * view is missing or of another type, or, for rows without one, through the adapter that fills it.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Wrapping the application in the app theme lets theme attributes used by the layouts resolve;
     * without it, inflation can fail on style lookups.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NTPL);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyLayoutInflatesThroughItsBindingAndMeasures() {
        // A layout is covered only if its binding class is in this list.
        List<Class<? extends ViewBinding>> bindings = Arrays.asList(
                ActivityAllTokenButPageBinding.class, ActivityAppLockBinding.class,
                ActivityApplicationPipelineBinding.class, ActivityCreditScoreBinding.class,
                ActivityEarningsBinding.class, ActivityForgotPasswordBinding.class,
                ActivityFrefillPageBinding.class, ActivityKycactivityBinding.class,
                ActivityLoginPageBinding.class, ActivityMainBinding.class,
                ActivityNotificationBinding.class, ActivityPendingApprovalBinding.class,
                ActivityPolicyWebviewBinding.class, ActivityProductListingBinding.class,
                ActivityProductWebviewBinding.class, ActivityProductsForGestOnlyBinding.class,
                ActivityRegPageBinding.class, ActivitySplaceScreenBinding.class,
                ActivityUserCreditCheckProBinding.class, ActivityUserHomePageBinding.class,
                ActivityUserKycBinding.class, ActivityWalletBinding.class, ActivityWithdrawalBinding.class,
                BottomSheetBuyCreditCoinsBinding.class, BottomSheetCreditCheckMethodBinding.class,
                DialogApplicationsFiltersBinding.class, DialogCustomerFilterBinding.class,
                DialogFullScreenImageBinding.class, DialogKycUploadProgressBinding.class,
                DialogNewWithdrawalBinding.class, DialogTokenHistoryFilterBinding.class,
                DialogUserApplicationsFilterBinding.class, DialogUserProfileEditBinding.class,
                DialogWalletLedgerFiltersBinding.class, DialogWithdrawalFiltersBinding.class,
                FragmentCreditReportBinding.class, FragmentCreditReportProBinding.class,
                FragmentCustomersBinding.class, FragmentDashboardBinding.class,
                FragmentFilterBottomSheetBinding.class, FragmentProfileBinding.class,
                FragmentTokenBinding.class, FragmentTokenPlanListBinding.class,
                ItemApplicationPipelineBinding.class, ItemBannerBinding.class, ItemCommissionBinding.class,
                ItemCreditDashboardSectionBinding.class, ItemCustomerBinding.class,
                ItemGuestProductBinding.class, ItemPrefillHistoryBinding.class,
                ItemProductGalleryPageBinding.class, ItemProductMarketplaceBinding.class,
                ItemScoreFactorBinding.class,
                ItemTokenHistoryBinding.class, ItemTokenPlanBinding.class, ItemTokenTypeTabBinding.class,
                ItemTokenUsageHistoryBinding.class, ItemUserApplicationRowBinding.class,
                ItemWalletLedgerRowBinding.class, ItemWithdrawalRowBinding.class,
                LayoutEmptyStatePremiumBinding.class, NoInternetLayoutBinding.class,
                PartialAppLockCardBinding.class, PartialCustomerSupportCardBinding.class,
                PartialPolicyLinksCardBinding.class, ProdctsforgesttopbarBinding.class,
                TopBarLayoutBinding.class, UserFragmentApplicationsBinding.class,
                UserFragmentCreditBinding.class, UserFragmentHomeBinding.class,
                UserFragmentProfileBinding.class, ViewGlobalLoaderBinding.class,
                ViewPrefillSectionAddressBinding.class, ViewPrefillSectionContactBinding.class,
                ViewPrefillSectionIdentityBinding.class, ViewPrefillSectionPersonalBinding.class,
                ViewPrefillSectionRawBinding.class, ViewPrefillSectionReportBinding.class);
        List<String> failures = new ArrayList<>();
        for (Class<? extends ViewBinding> binding : bindings) {
            try {
                // Every generated binding has a static inflate(LayoutInflater), so invoke takes
                // null as the receiver.
                View root = ((ViewBinding) binding.getMethod("inflate", LayoutInflater.class)
                        .invoke(null, inflater)).getRoot();
                // An exact 1080 px width with an UNSPECIFIED height lets each root take its
                // natural height, much like inside a scroll view.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            } catch (ReflectiveOperationException | RuntimeException e) {
                Throwable cause = e;
                // Unwraps to the deepest cause, which names the actual missing view, attribute or
                // resource instead of the wrapper.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        // The message lists one failing binding per line.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Rows with no binding class: the adapters look their views up and fill them. */
    @Test
    public void rowsWithoutBindingClassesBindThroughTheirAdapters() {
        FrameLayout parent = new FrameLayout(context);

        NotificationAdapter notifications = new NotificationAdapter(null, null);
        notifications.submitList(Collections.singletonList(
                new DownloadNotification("1", "Credit Report", "/tmp/report.pdf", 0L, false)));
        // One notification is bound at position 0, and its title is read back from the row.
        assertEquals("Credit Report", text(bindFirst(notifications, parent, 0), R.id.tvNotificationTitle));

        // The status goes in lowercase and must be shown as "ACTIVE".
        CrifDataParser.LoanAccount account = new CrifDataParser.LoanAccount();
        account.type = "Home Loan";
        account.status = "active";
        LoanAccountProAdapter loans = new LoanAccountProAdapter();
        loans.submit(Collections.singletonList(account));
        View loanRow = bindFirst(loans, parent, 0);
        assertEquals("Home Loan", text(loanRow, R.id.tvLoanType));
        assertEquals("ACTIVE", text(loanRow, R.id.tvLoanStatus));

        GuestProductAdapter products = new GuestProductAdapter(null);
        // The compact mode is set on the adapter and also passed as the viewType below, so the
        // compact row layout is created and bound.
        products.setViewMode(GuestProductAdapter.VIEW_MODE_COMPACT);
        // A default VendorProduct has no title, and the row falls back to "Product" with an
        // "Apply" button.
        products.setItems(Collections.singletonList(new VendorProduct()));
        View compactRow = bindFirst(products, parent, GuestProductAdapter.VIEW_MODE_COMPACT);
        assertEquals("Product", text(compactRow, R.id.tvCompactTitle));
        assertEquals("Apply", text(compactRow, R.id.btnCompactApply));

        // FrefillPage's private contact adapter fills these rows by id.
        View address = inflater.inflate(R.layout.item_prefill_address, parent, false);
        for (int id : new int[] {R.id.tvAddress, R.id.tvAddressMeta, R.id.tvAddressReported}) {
            assertTrue(address.findViewById(id) instanceof TextView);
        }
        assertTrue(inflater.inflate(R.layout.item_prefill_contact, parent, false)
                .findViewById(R.id.tvContactValue) instanceof TextView);
    }

    /**
     * Raw types let one helper accept adapters whose holder types differ.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bindFirst(RecyclerView.Adapter adapter, ViewGroup parent, int viewType) {
        // Calls create and bind directly, so the adapter must already hold an item at position 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    /**
     * Casts the view to TextView, so a missing id or a view of another type fails the check.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
