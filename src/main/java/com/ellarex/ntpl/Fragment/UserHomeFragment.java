/*
 * Builds a home screen from three independent authenticated requests: banners, the user's credit
 * profile and the product catalogue. Each request is skipped when there is no network or no
 * session token. The credit profile fills the two score cards and the accounts carousel, and it
 * caches the customer id that onApply needs, so applying works only after a profile with a
 * positive id has arrived. Products are kept whole in allProducts and filtered locally again on
 * every chip, bottom-sheet or view-mode change. Views are bound in onViewCreated before any
 * request starts, and onDestroyView stops the banner handler and every pulse animator.
 */
package com.ellarex.ntpl.Fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ellarex.ntpl.Activity.ProductWebViewActivity;
import com.ellarex.ntpl.Activity.UserHomePage;
import com.ellarex.ntpl.Activity.User_CreditCheckPro;
import com.ellarex.ntpl.Adapter.BannerAdapter;
import com.ellarex.ntpl.Adapter.HomeCreditAccountsAdapter;
import com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter;
import com.ellarex.ntpl.Adapter.UserProductAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.Model.BannerModel;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.UserSubmitApplicationRequest;
import com.ellarex.ntpl.ResponseM.BannersResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProfilesResponse;
import com.ellarex.ntpl.ResponseM.UserProductModel;
import com.ellarex.ntpl.ResponseM.UserProductsResponse;
import com.ellarex.ntpl.ResponseM.UserSubmitApplicationResponse;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;
import com.ellarex.ntpl.Utils.CrifDataParser;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PaymentHistoryParser;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Home tab: banners, credit scores and product discovery. */
public class UserHomeFragment extends Fragment implements UserProductAdapter.UserProductActionListener, FilterBottomSheetFragment.FilterCallback {

    private static final String TAG = "UserHomeFragment";
    /**
     * Log tag shared by the apply flow and the credit-profile request, because both need the
     * cached customer id to be traced together.
     */
    private static final String APPLY_DBG = "USER_APPLY_DEBUG";

    /**
     * Every view reference below is looked up once in onViewCreated. Helpers that can run from
     * network callbacks null-check most of them, but a few (layoutEmpty, rvProducts, tvEmpty,
     * progressHomeCreditAccounts) are used unchecked and so need onViewCreated to have run first.
     */
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView rvUserHomeBanners;
    private RecyclerView rvHomeCreditAccounts;
    private View layoutUserHomeBannersSkeleton;
    private RecyclerView rvProducts;
    private View progressHomeCreditAccounts;
    private View layoutHomeCreditAccountsEmpty;
    private View layoutHomeCreditAccountsSkeleton;
    private TextView tvHomeCreditAccountsEmpty;
    private MaterialButton btnHomeCreditAccountsViewAll;
    private MaterialButton btnHomeCreditEmptyCheckNow;
    private LinearLayout layoutProductsLoading;
    private LinearLayout layoutEmpty;
    private TextView tvEmpty;
    /**
     * The scores area swaps between a pulsing loading layout and the content layout;
     * layoutHomeCreditScoreActions holds the view-report buttons and is shown only when a stored
     * report exists.
     */
    private View layoutHomeCreditScoresLoading;
    private View layoutHomeCreditScoresContent;
    private View layoutHomeCreditScoreActions;
    private CreditScoreGaugeView creditGauge;
    private CreditScoreGaugeView creditGaugePro;
    private MaterialButton btnHomeCreditViewReport;
    private MaterialButton btnHomeCreditViewProReport;
    private TextView tvCreditScoreStatus;
    private TextView tvCreditScoreStatusPro;
    private TextView tvCreditScoreLastUpdated;
    private TextView tvCreditScoreLastUpdatedPro;
    private TextView tvHomeCreditBaseDelta;
    private TextView tvHomeCreditProDelta;
    private TextView tvHomeCreditBaseBureau;
    private TextView tvHomeCreditProBureau;
    private TextView btnHomeCreditViewAll;

    private MaterialButton btnFilterAll;
    private MaterialButton btnFilterLoan;
    private MaterialButton btnFilterCreditCard;
    private MaterialButton btnFilterHomeLoan;
    private MaterialButton btnFilterAutoLoan;
    private ImageButton btnUserHomeProductFilter;
    private ImageButton btnUserHomeViewModeToggle;

    /**
     * Product list adapter; this fragment is its action listener, so taps on its rows arrive in
     * onApply and onViewDetails.
     */
    private UserProductAdapter adapter;
    private HomeCreditAccountsAdapter creditAccountsAdapter;
    private AuthApiInterface authApiInterface;
    private BannerAdapter bannerAdapter;
    /**
     * Posting on the main looper lets the auto-scroll runnable touch the RecyclerView directly.
     * The handler lives as long as the fragment, not the view, which is why onDestroyView has to
     * remove pending posts.
     */
    private final Handler bannerScrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in setupUserBannersRecycler and null before that, so start and stop both guard
     * against null. The runnable posts itself again after each step, so one post keeps the loop
     * going until removeCallbacks.
     */
    private Runnable bannerScrollRunnable;
    /**
     * Used both as the first delay after banners load and as the gap between later steps, so a new
     * banner list waits one full interval before moving.
     */
    private static final long BANNER_SCROLL_INTERVAL_MS = 3500L;

    /**
     * Private preferences file that remembers the last score shown on each card, so the next bind
     * can show how far the score moved.
     */
    private static final String HOME_SCORE_PREFS = "home_credit_score_prefs";
    private static final String CREDIT_SCORE_UI = "CREDIT_SCORE_UI";
    /**
     * Separate keys keep the base and pro deltas apart; each key is overwritten on every
     * successful bind of its card.
     */
    private static final String PREF_BASE_SCORE = "previous_base_score";
    private static final String PREF_PRO_SCORE = "previous_pro_score";
    /**
     * Each animator is kept so it can be cancelled; every start method cancels the old one first,
     * so at most one pulse runs per layout.
     */
    private ObjectAnimator creditScoresLoadingAnimator;
    private ObjectAnimator bannerSkeletonAnimator;
    private ObjectAnimator creditAccountsSkeletonAnimator;

    /**
     * Master copy from the last successful products response. It is replaced only when a
     * successful body arrives, so a failed refresh keeps the previous products on screen, and the
     * adapter always receives a new filtered list, never this one.
     */
    private final List<UserProductModel> allProducts = new ArrayList<>();
    /**
     * Empty means no employment restriction. Entries are matched case-insensitively as substrings
     * of a product's employment type, and any single match is enough.
     */
    private final List<String> activeEmploymentFilter = new ArrayList<>();
    /**
     * Holds one of the FILTER_* constants below and selects both the highlighted chip and the
     * keyword test in matchesFilter.
     */
    private int currentFilter = FILTER_ALL;
    /**
     * True shows a two-column grid (adapter view mode 0); false shows a single-column list (view
     * mode 1).
     */
    private boolean compactViewMode = true;
    /**
     * These defaults switch the advanced filters off: a zero minimum age, income or score skips
     * its test, and 99 is the upper age used when the sheet reports no maximum.
     */
    private int filterMinAge = 0;
    private int filterMaxAge = 99;
    private int filterMinIncome = 0;
    private int filterMinCibil = 0;
    /**
     * Id of the first credit profile, set only from a successful profile response with an id above
     * zero. It becomes null after a non-successful response, but offline, missing-token and
     * onFailure paths leave the last value untouched.
     */
    private Integer cachedProfileCustomerId;
    private boolean creditProfileRequestedOnViewCreated;
    /**
     * Used only to serialise requests and responses into debug log lines.
     */
    private final Gson applyLogGson = new Gson();

    /**
     * Plain ints rather than an enum; filterNameForCurrentFilter and filterForName translate them
     * to and from the bottom sheet's text names and must stay inverses of each other.
     */
    private static final int FILTER_ALL = 0;
    private static final int FILTER_LOAN = 1;
    private static final int FILTER_CREDIT_CARD = 2;
    private static final int FILTER_HOME_LOAN = 3;
    private static final int FILTER_AUTO_LOAN = 4;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_home, container, false);
    }

    /**
     * Binds views and listeners, sets the initial empty card and chip states, then starts all
     * three loads. The bindings have to come first, because the callbacks and the empty-state
     * helpers write to these fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopBarUiHelper.bind(view, true);
        // The API interface must exist before any load below, since every request goes through it.
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        View btnCheckCredit = view.findViewById(R.id.btn_newChcekCredit);
        btnCheckCredit.setOnClickListener(v ->
                startActivity(new Intent(getContext(), User_CreditCheckPro.class)));

        swipeRefresh = view.findViewById(R.id.swipeRefreshUserHome);
        rvUserHomeBanners = view.findViewById(R.id.rvUserHomeBanners);
        layoutUserHomeBannersSkeleton = view.findViewById(R.id.layoutUserHomeBannersSkeleton);
        rvHomeCreditAccounts = view.findViewById(R.id.rvHomeCreditAccounts);
        rvProducts = view.findViewById(R.id.rvUserHomeProducts);
        progressHomeCreditAccounts = view.findViewById(R.id.progressHomeCreditAccounts);
        layoutHomeCreditAccountsEmpty = view.findViewById(R.id.layoutHomeCreditAccountsEmpty);
        layoutHomeCreditAccountsSkeleton = view.findViewById(R.id.layoutHomeCreditAccountsSkeleton);
        layoutProductsLoading = view.findViewById(R.id.layoutUserProductsLoading);
        layoutEmpty = view.findViewById(R.id.layoutUserProductsEmpty);
        tvEmpty = view.findViewById(R.id.tvUserProductsEmpty);
        tvHomeCreditAccountsEmpty = view.findViewById(R.id.tvHomeCreditAccountsEmpty);
        btnHomeCreditAccountsViewAll = view.findViewById(R.id.btnHomeCreditAccountsViewAll);
        btnHomeCreditEmptyCheckNow = view.findViewById(R.id.btnHomeCreditEmptyCheckNow);
        layoutHomeCreditScoresLoading = view.findViewById(R.id.layoutHomeCreditScoresLoading);
        layoutHomeCreditScoresContent = view.findViewById(R.id.layoutHomeCreditScoresContent);
        layoutHomeCreditScoreActions = view.findViewById(R.id.layoutHomeCreditScoreActions);
        creditGauge = view.findViewById(R.id.creditGauge);
        creditGaugePro = view.findViewById(R.id.creditGaugePro);
        tvCreditScoreStatus = view.findViewById(R.id.tvCreditScoreStatus);
        tvCreditScoreStatusPro = view.findViewById(R.id.tvCreditScoreStatusPro);
        tvCreditScoreLastUpdated = view.findViewById(R.id.tvCreditScoreLastUpdated);
        tvCreditScoreLastUpdatedPro = view.findViewById(R.id.tvCreditScoreLastUpdatedPro);
        tvHomeCreditBaseDelta = view.findViewById(R.id.tvHomeCreditBaseDelta);
        tvHomeCreditProDelta = view.findViewById(R.id.tvHomeCreditProDelta);
        tvHomeCreditBaseBureau = view.findViewById(R.id.tvHomeCreditBaseBureau);
        tvHomeCreditProBureau = view.findViewById(R.id.tvHomeCreditProBureau);
        btnHomeCreditViewAll = view.findViewById(R.id.btnHomeCreditViewAll);
        btnHomeCreditViewReport = view.findViewById(R.id.btnHomeCreditViewReport);
        btnHomeCreditViewProReport = view.findViewById(R.id.btnHomeCreditViewProReport);

        btnFilterAll = view.findViewById(R.id.btnUserFilterAll);
        btnFilterLoan = view.findViewById(R.id.btnUserFilterLoan);
        btnFilterCreditCard = view.findViewById(R.id.btnUserFilterCreditCard);
        btnFilterHomeLoan = view.findViewById(R.id.btnUserFilterHomeLoan);
        btnFilterAutoLoan = view.findViewById(R.id.btnUserFilterAutoLoan);
        btnUserHomeProductFilter = view.findViewById(R.id.btnUserHomeProductFilter);
        btnUserHomeViewModeToggle = view.findViewById(R.id.btnUserHomeViewModeToggle);

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.accent),
                ContextCompat.getColor(requireContext(), R.color.success),
                ContextCompat.getColor(requireContext(), R.color.warning));
        // Pull-to-refresh reloads everything, but only the products path calls stopSwipeRefresh,
        // so the spinner ends when the products request finishes or bails out, whatever the other
        // two requests do.
        swipeRefresh.setOnRefreshListener(() -> {
            loadUserBanners();
            loadUserCreditProfileForApply();
            loadProducts(false);
        });

        // The banner adapter and runnable are created here, before loadUserBanners, so the
        // response has an adapter to fill.
        setupUserBannersRecycler();

        rvHomeCreditAccounts.setLayoutManager(
                new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rvHomeCreditAccounts.setNestedScrollingEnabled(false);
        creditAccountsAdapter = new HomeCreditAccountsAdapter();
        rvHomeCreditAccounts.setAdapter(creditAccountsAdapter);

        // The grid set here is replaced straight away by applyRecyclerMode, which picks the layout
        // from compactViewMode.
        rvProducts.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        rvProducts.setNestedScrollingEnabled(false);
        adapter = new UserProductAdapter(this);
        rvProducts.setAdapter(adapter);

        btnFilterAll.setOnClickListener(v -> setFilter(FILTER_ALL));
        btnFilterLoan.setOnClickListener(v -> setFilter(FILTER_LOAN));
        btnFilterCreditCard.setOnClickListener(v -> setFilter(FILTER_CREDIT_CARD));
        btnFilterHomeLoan.setOnClickListener(v -> setFilter(FILTER_HOME_LOAN));
        btnFilterAutoLoan.setOnClickListener(v -> setFilter(FILTER_AUTO_LOAN));
        btnUserHomeProductFilter.setOnClickListener(v -> showFilterBottomSheet());
        btnUserHomeViewModeToggle.setOnClickListener(v -> toggleProductViewMode());
        // The general view-all opens credit tab 0, while the two report buttons open tab 0 and tab
        // 1 directly.
        btnHomeCreditViewAll.setOnClickListener(v -> openCreditTab());
        btnHomeCreditViewReport.setOnClickListener(v -> openCreditTab(0));
        btnHomeCreditViewProReport.setOnClickListener(v -> openCreditTab(1));
        view.findViewById(R.id.btnHomeCreditBaseInfo).setOnClickListener(v -> showCreditInfoDialog(
                "Credit Report",
                "Base credit report score."));
        view.findViewById(R.id.btnHomeCreditProInfo).setOnClickListener(v -> showCreditInfoDialog(
                "Credit Report Pro",
                "Premium CRIF-based score report."));
        // This first binding always opens tab 0; bindHomeCreditDashboard rewires it to tab 1 when
        // pro accounts are the ones on show.
        btnHomeCreditAccountsViewAll.setOnClickListener(v -> openCreditTab());
        btnHomeCreditEmptyCheckNow.setOnClickListener(v ->
                startActivity(new Intent(getContext(), User_CreditCheckPro.class)));

        // Both cards start in the not-checked state, so nothing stale shows until the profile
        // response binds real scores or the error state.
        bindEmptyCreditScoreCard(creditGauge, tvCreditScoreStatus, tvCreditScoreLastUpdated, tvHomeCreditBaseDelta);
        bindEmptyCreditScoreCard(creditGaugePro, tvCreditScoreStatusPro, tvCreditScoreLastUpdatedPro, tvHomeCreditProDelta);

        // Brings the layout manager, toggle icon and chip colours in line with the field defaults
        // before any data arrives.
        applyRecyclerMode();
        updateFilterChipsUi();

        loadUserBanners();
        loadUserCreditProfileForApply();
        // Set only after the request has started, so the first onResume sees it and does not send
        // a second profile request.
        creditProfileRequestedOnViewCreated = true;
        // True so the full loading placeholder shows, because allProducts is still empty on first
        // creation.
        loadProducts(true);
    }

    /**
     * Fills one score card from a latest check. Example: a score of 712 falls in the 700 to 749
     * band, so the gauge shows 712 and the status reads "Good" in that band's colour, then
     * bindScoreDelta compares 712 with the stored previous score.
     */
    private void bindCreditScoreCard(
            CreditScoreGaugeView gauge,
            TextView statusView,
            TextView lastUpdatedView,
            TextView deltaView,
            UserCreditProfilesResponse.LatestCheck check,
            String previousScorePrefKey) {
        // A missing check, a missing score or a score of zero or below is all shown as never
        // checked rather than as a zero score.
        if (check == null || check.getCibilScore() == null || check.getCibilScore() <= 0) {
            bindEmptyCreditScoreCard(gauge, statusView, lastUpdatedView, deltaView);
            return;
        }

        int score = check.getCibilScore();
        int color = homeScoreColor(score);
        if (gauge != null) {
            gauge.setScore(score);
        }
        if (statusView != null) {
            statusView.setText(homeScoreLabel(score));
            statusView.setTextColor(color);
        }
        if (lastUpdatedView != null) {
            lastUpdatedView.setText(formatHomeCheckedAt(check.getCheckedAt()));
        }
        // bindScoreDelta also saves this score. Because the card is bound again on every resume, a
        // change shows once; the next bind with the same score finds previous equal to current and
        // hides the delta.
        bindScoreDelta(deltaView, previousScorePrefKey, score);

        Log.d(CREDIT_SCORE_UI, "home score bound type=" + check.getReportType()
                + " score=" + score + " label=" + homeScoreLabel(score)
                + " checked_at=" + check.getCheckedAt());
    }

    /**
     * Resets a card to its not-checked state. The delta is made INVISIBLE rather than GONE, so the
     * layout keeps its space and the card does not jump when a delta appears later.
     */
    private void bindEmptyCreditScoreCard(
            CreditScoreGaugeView gauge,
            TextView statusView,
            TextView lastUpdatedView,
            TextView deltaView) {
        if (gauge != null) {
            gauge.setScore(0);
        }
        if (statusView != null) {
            statusView.setText("Not checked yet");
            statusView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary));
        }
        if (lastUpdatedView != null) {
            lastUpdatedView.setText("Check now to unlock report");
        }
        if (deltaView != null) {
            deltaView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used when the profile can't be loaded. The delta view becomes a "Retry" link that sends the
     * profile request again; bindScoreDelta removes that click listener once real data binds.
     */
    private void bindErrorCreditScoreCard(
            CreditScoreGaugeView gauge,
            TextView statusView,
            TextView lastUpdatedView,
            TextView deltaView) {
        if (gauge != null) {
            gauge.setScore(0);
        }
        if (statusView != null) {
            statusView.setText("--");
            statusView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary));
        }
        if (lastUpdatedView != null) {
            lastUpdatedView.setText("Unable to load");
        }
        if (deltaView != null) {
            deltaView.setText("Retry");
            deltaView.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent));
            deltaView.setVisibility(View.VISIBLE);
            deltaView.setOnClickListener(v -> loadUserCreditProfileForApply());
        }
    }

    /**
     * Shows the change since the last stored score and then stores the current one. Example:
     * stored 680, current 712 gives delta 32 and "▲ +32" in the success colour; stored 740,
     * current 712 gives -28, and because the minus comes from the number the text reads "▼ -28".
     */
    private void bindScoreDelta(TextView deltaView, String prefKey, int currentScore) {
        if (deltaView == null) {
            return;
        }
        // Drops any Retry listener left by bindErrorCreditScoreCard, so tapping a real delta does
        // not trigger a reload.
        deltaView.setOnClickListener(null);
        SharedPreferences prefs = requireContext().getSharedPreferences(HOME_SCORE_PREFS, Context.MODE_PRIVATE);
        int previousScore = prefs.getInt(prefKey, -1);
        // The -1 default means no score was stored yet. The positive test also rules out zero,
        // although bindCreditScoreCard never passes a score of zero or below here.
        if (previousScore > 0 && previousScore != currentScore) {
            int delta = currentScore - previousScore;
            boolean up = delta > 0;
            deltaView.setText((up ? "▲ +" : "▼ ") + delta);
            deltaView.setTextColor(ContextCompat.getColor(requireContext(), up ? R.color.success : R.color.error_red));
            deltaView.setVisibility(View.VISIBLE);
        } else {
            deltaView.setVisibility(View.INVISIBLE);
        }
        // apply() writes asynchronously; the value stored here is the baseline for the next bind
        // of this card.
        prefs.edit().putInt(prefKey, currentScore).apply();
    }

    /**
     * Three outcomes: empty input gives a not-generated message, unparsable text is shown as it
     * came after "Updated on", and a parsed time is reformatted as day, short month, then 12-hour
     * time with marker.
     */
    private String formatHomeCheckedAt(String checkedAt) {
        if (TextUtils.isEmpty(checkedAt)) {
            return "Report not generated yet";
        }
        Date parsed = parseCheckedAt(checkedAt);
        if (parsed == null) {
            return "Updated on " + checkedAt;
        }
        // The output format uses the device locale for month names and the AM/PM marker, whereas
        // parsing uses Locale.US so the input is read the same way on every device.
        SimpleDateFormat out = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());
        return "Updated on " + out.format(parsed);
    }

    /**
     * Returns null for empty input or when no pattern fits. The space-separated pattern has no
     * zone set, so that form is read in the device's default time zone.
     */
    private Date parseCheckedAt(String checkedAt) {
        if (TextUtils.isEmpty(checkedAt)) {
            return null;
        }
        String raw = checkedAt.trim();
        // The patterns are tried in order, and the first successful parse wins. The trailing Z is
        // matched as a literal character, and the patterns ending in it read the time in UTC.
        String[] patterns = new String[] {
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
        };
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                if (pattern.endsWith("'Z'")) {
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                // parse(String) throws ParseException when the start of the text does not fit the
                // pattern; the catch below turns that into a move to the next pattern.
                return format.parse(raw);
            } catch (Exception ignored) {
                // try next pattern
            }
        }
        // Null here makes formatHomeCheckedAt show the raw text instead of a formatted time.
        return null;
    }

    /**
     * Upper bounds are inclusive: 549 is "Poor", 550 is "Fair", 625 is "Average", 700 is "Good",
     * 750 is "Very Good", and 800 or more is "Excellent".
     */
    private String homeScoreLabel(int score) {
        if (score <= 0) {
            return "Not checked yet";
        }
        if (score <= 549) {
            return "Poor";
        }
        if (score <= 624) {
            return "Fair";
        }
        if (score <= 699) {
            return "Average";
        }
        if (score <= 749) {
            return "Good";
        }
        if (score <= 799) {
            return "Very Good";
        }
        return "Excellent";
    }

    /**
     * Uses exactly the same band edges as homeScoreLabel, so label and colour always change
     * together; a change to one band needs the same edge in both methods.
     */
    private int homeScoreColor(int score) {
        if (score <= 0) {
            return ContextCompat.getColor(requireContext(), R.color.text_secondary);
        }
        if (score <= 549) {
            return Color.parseColor("#EF4444");
        }
        if (score <= 624) {
            return Color.parseColor("#F97316");
        }
        if (score <= 699) {
            return Color.parseColor("#F59E0B");
        }
        if (score <= 749) {
            return Color.parseColor("#84CC16");
        }
        if (score <= 799) {
            return Color.parseColor("#22C55E");
        }
        return Color.parseColor("#14B8A6");
    }

    /**
     * A null positive-button listener still closes the dialog when tapped, so no handler is needed
     * for this info-only message.
     */
    private void showCreditInfoDialog(String title, String message) {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Got it", null)
                .show();
    }

    /**
     * Sets up a horizontal list that snaps one banner per page, and an adapter that starts empty
     * until loadUserBanners fills it. The runnable built here moves one banner forward each
     * interval and wraps to the start. Returns early without a context or list, leaving
     * bannerScrollRunnable null so auto-scroll never starts.
     */
    private void setupUserBannersRecycler() {
        if (getContext() == null || rvUserHomeBanners == null) {
            return;
        }
        LinearLayoutManager lm =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvUserHomeBanners.setLayoutManager(lm);
        rvUserHomeBanners.setHasFixedSize(false);
        new PagerSnapHelper().attachToRecyclerView(rvUserHomeBanners);
        bannerAdapter = new BannerAdapter(new ArrayList<>(), this::openBannerCtaLink);
        rvUserHomeBanners.setAdapter(bannerAdapter);
        bannerScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Returning without posting again ends the loop, so a detached fragment or a
                // missing adapter stops auto-scroll for good until startBannerAutoScroll is
                // called.
                if (!isAdded() || rvUserHomeBanners == null || bannerAdapter == null) {
                    return;
                }
                int count = bannerAdapter.getItemCount();
                // With zero or one banner there is nothing to move to, so the loop also stops
                // here.
                if (count <= 1) {
                    return;
                }
                LinearLayoutManager manager =
                        (LinearLayoutManager) rvUserHomeBanners.getLayoutManager();
                if (manager == null) {
                    return;
                }
                // NO_POSITION means nothing is laid out yet, so the step counts from the first
                // banner.
                int visible = manager.findFirstVisibleItemPosition();
                if (visible == RecyclerView.NO_POSITION) {
                    visible = 0;
                }
                // Example: with 3 banners and position 2 visible, next becomes 3, which is not
                // below the count, so it wraps to 0.
                int next = visible + 1;
                if (next >= count) {
                    next = 0;
                }
                rvUserHomeBanners.smoothScrollToPosition(next);
                bannerScrollHandler.postDelayed(this, BANNER_SCROLL_INTERVAL_MS);
            }
        };
    }

    /**
     * Opens the banner's call-to-action link with whatever app handles that URI. startActivity
     * throws when no app can handle the intent, which is why the launch is wrapped and a toast
     * shown instead.
     */
    private void openBannerCtaLink(BannerModel banner) {
        if (banner == null) {
            return;
        }
        String link = banner.getCtaLink();
        if (TextUtils.isEmpty(link)) {
            Toast.makeText(getContext(), "No link available", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "openBannerCtaLink: " + e.getMessage());
            Toast.makeText(getContext(), "Unable to open link", Toast.LENGTH_SHORT).show();
        }
    }

    private void openCreditTab() {
        openCreditTab(0);
    }

    /**
     * Does nothing unless the host activity is UserHomePage, because only that activity can switch
     * to the credit tab.
     */
    private void openCreditTab(int creditTabIndex) {
        if (getActivity() instanceof UserHomePage) {
            ((UserHomePage) getActivity()).openUserCreditTab(creditTabIndex);
        }
    }

    private void stopBannerAutoScroll() {
        if (bannerScrollRunnable != null) {
            bannerScrollHandler.removeCallbacks(bannerScrollRunnable);
        }
    }

    /**
     * Cancels any pending post first, so repeated calls leave exactly one loop running instead of
     * several loops that would scroll more often than the interval.
     */
    private void startBannerAutoScroll() {
        stopBannerAutoScroll();
        if (bannerAdapter == null || bannerAdapter.getItemCount() <= 1 || bannerScrollRunnable == null) {
            return;
        }
        bannerScrollHandler.postDelayed(bannerScrollRunnable, BANNER_SCROLL_INTERVAL_MS);
    }

    /**
     * Silently does nothing offline or without a token, so no skeleton appears in those cases.
     * Otherwise the list is hidden behind a pulsing skeleton until the request ends.
     */
    private void loadUserBanners() {
        if (getContext() == null || !NetworkUtils.isNetworkAvailable(requireContext())) {
            return;
        }
        String token = UserSessionManager.getInstance(requireContext()).getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showBannerSkeleton();
        String auth = "Bearer " + token;
        authApiInterface.getUserBanners(auth).enqueue(new Callback<BannersResponse>() {
            @Override
            public void onResponse(@NonNull Call<BannersResponse> call,
                                   @NonNull Response<BannersResponse> response) {
                // A response that arrives after the fragment is detached is dropped entirely,
                // since the views may belong to a destroyed layout.
                if (!isAdded() || getContext() == null) {
                    return;
                }
                hideBannerSkeleton();
                // The old loop is stopped before the adapter gets new data, so it can't scroll to
                // a position that no longer exists.
                stopBannerAutoScroll();
                List<BannerModel> banners = null;
                if (response.isSuccessful() && response.body() != null) {
                    banners = response.body().getBanners();
                }
                // Both a failed response and a missing list become an empty list, which hides the
                // banner strip below.
                if (banners == null) {
                    banners = new ArrayList<>();
                }
                if (bannerAdapter != null) {
                    bannerAdapter.setBanners(banners);
                }
                if (rvUserHomeBanners == null) {
                    return;
                }
                boolean empty = banners.isEmpty();
                rvUserHomeBanners.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty && banners.size() > 1) {
                    startBannerAutoScroll();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BannersResponse> call, @NonNull Throwable t) {
                // On failure the banners already held are kept. If the adapter is empty, the list
                // stays GONE from showBannerSkeleton, so nothing is shown.
                hideBannerSkeleton();
                Log.e(TAG, "loadUserBanners: " + t.getMessage());
                if (isAdded() && rvUserHomeBanners != null && bannerAdapter != null
                        && bannerAdapter.getItemCount() > 0) {
                    rvUserHomeBanners.setVisibility(View.VISIBLE);
                    startBannerAutoScroll();
                }
            }
        });
    }

    /**
     * Stops auto-scroll and hides the real list while loading, so the skeleton is the only banner
     * content visible.
     */
    private void showBannerSkeleton() {
        if (layoutUserHomeBannersSkeleton == null) {
            return;
        }
        stopBannerAutoScroll();
        if (rvUserHomeBanners != null) {
            rvUserHomeBanners.setVisibility(View.GONE);
        }
        layoutUserHomeBannersSkeleton.setVisibility(View.VISIBLE);
        startBannerSkeletonAnimation();
    }

    /**
     * Only hides the skeleton; it does not show the list again, because the callbacks decide
     * whether any banners are visible.
     */
    private void hideBannerSkeleton() {
        stopBannerSkeletonAnimation();
        if (layoutUserHomeBannersSkeleton != null) {
            layoutUserHomeBannersSkeleton.setVisibility(View.GONE);
        }
    }

    /**
     * Banners and the credit profile are refetched whenever the fragment resumes, so the scores
     * and the cached customer id are current after returning from another screen. The first
     * resume after onViewCreated skips the profile, because onViewCreated already requested it.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserBanners();
        if (creditProfileRequestedOnViewCreated) {
            creditProfileRequestedOnViewCreated = false;
        } else {
            loadUserCreditProfileForApply();
        }
    }

    /**
     * The handler and animators outlive the view. Without these calls the banner loop would keep
     * posting while the fragment sits on the back stack, and the infinite animators would keep
     * running on detached layouts.
     */
    @Override
    public void onDestroyView() {
        stopBannerAutoScroll();
        stopBannerSkeletonAnimation();
        stopCreditScoresLoadingAnimation();
        stopCreditAccountsSkeletonAnimation();
        super.onDestroyView();
    }

    /**
     * A chip changes only the category; the employment, age, income and score filters from the
     * bottom sheet stay in force.
     */
    private void setFilter(int filterId) {
        currentFilter = filterId;
        updateFilterChipsUi();
        applyFilter();
    }

    private void updateFilterChipsUi() {
        if (getContext() == null) {
            return;
        }
        styleFilterChip(btnFilterAll, currentFilter == FILTER_ALL);
        styleFilterChip(btnFilterLoan, currentFilter == FILTER_LOAN);
        styleFilterChip(btnFilterCreditCard, currentFilter == FILTER_CREDIT_CARD);
        styleFilterChip(btnFilterHomeLoan, currentFilter == FILTER_HOME_LOAN);
        styleFilterChip(btnFilterAutoLoan, currentFilter == FILTER_AUTO_LOAN);
    }

    /**
     * The selected chip gets the accent stroke, text and light accent fill, while the others get a
     * transparent fill, a fixed stroke colour and secondary text. The 1.5dp stroke is converted to
     * pixels and truncated: density 2.0 gives 3px, and density 2.75 gives 4.125, which becomes
     * 4px.
     */
    private void styleFilterChip(MaterialButton button, boolean selected) {
        if (button == null || getContext() == null) {
            return;
        }
        int accent = ContextCompat.getColor(requireContext(), R.color.accent);
        int stroke = Color.parseColor("#CBD5E1");
        int textSecondary = ContextCompat.getColor(requireContext(), R.color.text_secondary);
        int accentLight = ContextCompat.getColor(requireContext(), R.color.accent_light);
        button.setStrokeColor(ColorStateList.valueOf(selected ? accent : stroke));
        button.setBackgroundTintList(ColorStateList.valueOf(selected ? accentLight : Color.TRANSPARENT));
        button.setTextColor(selected ? accent : textSecondary);
        button.setStrokeWidth((int) (1.5f * getResources().getDisplayMetrics().density));
    }

    /**
     * After the layout and adapter mode change, applyFilter hands the adapter the current filtered
     * list again and refreshes the empty state.
     */
    private void toggleProductViewMode() {
        compactViewMode = !compactViewMode;
        applyRecyclerMode();
        applyFilter();
    }

    /**
     * A new layout manager is created on every switch, because a RecyclerView can't change the
     * span layout of the one it has into a plain list.
     */
    private void applyRecyclerMode() {
        if (rvProducts == null || adapter == null || getContext() == null) {
            return;
        }
        if (compactViewMode) {
            rvProducts.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            adapter.setViewMode(0);
            if (btnUserHomeViewModeToggle != null) {
                btnUserHomeViewModeToggle.setImageResource(R.drawable.ic_view_list);
            }
        } else {
            rvProducts.setLayoutManager(new LinearLayoutManager(requireContext()));
            adapter.setViewMode(1);
            if (btnUserHomeViewModeToggle != null) {
                btnUserHomeViewModeToggle.setImageResource(R.drawable.ic_grid);
            }
        }
    }

    /**
     * Opens the filter sheet with the current state, so it shows what is already applied. The
     * sheet reports back through onFiltersApplied, and using the child fragment manager ties the
     * sheet to this fragment.
     */
    private void showFilterBottomSheet() {
        FilterBottomSheetFragment sheet = new FilterBottomSheetFragment();
        sheet.setInitialFilters(filterNameForCurrentFilter(), activeEmploymentFilter, filterMinAge, filterMaxAge, filterMinIncome, filterMinCibil);
        sheet.setCallback(this);
        sheet.show(getChildFragmentManager(), "user_product_filters");
    }

    /**
     * Stores the sheet's choices after normalising them. Negative minimums become 0, a maximum age
     * of 0 or less becomes 99, and a product type name that isn't recognised, including null,
     * selects FILTER_ALL. Example: minAge -1, maxAge 0 is stored as 0 and 99.
     */
    @Override
    public void onFiltersApplied(String productType,
                                 List<String> employmentTypes,
                                 int minAge,
                                 int maxAge,
                                 int minIncome,
                                 int cibilScore) {
        currentFilter = filterForName(productType);
        // Cleared and refilled rather than replaced, because the field is final; a null list
        // leaves it empty, which means no employment restriction.
        activeEmploymentFilter.clear();
        if (employmentTypes != null) {
            activeEmploymentFilter.addAll(employmentTypes);
        }
        filterMinAge = Math.max(0, minAge);
        filterMaxAge = maxAge <= 0 ? 99 : maxAge;
        filterMinIncome = Math.max(0, minIncome);
        filterMinCibil = Math.max(0, cibilScore);
        updateFilterChipsUi();
        applyFilter();
    }

    /**
     * Rebuilds the visible list from allProducts every time, so filters never narrow an
     * already-filtered list. Needs adapter to be set, which onViewCreated does before anything can
     * call this.
     */
    private void applyFilter() {
        List<UserProductModel> filtered = new ArrayList<>();
        for (UserProductModel product : allProducts) {
            if (matchesFilter(product)) {
                filtered.add(product);
            }
        }
        adapter.setItems(filtered);
        updateEmptyState(filtered);
    }

    /**
     * Category tests are lower-case substring checks over category, product type and title joined
     * by spaces, so one product can match several chips. Example: title "Home Loan" gives "home
     * loan", which passes both the Loan and Home Loan chips. Every category test also requires
     * matchesAdvancedFilters.
     */
    private boolean matchesFilter(UserProductModel product) {
        if (currentFilter == FILTER_ALL) {
            return matchesAdvancedFilters(product);
        }
        String category = safeLower(product.getCategory());
        String productType = safeLower(product.getProductType());
        String title = safeLower(product.getTitle());
        String joined = category + " " + productType + " " + title;
        if (currentFilter == FILTER_LOAN) {
            return joined.contains("loan") && matchesAdvancedFilters(product);
        }
        if (currentFilter == FILTER_CREDIT_CARD) {
            return ((joined.contains("credit") && joined.contains("card")) || joined.contains("credit_card")) && matchesAdvancedFilters(product);
        }
        if (currentFilter == FILTER_HOME_LOAN) {
            return joined.contains("home") && joined.contains("loan") && matchesAdvancedFilters(product);
        }
        if (currentFilter == FILTER_AUTO_LOAN) {
            // Example: a title "Car Loan" contains both "car" and "loan", so it passes this test
            // as well as the plain Loan chip.
            return (joined.contains("auto") || joined.contains("vehicle") || joined.contains("car")) && joined.contains("loan") && matchesAdvancedFilters(product);
        }
        return matchesAdvancedFilters(product);
    }

    /**
     * Applies the sheet filters in order: employment, age overlap, income, then minimum score. A
     * null product never matches. Any test that fails returns false at once.
     */
    private boolean matchesAdvancedFilters(UserProductModel product) {
        if (product == null) {
            return false;
        }
        // With a filter active, a product with no employment type is excluded. Example: product
        // "Salaried, Self-employed" lower-cased contains "salaried", so a "Salaried" filter entry
        // matches.
        if (!activeEmploymentFilter.isEmpty()) {
            String productEmployment = product.getEmploymentType();
            if (TextUtils.isEmpty(productEmployment)) {
                return false;
            }
            boolean employmentMatches = false;
            String productEmployLower = productEmployment.toLowerCase(Locale.US);
            for (String selected : activeEmploymentFilter) {
                if (productEmployLower.contains(selected.toLowerCase(Locale.US))) {
                    employmentMatches = true;
                    break;
                }
            }
            if (!employmentMatches) {
                return false;
            }
        }

        // The product's age range only has to overlap the filter range, and a missing bound never
        // excludes. Example: filter 25 to 40 drops a product for ages 21 to 24 (24 < 25) and one
        // for 45 to 60 (45 > 40).
        Integer productMinAge = product.getMinAge();
        Integer productMaxAge = product.getMaxAge();
        if (filterMinAge > 0 && productMaxAge != null && productMaxAge < filterMinAge) {
            return false;
        }
        if (filterMaxAge > 0 && productMinAge != null && productMinAge > filterMaxAge) {
            return false;
        }

        // A product is dropped when the income it needs is above the filter value. Example: filter
        // 30000 drops a product needing 50000 but keeps one needing 25000.
        if (filterMinIncome > 0) {
            double productMinIncome = product.getMinIncomeNumeric();
            if (productMinIncome > filterMinIncome) {
                return false;
            }
        }

        // Unlike the other tests, a missing product score excludes the product here. Example:
        // filter 700 keeps a product needing 750 and drops one needing 650 or one with no score.
        if (filterMinCibil > 0) {
            Integer productCibil = product.getMinCibilScore();
            return productCibil != null && productCibil >= filterMinCibil;
        }
        return true;
    }

    /**
     * The returned names must match the strings that filterForName accepts, so the sheet can hand
     * the current choice back unchanged.
     */
    private String filterNameForCurrentFilter() {
        if (currentFilter == FILTER_LOAN) {
            return "Loan";
        }
        if (currentFilter == FILTER_CREDIT_CARD) {
            return "Credit Card";
        }
        if (currentFilter == FILTER_HOME_LOAN) {
            return "Home Loan";
        }
        if (currentFilter == FILTER_AUTO_LOAN) {
            return "Auto Loan";
        }
        return "All";
    }

    /**
     * Case-insensitive matching of the sheet's names. equalsIgnoreCase returns false for a null
     * argument, so null falls through to FILTER_ALL.
     */
    private int filterForName(String productType) {
        if ("Loan".equalsIgnoreCase(productType)) {
            return FILTER_LOAN;
        }
        if ("Credit Card".equalsIgnoreCase(productType)) {
            return FILTER_CREDIT_CARD;
        }
        if ("Home Loan".equalsIgnoreCase(productType)) {
            return FILTER_HOME_LOAN;
        }
        if ("Auto Loan".equalsIgnoreCase(productType)) {
            return FILTER_AUTO_LOAN;
        }
        return FILTER_ALL;
    }

    /**
     * Turns null into "", so the keyword tests never call a method on null, and Locale.US keeps
     * case folding free of locale-specific rules.
     */
    @NonNull
    private static String safeLower(@Nullable String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    /**
     * Also ends the products loading state. The message separates "nothing loaded at all" from
     * "products exist but all were filtered out", which is decided by allProducts rather than the
     * filtered list.
     */
    private void updateEmptyState(@NonNull List<UserProductModel> products) {
        hideProductsLoading();
        boolean empty = products.isEmpty();
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvProducts.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            if (allProducts.isEmpty()) {
                tvEmpty.setText(getString(R.string.user_products_empty));
            } else {
                tvEmpty.setText(getString(R.string.user_products_empty_filtered));
            }
        }
    }

    /**
     * Fetches the catalogue into allProducts. Offline or without a token, the list already shown
     * is kept, and the empty state appears only when nothing has ever loaded. initialLoad shows
     * the full placeholder only when the list is still empty, so a pull-to-refresh keeps the
     * current products visible.
     */
    private void loadProducts(boolean initialLoad) {
        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            hideProductsLoading();
            if (allProducts.isEmpty()) {
                updateEmptyState(new ArrayList<>());
            }
            Toast.makeText(requireContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            stopSwipeRefresh();
            return;
        }
        String token = UserSessionManager.getInstance(requireContext()).getAccessToken();
        if (TextUtils.isEmpty(token)) {
            hideProductsLoading();
            if (allProducts.isEmpty()) {
                updateEmptyState(new ArrayList<>());
            }
            Toast.makeText(requireContext(), "Authentication error", Toast.LENGTH_SHORT).show();
            stopSwipeRefresh();
            return;
        }

        if (initialLoad && allProducts.isEmpty()) {
            showProductsLoading();
        }
        String auth = "Bearer " + token;
        authApiInterface.getUserProducts(auth).enqueue(new Callback<UserProductsResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserProductsResponse> call,
                                   @NonNull Response<UserProductsResponse> response) {
                // The refresh spinner and placeholder are stopped before the isAdded check, so
                // they end even when the rest of the response is ignored.
                stopSwipeRefresh();
                hideProductsLoading();
                if (!isAdded() || getContext() == null) {
                    return;
                }
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        UserProductsResponse body = response.body();
                        // A status other than "success" only raises a toast; the body's list is
                        // still used below. A null status counts as success.
                        if (body.getStatus() != null && !"success".equalsIgnoreCase(body.getStatus())) {
                            Toast.makeText(requireContext(), R.string.user_products_load_failed, Toast.LENGTH_SHORT).show();
                        }
                        // Replaced wholesale, so products missing from the new response disappear,
                        // then filters run again over the fresh list.
                        allProducts.clear();
                        allProducts.addAll(body.getEffectiveList());
                        applyFilter();
                    } else {
                        // On an error response the old products stay and only an empty catalogue
                        // gets the empty state.
                        logErrorBody(response);
                        if (allProducts.isEmpty()) {
                            updateEmptyState(new ArrayList<>());
                        }
                        Toast.makeText(requireContext(), R.string.user_products_load_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserProductsResponse> call, @NonNull Throwable t) {
                stopSwipeRefresh();
                hideProductsLoading();
                if (!isAdded()) {
                    return;
                }
                if (allProducts.isEmpty()) {
                    updateEmptyState(new ArrayList<>());
                }
                Log.e(TAG, "getUserProducts: " + t.getMessage());
                Toast.makeText(requireContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides both the list and the empty state so only the placeholder shows; the fields are used
     * unchecked, so this needs onViewCreated to have bound them.
     */
    private void showProductsLoading() {
        layoutProductsLoading.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        rvProducts.setVisibility(View.GONE);
    }

    private void hideProductsLoading() {
        if (layoutProductsLoading != null) {
            layoutProductsLoading.setVisibility(View.GONE);
        }
    }

    private void stopSwipeRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * errorBody().string() reads and closes the body, so it can only be read once per response.
     * Read failures are logged rather than thrown.
     */
    private static void logErrorBody(@NonNull Response<?> response) {
        try {
            if (response.errorBody() != null) {
                Log.e(TAG, "User products error: " + response.errorBody().string());
            }
        } catch (Exception ex) {
            Log.e(TAG, "logErrorBody: " + ex.getMessage());
        }
    }

    /**
     * Submits an application for one product. The guards run in order: network, token, then the
     * cached customer id. Without an id the user sees a message and a profile reload starts, but
     * the tap itself is not retried, so the user has to tap again once the profile has loaded.
     */
    @Override
    public void onApply(UserProductModel product) {
        if (product == null) {
            return;
        }
        Log.d("APPLY_FLOW_DEBUG", "Apply button clicked product_id=" + product.getId());
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = UserSessionManager.getInstance(requireContext()).getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(requireContext(), "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cachedProfileCustomerId == null || cachedProfileCustomerId <= 0) {
            Toast.makeText(requireContext(), R.string.user_apply_profile_missing, Toast.LENGTH_LONG).show();
            loadUserCreditProfileForApply();
            return;
        }
        int productId = product.getId();
        int customerId = cachedProfileCustomerId;
        UserSubmitApplicationRequest req = new UserSubmitApplicationRequest(productId, customerId);
        Log.d(APPLY_DBG, "product_id=" + productId + " customer_id=" + customerId);
        Log.d(APPLY_DBG, "request JSON=" + applyLogGson.toJson(req));
        // Marks this product as in progress in the adapter; both callbacks clear it, before their
        // isAdded checks, so the mark never stays stuck.
        adapter.setApplyingProductId(productId);

        // The global loader is shown on the host activity and hidden in both callbacks; the hide
        // calls check only getActivity, so the pair stays balanced even when the fragment is
        // detached.
        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }
        String auth = "Bearer " + token;
        authApiInterface.submitUserApplication(auth, req).enqueue(new Callback<UserSubmitApplicationResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserSubmitApplicationResponse> call,
                                   @NonNull Response<UserSubmitApplicationResponse> response) {
                adapter.setApplyingProductId(null);
                if (getActivity() != null) {
                    GlobalLoader.hide(getActivity());
                }
                if (!isAdded() || getContext() == null) {
                    return;
                }
                Log.d(APPLY_DBG, "response HTTP=" + response.code());
                if (response.isSuccessful() && response.body() != null) {
                    UserSubmitApplicationResponse body = response.body();
                    Log.d(APPLY_DBG, "response JSON=" + applyLogGson.toJson(body));
                    // A 2xx reply can still report failure in its body; the server's message is
                    // shown when present, otherwise a generic string.
                    if (!body.isSuccessStatus()) {
                        String errMsg = !TextUtils.isEmpty(body.getMessage())
                                ? body.getMessage()
                                : getString(R.string.user_products_load_failed);
                        Toast.makeText(requireContext(), errMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Log.d("APPLY_FLOW_DEBUG", "API success");
                    // Only "affiliate" mode, compared case-insensitively after trimming, opens a
                    // web page; any other or empty mode goes straight to the host's success
                    // display.
                    String applyMode = trimToEmpty(body.getApplyMode());
                    if ("affiliate".equalsIgnoreCase(applyMode)) {
                        String targetUrl = trimToEmpty(body.getTargetUrl());
                        String affiliateUrl = product.getAffiliateUrl() != null
                                ? product.getAffiliateUrl().trim() : "";
                        String detailUrl = product.getProductDetailUrl() != null
                                ? product.getProductDetailUrl().trim() : "";
                        // URL priority is the server's target URL, then the product's affiliate
                        // URL, then its detail URL. Example: an empty target with a non-empty
                        // affiliate URL opens the affiliate URL. When all three are empty, success
                        // is shown without opening a page.
                        String urlToOpen = !TextUtils.isEmpty(targetUrl)
                                ? targetUrl
                                : (!TextUtils.isEmpty(affiliateUrl) ? affiliateUrl : detailUrl);
                        if (!TextUtils.isEmpty(urlToOpen)) {
                            // The awaiting-return flag is set on the host before launching, so the
                            // host knows an apply is pending when the user comes back. The page
                            // still opens when the host is a different activity.
                            if (getActivity() instanceof UserHomePage) {
                                ((UserHomePage) getActivity()).setApplyStartedAwaitingReturn(true);
                            }
                            Intent intent = new Intent(requireContext(), ProductWebViewActivity.class);
                            intent.putExtra("url", urlToOpen);
                            Log.d("APPLY_FLOW_DEBUG", "WebView opened url=" + urlToOpen);
                            startActivity(intent);
                        } else if (getActivity() instanceof UserHomePage) {
                            ((UserHomePage) getActivity()).showApplySuccessImmediately();
                        }
                    } else if (getActivity() instanceof UserHomePage) {
                        ((UserHomePage) getActivity()).showApplySuccessImmediately();
                    }
                } else {
                    // The error body can be read only once, so the logged text is reused for the message.
                    String rawError = logApplyErrorBody(response);
                    // A 403 gets its own fixed message; other errors show the "message" field from
                    // a JSON error body, or a generic string when there is none.
                    if (response.code() == 403) {
                        Toast.makeText(requireContext(), R.string.user_apply_own_profile_only, Toast.LENGTH_LONG).show();
                    } else {
                        String fallback = readBackendErrorMessage(rawError);
                        Toast.makeText(requireContext(), TextUtils.isEmpty(fallback)
                                ? getString(R.string.user_products_load_failed) : fallback, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserSubmitApplicationResponse> call, @NonNull Throwable t) {
                adapter.setApplyingProductId(null);
                if (getActivity() != null) {
                    GlobalLoader.hide(getActivity());
                }
                if (!isAdded()) {
                    return;
                }
                Log.e(APPLY_DBG, "submit onFailure: " + t.getMessage(), t);
                Toast.makeText(requireContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One request feeds both the credit dashboard and cachedProfileCustomerId. Offline or without
     * a token, both cards show the retry state and the carousel shows the reason. Otherwise
     * skeletons show until a callback runs.
     */
    private void loadUserCreditProfileForApply() {
        if (getContext() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showHomeCreditScoresError();
            showHomeCreditAccountsEmpty("No internet connection");
            return;
        }
        String token = UserSessionManager.getInstance(requireContext()).getAccessToken();
        if (TextUtils.isEmpty(token)) {
            showHomeCreditScoresError();
            showHomeCreditAccountsEmpty("Authentication error");
            return;
        }
        showHomeCreditAccountsLoading();
        String auth = "Bearer " + token;
        authApiInterface.getUserCreditProfiles(auth).enqueue(new Callback<UserCreditProfilesResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserCreditProfilesResponse> call,
                                   @NonNull Response<UserCreditProfilesResponse> response) {
                if (!isAdded()) {
                    return;
                }
                // A null id is stored even after a successful response with no usable profile, so
                // onApply then refuses until a profile with a positive id arrives.
                Integer id = null;
                if (response.isSuccessful() && response.body() != null) {
                    Log.d(APPLY_DBG, "credit profiles response=" + applyLogGson.toJson(response.body()));
                    UserCreditProfilesResponse.CreditProfileItem first = response.body().getFirstProfile();
                    if (first != null && first.getId() > 0) {
                        id = first.getId();
                    }
                    // Called even when the first profile is null, which binds both cards in the
                    // not-checked state and shows the empty carousel.
                    bindHomeCreditDashboard(first);
                } else {
                    // Reading the error body here consumes it; it is only logged, not shown.
                    logApplyErrorBody(response);
                    showHomeCreditScoresError();
                    showHomeCreditAccountsEmpty("Unable to load credit accounts");
                }
                cachedProfileCustomerId = id;
                Log.d(APPLY_DBG, "cached customer_id for apply=" + cachedProfileCustomerId);
            }

            @Override
            public void onFailure(@NonNull Call<UserCreditProfilesResponse> call, @NonNull Throwable t) {
                // onFailure leaves cachedProfileCustomerId unchanged, so an id from an earlier
                // successful load can still be used to apply.
                Log.e(APPLY_DBG, "getUserCreditProfiles: " + t.getMessage(), t);
                if (isAdded()) {
                    showHomeCreditScoresError();
                    showHomeCreditAccountsEmpty("Unable to load credit accounts");
                }
            }
        });
    }

    /**
     * Binds both score cards, the bureau labels, the report actions and the accounts carousel from
     * the profile's latest "credit" and "credit_pro" checks. Pro accounts are preferred over base
     * accounts, and the view-all button is rewired to open the credit tab that matches the
     * accounts shown.
     */
    private void bindHomeCreditDashboard(@Nullable UserCreditProfilesResponse.CreditProfileItem profile) {
        if (!isAdded() || getView() == null) {
            return;
        }
        UserCreditProfilesResponse.LatestCheck baseCheck =
                profile != null ? profile.getLatestCheckForType("credit") : null;
        UserCreditProfilesResponse.LatestCheck proCheck =
                profile != null ? profile.getLatestCheckForType("credit_pro") : null;

        showHomeCreditScoresContent();
        bindBureauLabel(tvHomeCreditBaseBureau, baseCheck, "Experian");
        bindBureauLabel(tvHomeCreditProBureau, proCheck, "CRIF");
        bindCreditScoreCard(
                creditGauge, tvCreditScoreStatus, tvCreditScoreLastUpdated, tvHomeCreditBaseDelta, baseCheck,
                PREF_BASE_SCORE);
        bindCreditScoreCard(
                creditGaugePro, tvCreditScoreStatusPro, tvCreditScoreLastUpdatedPro, tvHomeCreditProDelta, proCheck,
                PREF_PRO_SCORE);
        // Any non-null score counts, even zero. A check with score 0 therefore shows the report
        // actions while its card shows the not-checked state.
        boolean hasStoredReport = (baseCheck != null && baseCheck.getCibilScore() != null)
                || (proCheck != null && proCheck.getCibilScore() != null);
        if (hasStoredReport) {
            showHomeReportActions();
        } else {
            showHomeReportCheckFirstCta();
            Log.d(CREDIT_SCORE_UI, "home dashboard empty latest_check_missing");
        }

        // Base accounts are built only when a base check exists; the pro builder handles a null
        // check by itself.
        List<UserCreditDashboardAdapter.AccountItem> baseAccounts = baseCheck != null
                ? buildHomeCreditAccounts(baseCheck) : new ArrayList<>();
        List<CrifDataParser.LoanAccount> proAccounts = buildHomeCreditProAccounts(profile, proCheck);
        progressHomeCreditAccounts.setVisibility(View.GONE);
        hideHomeCreditAccountsSkeleton();

        if (!proAccounts.isEmpty()) {
            layoutHomeCreditAccountsEmpty.setVisibility(View.GONE);
            rvHomeCreditAccounts.setVisibility(View.VISIBLE);
            btnHomeCreditAccountsViewAll.setVisibility(View.VISIBLE);
            btnHomeCreditAccountsViewAll.setOnClickListener(v -> openCreditTab(1));
            creditAccountsAdapter.submitPro(proAccounts);
        } else if (!baseAccounts.isEmpty()) {
            layoutHomeCreditAccountsEmpty.setVisibility(View.GONE);
            rvHomeCreditAccounts.setVisibility(View.VISIBLE);
            btnHomeCreditAccountsViewAll.setVisibility(View.VISIBLE);
            btnHomeCreditAccountsViewAll.setOnClickListener(v -> openCreditTab(0));
            creditAccountsAdapter.submitBase(baseAccounts);
        } else {
            showHomeCreditAccountsEmpty("No credit accounts found yet");
        }
        Log.d(CREDIT_SCORE_UI, "home dashboard bound base=" + (baseCheck != null ? baseCheck.getCibilScore() : null)
                + " pro=" + (proCheck != null ? proCheck.getCibilScore() : null)
                + " base_accounts=" + baseAccounts.size()
                + " pro_accounts=" + proAccounts.size());
    }

    /**
     * Starts the scores loading pulse as well, so both halves of the credit area show loading
     * together. The small progress view is always hidden, since the skeleton takes its place.
     */
    private void showHomeCreditAccountsLoading() {
        showHomeCreditScoresLoading();
        if (layoutHomeCreditAccountsSkeleton != null) {
            layoutHomeCreditAccountsSkeleton.setVisibility(View.VISIBLE);
            startCreditAccountsSkeletonAnimation();
        }
        if (progressHomeCreditAccounts != null) {
            progressHomeCreditAccounts.setVisibility(View.GONE);
        }
        if (layoutHomeCreditAccountsEmpty != null) {
            layoutHomeCreditAccountsEmpty.setVisibility(View.GONE);
        }
        if (rvHomeCreditAccounts != null) {
            rvHomeCreditAccounts.setVisibility(View.GONE);
        }
        if (btnHomeCreditAccountsViewAll != null) {
            btnHomeCreditAccountsViewAll.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the adapter so old accounts can't reappear when the list is shown again later, then
     * shows the given message in the empty layout.
     */
    private void showHomeCreditAccountsEmpty(@NonNull String message) {
        if (progressHomeCreditAccounts != null) {
            progressHomeCreditAccounts.setVisibility(View.GONE);
        }
        hideHomeCreditAccountsSkeleton();
        if (rvHomeCreditAccounts != null) {
            rvHomeCreditAccounts.setVisibility(View.GONE);
        }
        if (btnHomeCreditAccountsViewAll != null) {
            btnHomeCreditAccountsViewAll.setVisibility(View.GONE);
        }
        if (creditAccountsAdapter != null) {
            creditAccountsAdapter.clear();
        }
        if (tvHomeCreditAccountsEmpty != null) {
            tvHomeCreditAccountsEmpty.setText(message);
        }
        if (layoutHomeCreditAccountsEmpty != null) {
            layoutHomeCreditAccountsEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideHomeCreditAccountsSkeleton() {
        stopCreditAccountsSkeletonAnimation();
        if (layoutHomeCreditAccountsSkeleton != null) {
            layoutHomeCreditAccountsSkeleton.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the check-credit button bound in onViewCreated and changes its text.
     * showHomeReportActions only hides it again and does not restore the original text.
     */
    private void showHomeReportCheckFirstCta() {
        if (layoutHomeCreditScoreActions != null) {
            layoutHomeCreditScoreActions.setVisibility(View.GONE);
        }
        TextView btnCheck = getView() != null ? getView().findViewById(R.id.btn_newChcekCredit) : null;
        if (btnCheck != null) {
            btnCheck.setText("Check first credit score to view report");
            btnCheck.setVisibility(View.VISIBLE);
        }
    }

    private void showHomeReportActions() {
        if (layoutHomeCreditScoreActions != null) {
            layoutHomeCreditScoreActions.setVisibility(View.VISIBLE);
        }
        TextView btnCheck = getView() != null ? getView().findViewById(R.id.btn_newChcekCredit) : null;
        if (btnCheck != null) {
            btnCheck.setVisibility(View.GONE);
        }
    }

    /**
     * The starting alpha of 0.65 is overwritten at once by the pulse, which runs between 0.55 and
     * 1.
     */
    private void showHomeCreditScoresLoading() {
        if (layoutHomeCreditScoresLoading != null) {
            layoutHomeCreditScoresLoading.setVisibility(View.VISIBLE);
            layoutHomeCreditScoresLoading.setAlpha(0.65f);
            startCreditScoresLoadingAnimation();
        }
        if (layoutHomeCreditScoresContent != null) {
            layoutHomeCreditScoresContent.setVisibility(View.GONE);
        }
    }

    /**
     * Used for both real data and the error state. The content fades in from transparent over 260
     * ms each time it is shown.
     */
    private void showHomeCreditScoresContent() {
        stopCreditScoresLoadingAnimation();
        if (layoutHomeCreditScoresLoading != null) {
            layoutHomeCreditScoresLoading.setVisibility(View.GONE);
        }
        if (layoutHomeCreditScoresContent != null) {
            layoutHomeCreditScoresContent.setVisibility(View.VISIBLE);
            layoutHomeCreditScoresContent.setAlpha(0f);
            layoutHomeCreditScoresContent.animate().alpha(1f).setDuration(260L).start();
        }
    }

    /**
     * Shows the content layout so the error cards are visible, then puts both cards into the Retry
     * state.
     */
    private void showHomeCreditScoresError() {
        showHomeCreditScoresContent();
        bindErrorCreditScoreCard(creditGauge, tvCreditScoreStatus, tvCreditScoreLastUpdated, tvHomeCreditBaseDelta);
        bindErrorCreditScoreCard(creditGaugePro, tvCreditScoreStatusPro, tvCreditScoreLastUpdatedPro, tvHomeCreditProDelta);
    }

    /**
     * Alpha pulse of 720 ms each way, reversing forever, so one full fade out and back takes 1440
     * ms until it is cancelled.
     */
    private void startCreditScoresLoadingAnimation() {
        if (layoutHomeCreditScoresLoading == null) {
            return;
        }
        stopCreditScoresLoadingAnimation();
        creditScoresLoadingAnimator = ObjectAnimator.ofFloat(layoutHomeCreditScoresLoading, View.ALPHA, 0.55f, 1f);
        creditScoresLoadingAnimator.setDuration(720L);
        creditScoresLoadingAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        creditScoresLoadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        creditScoresLoadingAnimator.start();
    }

    private void stopCreditScoresLoadingAnimation() {
        if (creditScoresLoadingAnimator != null) {
            creditScoresLoadingAnimator.cancel();
            creditScoresLoadingAnimator = null;
        }
    }

    private void startBannerSkeletonAnimation() {
        if (layoutUserHomeBannersSkeleton == null) {
            return;
        }
        stopBannerSkeletonAnimation();
        bannerSkeletonAnimator = ObjectAnimator.ofFloat(layoutUserHomeBannersSkeleton, View.ALPHA, 0.55f, 1f);
        bannerSkeletonAnimator.setDuration(720L);
        bannerSkeletonAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bannerSkeletonAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bannerSkeletonAnimator.start();
    }

    /**
     * Resets alpha to 1 after cancelling, so the skeleton isn't left half-faded the next time it
     * is shown; the scores loading stop method does not do this, because its layout is hidden
     * right after.
     */
    private void stopBannerSkeletonAnimation() {
        if (bannerSkeletonAnimator != null) {
            bannerSkeletonAnimator.cancel();
            bannerSkeletonAnimator = null;
        }
        if (layoutUserHomeBannersSkeleton != null) {
            layoutUserHomeBannersSkeleton.setAlpha(1f);
        }
    }

    private void startCreditAccountsSkeletonAnimation() {
        if (layoutHomeCreditAccountsSkeleton == null) {
            return;
        }
        stopCreditAccountsSkeletonAnimation();
        creditAccountsSkeletonAnimator = ObjectAnimator.ofFloat(layoutHomeCreditAccountsSkeleton, View.ALPHA, 0.55f, 1f);
        creditAccountsSkeletonAnimator.setDuration(720L);
        creditAccountsSkeletonAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        creditAccountsSkeletonAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        creditAccountsSkeletonAnimator.start();
    }

    private void stopCreditAccountsSkeletonAnimation() {
        if (creditAccountsSkeletonAnimator != null) {
            creditAccountsSkeletonAnimator.cancel();
            creditAccountsSkeletonAnimator = null;
        }
        if (layoutHomeCreditAccountsSkeleton != null) {
            layoutHomeCreditAccountsSkeleton.setAlpha(1f);
        }
    }

    private void bindBureauLabel(@Nullable TextView view,
                                 UserCreditProfilesResponse.LatestCheck check,
                                 @NonNull String fallbackLabel) {
        if (view == null) {
            return;
        }
        view.setText(resolveBureauLabel(check, fallbackLabel));
    }

    /**
     * The label is chosen in this order: a provider text containing one of the known keywords maps
     * to a fixed label, checked in the order written; otherwise the check's own report type label;
     * otherwise the caller's fallback. A missing check goes straight to the fallback.
     */
    @NonNull
    private String resolveBureauLabel(
            UserCreditProfilesResponse.LatestCheck check,
            @NonNull String fallbackLabel) {
        if (check != null) {
            String provider = check.getBureauProvider();
            if (!TextUtils.isEmpty(provider)) {
                String low = provider.trim().toLowerCase(Locale.US);
                if (low.contains("crif")) {
                    return "CRIF";
                }
                if (low.contains("cibil")) {
                    return "CIBIL";
                }
                if (low.contains("experian") || low.contains("financebuddha")) {
                    return "Experian";
                }
            }
            String typeLabel = check.getReportTypeLabel();
            if (!TextUtils.isEmpty(typeLabel)) {
                return typeLabel;
            }
        }
        return fallbackLabel;
    }

    /**
     * Builds up to five base accounts from the parsed report's CAIS_Account block. When the check
     * has no parsed report object, it falls back to reading the raw response through
     * buildCrifHomeCreditAccounts.
     */
    private List<UserCreditDashboardAdapter.AccountItem> buildHomeCreditAccounts(
            @NonNull UserCreditProfilesResponse.LatestCheck check) {
        List<UserCreditDashboardAdapter.AccountItem> items = new ArrayList<>();
        JsonObject reportJson = check.getReportJsonObject();
        if (reportJson == null) {
            return buildCrifHomeCreditAccounts(check);
        }
        JsonObject accountList = jsonObject(reportJson, "CAIS_Account");
        List<JsonObject> accounts = accountDetailsList(accountList);
        // Sorts by plain string comparison of the raw Open_Date text, largest first. For the
        // eight-digit year-first form this puts the newest first, and an empty date sorts after
        // all others.
        Collections.sort(accounts, (a, b) -> jsonText(b, "Open_Date").compareTo(jsonText(a, "Open_Date")));
        int limit = Math.min(5, accounts.size());
        for (int i = 0; i < limit; i++) {
            JsonObject account = accounts.get(i);
            String accountType = jsonText(account, "Account_Type");
            boolean card = isCreditCardAccount(accountType);
            String typeLabel = card ? "Credit Card" : accountTypeLabel(accountType);
            // An account is "Closed" whenever Date_Closed has any text, and "Active" otherwise.
            String status = TextUtils.isEmpty(jsonText(account, "Date_Closed")) ? "Active" : "Closed";
            // The original or highest amount is shown first; the credit limit is used only when
            // that field is empty.
            String primaryAmount = firstNonEmpty(
                    jsonText(account, "Highest_Credit_or_Original_Loan_Amount"),
                    jsonText(account, "Credit_Limit_Amount"));
            items.add(new UserCreditDashboardAdapter.AccountItem(
                    typeLabel,
                    status,
                    jsonText(account, "Subscriber_Name"),
                    jsonText(account, "Account_Number"),
                    formatBureauDate(jsonText(account, "Open_Date")),
                    primaryAmount,
                    jsonText(account, "Current_Balance"),
                    card));
        }
        return items;
    }

    /**
     * Tries the typed walk of the raw response first. When that finds nothing, and the check's
     * type is empty or "credit_pro", it uses CrifDataParser's parse and keeps at most five
     * accounts. Otherwise it returns the empty list.
     */
    private List<CrifDataParser.LoanAccount> buildHomeCreditProAccounts(
            UserCreditProfilesResponse.CreditProfileItem profile,
            UserCreditProfilesResponse.LatestCheck check) {
        List<CrifDataParser.LoanAccount> typed = buildHomeCreditProAccounts(check);
        if (!typed.isEmpty()) {
            Log.d(CREDIT_SCORE_UI, "home pro accounts source=latest_checks.credit_pro count=" + typed.size());
            return typed;
        }
        if (canUseLatestRawForCreditPro(check)) {
            CrifDataParser.CrifReport parsed = CrifDataParser.parse(check);
            if (parsed != null && !parsed.accounts.isEmpty()) {
                int limit = Math.min(5, parsed.accounts.size());
                Log.d(CREDIT_SCORE_UI, "home pro accounts source=latest_checks.credit_pro.raw_json count=" + limit);
                // subList returns a view backed by the parsed list, so it is copied into a new
                // ArrayList before being handed to the adapter.
                return new ArrayList<>(parsed.accounts.subList(0, limit));
            }
        }
        Log.d(CREDIT_SCORE_UI, "home pro accounts empty from typed and latest raw");
        return typed;
    }

    /**
     * Looks for RESPONSES.RESPONSE under credit_report, with data taken from response.data or,
     * failing that, from data at the root. RESPONSE may be one object or an array. A missing step
     * anywhere returns an empty list.
     */
    private List<CrifDataParser.LoanAccount> buildHomeCreditProAccounts(
            UserCreditProfilesResponse.LatestCheck check) {
        List<CrifDataParser.LoanAccount> items = new ArrayList<>();
        if (check == null) {
            return items;
        }
        JsonObject root = asJsonObject(check.getRawJson());
        JsonObject response = jsonObject(root, "response");
        JsonObject data = response != null ? jsonObject(response, "data") : null;
        if (data == null) {
            data = jsonObject(root, "data");
        }
        JsonObject report = data != null ? jsonObject(data, "credit_report") : null;
        JsonObject responses = report != null ? jsonObject(report, "RESPONSES") : null;
        JsonElement responseValue = responses != null ? responses.get("RESPONSE") : null;
        if (responseValue == null || responseValue.isJsonNull()) {
            return items;
        }
        if (responseValue.isJsonArray()) {
            for (JsonElement el : responseValue.getAsJsonArray()) {
                addHomeCreditProAccount(items, el);
                // The limit of five counts accounts actually added; entries without LOAN-DETAILS
                // are skipped and don't count toward it.
                if (items.size() >= 5) {
                    break;
                }
            }
        } else {
            addHomeCreditProAccount(items, responseValue);
        }
        return items;
    }

    private boolean canUseLatestRawForCreditPro(UserCreditProfilesResponse.LatestCheck check) {
        if (check == null) {
            return false;
        }
        String type = check.getReportType();
        return TextUtils.isEmpty(type)
                || "credit_pro".equals(type);
    }

    /**
     * Builds one pro account from a RESPONSE entry's LOAN-DETAILS. Status prefers the report's own
     * account status text and only falls back to Active or Closed from CLOSED-DATE. Amounts go
     * through CrifDataParser.money, and the payment history is summarised together with the
     * overdue amount.
     */
    private void addHomeCreditProAccount(List<CrifDataParser.LoanAccount> items, JsonElement responseEl) {
        JsonObject response = asJsonObject(responseEl);
        JsonObject loan = response != null ? jsonObject(response, "LOAN-DETAILS") : null;
        if (loan == null) {
            return;
        }
        CrifDataParser.LoanAccount item = new CrifDataParser.LoanAccount();
        item.type = firstNonEmpty(jsonText(loan, "ACCT-TYPE"), "Loan");
        item.lender = jsonText(loan, "CREDIT-GUARANTOR");
        item.accountNumber = jsonText(loan, "ACCT-NUMBER");
        item.accountSuffix = lastFour(item.accountNumber);
        item.issuedDate = formatBureauDate(jsonText(loan, "DISBURSED-DT"));
        item.loanAmount = CrifDataParser.money(jsonText(loan, "DISBURSED-AMT"));
        item.currentBalance = CrifDataParser.money(jsonText(loan, "CURRENT-BAL"));
        String rawClosed = jsonText(loan, "CLOSED-DATE");
        item.status = firstNonEmpty(jsonText(loan, "ACCOUNT-STATUS"),
                TextUtils.isEmpty(rawClosed) ? "Active" : "Closed");
        item.tenure = jsonText(loan, "REPAYMENT-TENURE");
        item.overdueAmount = jsonText(loan, "OVERDUE-AMT");
        item.closedDate = formatBureauDate(rawClosed);
        item.paymentHistoryRaw = jsonText(loan, "COMBINED-PAYMENT-HISTORY");
        item.paymentSummary = PaymentHistoryParser.parse(item.paymentHistoryRaw, item.overdueAmount);
        items.add(item);
    }

    /**
     * Walks the same RESPONSES.RESPONSE path as the pro builder but produces base-card items, so a
     * change to the expected layout needs to be made in both places. Amounts are passed on as raw
     * text here.
     */
    private List<UserCreditDashboardAdapter.AccountItem> buildCrifHomeCreditAccounts(
            @NonNull UserCreditProfilesResponse.LatestCheck check) {
        List<UserCreditDashboardAdapter.AccountItem> items = new ArrayList<>();
        JsonObject root = asJsonObject(check.getRawJson());
        JsonObject response = jsonObject(root, "response");
        JsonObject data = response != null ? jsonObject(response, "data") : null;
        if (data == null) {
            data = jsonObject(root, "data");
        }
        JsonObject report = data != null ? jsonObject(data, "credit_report") : null;
        JsonObject responses = report != null ? jsonObject(report, "RESPONSES") : null;
        JsonElement responseValue = responses != null ? responses.get("RESPONSE") : null;
        if (responseValue == null || responseValue.isJsonNull()) {
            return items;
        }
        if (responseValue.isJsonArray()) {
            for (JsonElement el : responseValue.getAsJsonArray()) {
                addCrifAccount(items, el);
                if (items.size() >= 5) {
                    break;
                }
            }
        } else {
            addCrifAccount(items, responseValue);
        }
        return items;
    }

    private void addCrifAccount(List<UserCreditDashboardAdapter.AccountItem> items, JsonElement responseEl) {
        JsonObject response = asJsonObject(responseEl);
        JsonObject loan = response != null ? jsonObject(response, "LOAN-DETAILS") : null;
        if (loan == null) {
            return;
        }
        String type = firstNonEmpty(jsonText(loan, "ACCT-TYPE"), "Loan");
        // Any type text containing "card", in any case, is treated as a credit card.
        boolean card = type.toLowerCase(Locale.US).contains("card");
        String status = TextUtils.isEmpty(jsonText(loan, "CLOSED-DATE")) ? "Active" : "Closed";
        items.add(new UserCreditDashboardAdapter.AccountItem(
                type,
                status,
                jsonText(loan, "CREDIT-GUARANTOR"),
                jsonText(loan, "ACCT-NUMBER"),
                formatBureauDate(jsonText(loan, "DISBURSED-DT")),
                jsonText(loan, "DISBURSED-AMT"),
                jsonText(loan, "CURRENT-BAL"),
                card));
    }

    /**
     * Returns null for null, primitives, arrays and JSON null, so the chained lookups above stop
     * quietly instead of throwing.
     */
    @Nullable
    private static JsonObject asJsonObject(@Nullable JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    @Nullable
    private static JsonObject jsonObject(@Nullable JsonObject parent, @NonNull String key) {
        if (parent == null) {
            return null;
        }
        JsonElement element = parent.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Accepts CAIS_Account_DETAILS either as an array or as a single object; array elements that
     * are not objects are skipped.
     */
    @NonNull
    private static List<JsonObject> accountDetailsList(@Nullable JsonObject accountList) {
        List<JsonObject> items = new ArrayList<>();
        if (accountList == null) {
            return items;
        }
        JsonElement details = accountList.get("CAIS_Account_DETAILS");
        if (details != null && details.isJsonArray()) {
            for (JsonElement el : details.getAsJsonArray()) {
                if (el != null && el.isJsonObject()) {
                    items.add(el.getAsJsonObject());
                }
            }
        } else if (details != null && details.isJsonObject()) {
            items.add(details.getAsJsonObject());
        }
        return items;
    }

    /**
     * Codes are trimmed and compared exactly, so " 10 " matches "10" but "010" does not.
     */
    private static boolean isCreditCardAccount(@Nullable String accountType) {
        if (TextUtils.isEmpty(accountType)) {
            return false;
        }
        String code = accountType.trim();
        return "10".equals(code)
                || "31".equals(code)
                || "35".equals(code)
                || "36".equals(code);
    }

    /**
     * Only a few codes get specific names; card codes read "Credit Card", and an empty or unknown
     * code reads "Loan".
     */
    @NonNull
    private static String accountTypeLabel(@Nullable String accountType) {
        if (TextUtils.isEmpty(accountType)) {
            return "Loan";
        }
        String code = accountType.trim();
        if ("05".equals(code)) {
            return "Personal Loan";
        }
        if ("06".equals(code)) {
            return "Consumer Loan";
        }
        if ("69".equals(code)) {
            return "Short Term Loan";
        }
        if (isCreditCardAccount(code)) {
            return "Credit Card";
        }
        return "Loan";
    }

    /**
     * Never returns null. Primitives are read as text, for example the number 50000 becomes
     * "50000"; arrays and objects become their JSON text; missing or JSON-null values become "".
     * The result is trimmed.
     */
    @NonNull
    private static String jsonText(@Nullable JsonObject parent, @NonNull String key) {
        if (parent == null) {
            return "";
        }
        JsonElement value = parent.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        try {
            String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            return text == null ? "" : text.trim();
        } catch (Exception ignored) {
            return "";
        }
    }

    @NonNull
    private static String firstNonEmpty(@Nullable String first, @Nullable String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        if (!TextUtils.isEmpty(second)) {
            return second;
        }
        return "";
    }

    /**
     * Empty input gives "----", so the card always has something to show. "123" stays "123", while
     * a ten-character number keeps only its last four characters.
     */
    @NonNull
    private static String lastFour(@Nullable String accountNumber) {
        if (TextUtils.isEmpty(accountNumber)) {
            return "----";
        }
        String clean = accountNumber.trim();
        if (clean.length() <= 4) {
            return clean;
        }
        return clean.substring(clean.length() - 4);
    }

    /**
     * Day-month-year text in the DD-MM-YYYY form becomes "DD Mon, YYYY", and eight digits in the
     * YYYYMMDD form become the same layout. For example a month part of "03" gives "Mar". Any
     * other text is returned trimmed but otherwise unchanged.
     */
    @NonNull
    private static String formatBureauDate(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String value = raw.trim();
        if (value.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return value.substring(0, 2) + " " + monthName(value.substring(3, 5)) + ", " + value.substring(6);
        }
        if (value.length() == 8 && value.matches("\\d{8}")) {
            return value.substring(6, 8) + " " + monthName(value.substring(4, 6)) + ", " + value.substring(0, 4);
        }
        return value;
    }

    /**
     * A value outside "01" to "12" is returned unchanged, so a bad month shows as digits instead
     * of failing.
     */
    @NonNull
    private static String monthName(@NonNull String month) {
        switch (month) {
            case "01": return "Jan";
            case "02": return "Feb";
            case "03": return "Mar";
            case "04": return "Apr";
            case "05": return "May";
            case "06": return "Jun";
            case "07": return "Jul";
            case "08": return "Aug";
            case "09": return "Sep";
            case "10": return "Oct";
            case "11": return "Nov";
            case "12": return "Dec";
            default: return month;
        }
    }

    @NonNull
    private static String trimToEmpty(@Nullable String s) {
        return s == null ? "" : s.trim();
    }

    /** Logs the error body and returns its raw text, or "" when there is none or it can't be read. */
    private String logApplyErrorBody(@NonNull Response<?> response) {
        ResponseBody err = response.errorBody();
        if (err == null) {
            Log.d(APPLY_DBG, "error body null HTTP=" + response.code());
            return "";
        }
        try {
            String raw = err.string();
            Log.d(APPLY_DBG, "error body HTTP=" + response.code() + " raw=" + raw);
            return raw;
        } catch (Exception e) {
            Log.e(APPLY_DBG, "error body read: " + e.getMessage());
            return "";
        }
    }

    /**
     * Expects the error body to be a JSON object with a "message" field. Empty input, text that
     * isn't JSON, or a missing field all give "", which makes the caller show its generic message.
     */
    private String readBackendErrorMessage(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject(raw);
            if (obj.has("message")) {
                return obj.optString("message", "");
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Opens the product's detail page in the in-app web view, with extras for an apply option on
     * that page. customer_id is -1 when no profile id is cached, and the affiliate URL is passed
     * as stored without trimming.
     */
    @Override
    public void onViewDetails(UserProductModel product) {
        if (product == null) {
            return;
        }
        String detailUrl = product.getProductDetailUrl();
        if (TextUtils.isEmpty(detailUrl)) {
            Toast.makeText(requireContext(), R.string.user_link_missing_details, Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("APPLY_FLOW_DEBUG", "WebView opened (details only) url=" + detailUrl.trim());
        Intent intent = new Intent(requireContext(), ProductWebViewActivity.class);
        intent.putExtra("url", detailUrl.trim());
        intent.putExtra("show_apply", true);
        intent.putExtra("product_id", product.getId());
        intent.putExtra("customer_id", cachedProfileCustomerId == null ? -1 : cachedProfileCustomerId);
        intent.putExtra("affiliate_url", product.getAffiliateUrl());
        startActivity(intent);
    }
}
