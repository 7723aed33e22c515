/*
 * Hosts a two-tab credit screen, Credit Report and Credit Report Pro, in a ViewPager2 and opens on
 * the tab given to newInstance. Payment results from the host go to the Pro tab only while it is
 * waiting for a refresh payment; otherwise they go to the Credit Report tab, found among the child
 * fragments. On view creation it also shows a dialog with the masked phone number when the
 * guest-credit preference flag is set, clearing the flag first so the dialog appears only once.
 */
package com.ellarex.ntpl.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.razorpay.PaymentData;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

public class UserCreditFragment extends Fragment {

    private static final String ARG_INITIAL_TAB = "initial_tab";
    /**
     * Public names for the SharedPreferences file and keys read by
     * showGuestCreditLinkedDialogIfNeeded.
     */
    public static final String PREF_GUEST_CREDIT = "guest_credit_flow";
    public static final String KEY_SHOW_LINKED_DIALOG = "show_linked_dialog";
    public static final String KEY_DIALOG_PHONE = "dialog_phone";
    private static final String TAG = "UserCreditFragment";

    /**
     * Tab indices double as pager positions and as the numeric part of the page tags searched in
     * findChildFragment.
     */
    private static final int TAB_CREDIT_REPORT = 0;
    private static final int TAB_CREDIT_REPORT_PRO = 1;

    private ViewPager2 viewPager;

    /**
     * Any value other than TAB_CREDIT_REPORT_PRO is normalized to the first tab; for example, 5
     * opens Credit Report.
     */
    public static UserCreditFragment newInstance(int initialTab) {
        UserCreditFragment fragment = new UserCreditFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INITIAL_TAB, initialTab == TAB_CREDIT_REPORT_PRO ? TAB_CREDIT_REPORT_PRO : TAB_CREDIT_REPORT);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.user_fragment_credit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup errors are caught and shown as a toast instead of crashing the screen.
        try {
            TopBarUiHelper.bind(view, true);

            TabLayout tabLayout = view.findViewById(R.id.creditTabLayout);
            viewPager = view.findViewById(R.id.creditViewPager);
            if (tabLayout == null || viewPager == null) {
                showScreenError();
                return;
            }

            viewPager.setAdapter(new CreditPagerAdapter(this));
            // A limit of 2 covers both pages, so neither is torn down when switching tabs and both
            // stay reachable for payment routing.
            viewPager.setOffscreenPageLimit(2);

            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                if (position == TAB_CREDIT_REPORT_PRO) {
                    tab.setText("Credit Report Pro");
                } else {
                    tab.setText("Credit Report");
                }
            }).attach();

            Bundle args = getArguments();
            int initialTab = args != null ? args.getInt(ARG_INITIAL_TAB, TAB_CREDIT_REPORT) : TAB_CREDIT_REPORT;
            // The first tab is the default, so only the Pro tab needs an explicit jump, made
            // without a scroll animation.
            if (initialTab == TAB_CREDIT_REPORT_PRO) {
                viewPager.setCurrentItem(TAB_CREDIT_REPORT_PRO, false);
            }

            showGuestCreditLinkedDialogIfNeeded();
        } catch (Exception e) {
            Log.e(TAG, "onViewCreated failed", e);
            showScreenError();
        }
    }

    /**
     * Passes a payment success from the host to the Credit Report Pro tab when it awaits
     * a refresh payment, otherwise to the Credit Report tab.
     */
    public void onPaymentSuccessFromHost(String razorpayPaymentId, PaymentData paymentData) {
        // If neither child fragment can be found, the result is dropped without notice.
        CreditReportProFragment proFragment = findChildFragment(CreditReportProFragment.class);
        if (proFragment != null && proFragment.hasPendingRefreshPayment()) {
            proFragment.onPaymentSuccessFromHost(razorpayPaymentId, paymentData);
            return;
        }

        CreditReportFragment statusFragment = findChildFragment(CreditReportFragment.class);
        if (statusFragment != null) {
            statusFragment.onPaymentSuccessFromHost(razorpayPaymentId, paymentData);
        }
    }

    /**
     * Mirrors the success routing: the Pro tab only while it has a pending refresh payment,
     * otherwise the Credit Report tab.
     */
    public void onPaymentErrorFromHost(int code, String response, PaymentData paymentData) {
        CreditReportProFragment proFragment = findChildFragment(CreditReportProFragment.class);
        if (proFragment != null && proFragment.hasPendingRefreshPayment()) {
            proFragment.onPaymentErrorFromHost(code, response, paymentData);
            return;
        }

        CreditReportFragment statusFragment = findChildFragment(CreditReportFragment.class);
        if (statusFragment != null) {
            statusFragment.onPaymentErrorFromHost(code, response, paymentData);
        }
    }

    /**
     * Returns the first attached child of the requested type, then falls back to a tag lookup for
     * positions 0 and 1; it returns null when this fragment is detached or the page has not been
     * created.
     */
    private <T extends Fragment> T findChildFragment(Class<T> clazz) {
        if (!isAdded()) {
            return null;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return clazz.cast(fragment);
            }
        }
        // ViewPager2 tags its pages "f" + item id
        if (viewPager != null) {
            for (int i = 0; i <= TAB_CREDIT_REPORT_PRO; i++) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + i);
                if (clazz.isInstance(fragment)) {
                    return clazz.cast(fragment);
                }
            }
        }
        return null;
    }

    private void showScreenError() {
        if (!isAdded()) {
            return;
        }
        Toast.makeText(requireContext(), R.string.user_credit_screen_error, Toast.LENGTH_LONG).show();
    }

    private void showGuestCreditLinkedDialogIfNeeded() {
        if (getContext() == null) {
            return;
        }
        // The flag is cleared with apply before the dialog is built, so re-creating the view does
        // not show it again.
        SharedPreferences prefs = requireContext().getSharedPreferences(PREF_GUEST_CREDIT, Context.MODE_PRIVATE);
        boolean showDialog = prefs.getBoolean(KEY_SHOW_LINKED_DIALOG, false);
        if (!showDialog) {
            return;
        }
        String phone = prefs.getString(KEY_DIALOG_PHONE, "");
        prefs.edit().putBoolean(KEY_SHOW_LINKED_DIALOG, false).apply();

        new MaterialAlertDialogBuilder(requireContext())
                .setTitle("Account Created Successfully")
                .setMessage("Your credit report has been linked to your account.\n\n" +
                        "For future logins, use your registered mobile number as password.\n\n" +
                        "Mobile Number: " + maskPhone(phone))
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Strips non-digits and keeps the last four; for example, "(555) 010-1234" becomes
     * "5550101234" and then "******1234", while null or fewer than four digits gives "******".
     */
    private String maskPhone(String phone) {
        if (phone == null) return "******";
        String digits = phone.replaceAll("\\D+", "");
        if (digits.length() < 4) {
            return "******";
        }
        return "******" + digits.substring(digits.length() - 4);
    }

    /**
     * A fixed count of two pages; any position other than TAB_CREDIT_REPORT_PRO builds a
     * CreditReportFragment.
     */
    private static class CreditPagerAdapter extends FragmentStateAdapter {

        CreditPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == TAB_CREDIT_REPORT_PRO) {
                return new CreditReportProFragment();
            }
            return new CreditReportFragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
