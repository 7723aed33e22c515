/*
 * Binds the views of the user_fragment_home layout into one object of typed, final references, so
 * callers avoid repeated ID lookups. An instance comes either from inflate, which inflates the
 * layout and then hands the root to bind, or from bind called directly on a root that is already
 * inflated. bind looks up the 46 child IDs in a fixed order and passes them, with the root cast to
 * LinearLayout, to the private constructor. The first absent ID stops the process with a
 * NullPointerException that names it. After construction the object only exposes the views and
 * keeps no other state.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. The
 * constructor is private, so the only way to get an instance is through bind, either directly or
 * by way of inflate.
 */
public final class UserFragmentHomeBinding implements ViewBinding {
  /**
   * The field is typed as LinearLayout because bind casts the root to that class before
   * constructing. getRoot returns it with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once from bind's lookups. A reference therefore stays
   * fixed for the life of this binding and points into the same view tree as rootView.
   */
  @NonNull
  public final MaterialButton btnHomeCreditAccountsViewAll;

  @NonNull
  public final ImageButton btnHomeCreditBaseInfo;

  @NonNull
  public final MaterialButton btnHomeCreditEmptyCheckNow;

  @NonNull
  public final ImageButton btnHomeCreditProInfo;

  @NonNull
  public final TextView btnHomeCreditViewAll;

  @NonNull
  public final MaterialButton btnHomeCreditViewProReport;

  @NonNull
  public final MaterialButton btnHomeCreditViewReport;

  /**
   * This TextView is looked up by the ID btn_newChcekCredit, which is spelled differently from the
   * field. A text search for one name will not find the other.
   */
  @NonNull
  public final TextView btnNewChcekCredit;

  /**
   * The five MaterialButton fields from btnUserFilterAll through btnUserFilterLoan are looked up
   * next to each other in bind. The binding only holds them and attaches no listeners or selection
   * state.
   */
  @NonNull
  public final MaterialButton btnUserFilterAll;

  @NonNull
  public final MaterialButton btnUserFilterAutoLoan;

  @NonNull
  public final MaterialButton btnUserFilterCreditCard;

  @NonNull
  public final MaterialButton btnUserFilterHomeLoan;

  @NonNull
  public final MaterialButton btnUserFilterLoan;

  @NonNull
  public final ImageButton btnUserHomeProductFilter;

  @NonNull
  public final ImageButton btnUserHomeViewModeToggle;

  @NonNull
  public final MaterialCardView cardHomeCreditScores;

  /**
   * creditGauge and creditGaugePro share the CreditScoreGaugeView class from the app's Utils
   * package. The same plain and Pro pairing of names runs through the info buttons, report
   * buttons, score content layouts, and the status, last-updated, bureau and delta text views.
   */
  @NonNull
  public final CreditScoreGaugeView creditGauge;

  @NonNull
  public final CreditScoreGaugeView creditGaugePro;

  @NonNull
  public final LinearLayout layoutBaseScoreContent;

  /**
   * Despite its layout prefix, this field is a MaterialCardView. The declared type must match the
   * view class in the layout, because bind assigns the lookup result to this type and a mismatch
   * fails there with ClassCastException.
   */
  @NonNull
  public final MaterialCardView layoutHomeCreditAccountsEmpty;

  @NonNull
  public final LinearLayout layoutHomeCreditAccountsSkeleton;

  @NonNull
  public final LinearLayout layoutHomeCreditScoreActions;

  @NonNull
  public final LinearLayout layoutHomeCreditScoreCard;

  @NonNull
  public final LinearLayout layoutHomeCreditScoresContent;

  @NonNull
  public final LinearLayout layoutHomeCreditScoresLoading;

  @NonNull
  public final LinearLayout layoutProScoreContent;

  @NonNull
  public final HorizontalScrollView layoutStaticCreditAccountCards;

  /**
   * This field is typed only as View, so any view class in the layout satisfies it. Callers get no
   * subclass methods without casting it themselves.
   */
  @NonNull
  public final View layoutUserHomeBannersSkeleton;

  @NonNull
  public final LinearLayout layoutUserProductsEmpty;

  @NonNull
  public final LinearLayout layoutUserProductsLoading;

  /**
   * This is a LottieAnimationView rather than a platform progress widget, so callers drive it
   * through LottieAnimationView's own animation methods.
   */
  @NonNull
  public final LottieAnimationView progressHomeCreditAccounts;

  @NonNull
  public final RecyclerView rvHomeCreditAccounts;

  @NonNull
  public final RecyclerView rvUserHomeBanners;

  @NonNull
  public final RecyclerView rvUserHomeProducts;

  /**
   * The SwipeRefreshLayout is found by ID like the other views, not taken as the root. bind takes
   * the root separately and always casts it to LinearLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshUserHome;

  @NonNull
  public final TextView tvCreditScoreLastUpdated;

  @NonNull
  public final TextView tvCreditScoreLastUpdatedPro;

  /**
   * Adjacent TextView fields such as tvCreditScoreStatus and tvCreditScoreStatusPro share a type.
   * Mixing them up at a call site still compiles and only shows up as wrong text on screen.
   */
  @NonNull
  public final TextView tvCreditScoreStatus;

  @NonNull
  public final TextView tvCreditScoreStatusPro;

  @NonNull
  public final TextView tvHomeCreditAccountsEmpty;

  @NonNull
  public final TextView tvHomeCreditBaseBureau;

  @NonNull
  public final TextView tvHomeCreditBaseDelta;

  @NonNull
  public final TextView tvHomeCreditProBadge;

  @NonNull
  public final TextView tvHomeCreditProBureau;

  @NonNull
  public final TextView tvHomeCreditProDelta;

  @NonNull
  public final TextView tvUserProductsEmpty;

  private UserFragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnHomeCreditAccountsViewAll,
      @NonNull ImageButton btnHomeCreditBaseInfo,
      @NonNull MaterialButton btnHomeCreditEmptyCheckNow,
      @NonNull ImageButton btnHomeCreditProInfo, @NonNull TextView btnHomeCreditViewAll,
      @NonNull MaterialButton btnHomeCreditViewProReport,
      @NonNull MaterialButton btnHomeCreditViewReport, @NonNull TextView btnNewChcekCredit,
      @NonNull MaterialButton btnUserFilterAll, @NonNull MaterialButton btnUserFilterAutoLoan,
      @NonNull MaterialButton btnUserFilterCreditCard,
      @NonNull MaterialButton btnUserFilterHomeLoan, @NonNull MaterialButton btnUserFilterLoan,
      @NonNull ImageButton btnUserHomeProductFilter,
      @NonNull ImageButton btnUserHomeViewModeToggle,
      @NonNull MaterialCardView cardHomeCreditScores, @NonNull CreditScoreGaugeView creditGauge,
      @NonNull CreditScoreGaugeView creditGaugePro,
      @NonNull LinearLayout layoutBaseScoreContent,
      @NonNull MaterialCardView layoutHomeCreditAccountsEmpty,
      @NonNull LinearLayout layoutHomeCreditAccountsSkeleton,
      @NonNull LinearLayout layoutHomeCreditScoreActions,
      @NonNull LinearLayout layoutHomeCreditScoreCard,
      @NonNull LinearLayout layoutHomeCreditScoresContent,
      @NonNull LinearLayout layoutHomeCreditScoresLoading,
      @NonNull LinearLayout layoutProScoreContent,
      @NonNull HorizontalScrollView layoutStaticCreditAccountCards,
      @NonNull View layoutUserHomeBannersSkeleton,
      @NonNull LinearLayout layoutUserProductsEmpty,
      @NonNull LinearLayout layoutUserProductsLoading,
      @NonNull LottieAnimationView progressHomeCreditAccounts,
      @NonNull RecyclerView rvHomeCreditAccounts, @NonNull RecyclerView rvUserHomeBanners,
      @NonNull RecyclerView rvUserHomeProducts,
      @NonNull SwipeRefreshLayout swipeRefreshUserHome,
      @NonNull TextView tvCreditScoreLastUpdated, @NonNull TextView tvCreditScoreLastUpdatedPro,
      @NonNull TextView tvCreditScoreStatus, @NonNull TextView tvCreditScoreStatusPro,
      @NonNull TextView tvHomeCreditAccountsEmpty, @NonNull TextView tvHomeCreditBaseBureau,
      @NonNull TextView tvHomeCreditBaseDelta, @NonNull TextView tvHomeCreditProBadge,
      @NonNull TextView tvHomeCreditProBureau, @NonNull TextView tvHomeCreditProDelta,
      @NonNull TextView tvUserProductsEmpty) {
    // These are plain reference assignments with no checks. The binding holds the live view
    // objects, so any change made through a field shows in the displayed hierarchy.
    this.rootView = rootView;
    this.btnHomeCreditAccountsViewAll = btnHomeCreditAccountsViewAll;
    this.btnHomeCreditBaseInfo = btnHomeCreditBaseInfo;
    this.btnHomeCreditEmptyCheckNow = btnHomeCreditEmptyCheckNow;
    this.btnHomeCreditProInfo = btnHomeCreditProInfo;
    this.btnHomeCreditViewAll = btnHomeCreditViewAll;
    this.btnHomeCreditViewProReport = btnHomeCreditViewProReport;
    this.btnHomeCreditViewReport = btnHomeCreditViewReport;
    this.btnNewChcekCredit = btnNewChcekCredit;
    this.btnUserFilterAll = btnUserFilterAll;
    this.btnUserFilterAutoLoan = btnUserFilterAutoLoan;
    this.btnUserFilterCreditCard = btnUserFilterCreditCard;
    this.btnUserFilterHomeLoan = btnUserFilterHomeLoan;
    this.btnUserFilterLoan = btnUserFilterLoan;
    this.btnUserHomeProductFilter = btnUserHomeProductFilter;
    this.btnUserHomeViewModeToggle = btnUserHomeViewModeToggle;
    this.cardHomeCreditScores = cardHomeCreditScores;
    this.creditGauge = creditGauge;
    this.creditGaugePro = creditGaugePro;
    this.layoutBaseScoreContent = layoutBaseScoreContent;
    this.layoutHomeCreditAccountsEmpty = layoutHomeCreditAccountsEmpty;
    this.layoutHomeCreditAccountsSkeleton = layoutHomeCreditAccountsSkeleton;
    this.layoutHomeCreditScoreActions = layoutHomeCreditScoreActions;
    this.layoutHomeCreditScoreCard = layoutHomeCreditScoreCard;
    this.layoutHomeCreditScoresContent = layoutHomeCreditScoresContent;
    this.layoutHomeCreditScoresLoading = layoutHomeCreditScoresLoading;
    this.layoutProScoreContent = layoutProScoreContent;
    this.layoutStaticCreditAccountCards = layoutStaticCreditAccountCards;
    this.layoutUserHomeBannersSkeleton = layoutUserHomeBannersSkeleton;
    this.layoutUserProductsEmpty = layoutUserProductsEmpty;
    this.layoutUserProductsLoading = layoutUserProductsLoading;
    this.progressHomeCreditAccounts = progressHomeCreditAccounts;
    this.rvHomeCreditAccounts = rvHomeCreditAccounts;
    this.rvUserHomeBanners = rvUserHomeBanners;
    this.rvUserHomeProducts = rvUserHomeProducts;
    this.swipeRefreshUserHome = swipeRefreshUserHome;
    this.tvCreditScoreLastUpdated = tvCreditScoreLastUpdated;
    this.tvCreditScoreLastUpdatedPro = tvCreditScoreLastUpdatedPro;
    this.tvCreditScoreStatus = tvCreditScoreStatus;
    this.tvCreditScoreStatusPro = tvCreditScoreStatusPro;
    this.tvHomeCreditAccountsEmpty = tvHomeCreditAccountsEmpty;
    this.tvHomeCreditBaseBureau = tvHomeCreditBaseBureau;
    this.tvHomeCreditBaseDelta = tvHomeCreditBaseDelta;
    this.tvHomeCreditProBadge = tvHomeCreditProBadge;
    this.tvHomeCreditProBureau = tvHomeCreditProBureau;
    this.tvHomeCreditProDelta = tvHomeCreditProDelta;
    this.tvUserProductsEmpty = tvUserProductsEmpty;
  }

  /**
   * The covariant LinearLayout return narrows ViewBinding's View, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with a null parent and attachToParent false, so
    // the attach branch never runs. With no parent, the root's XML layout parameters are not
    // turned into LayoutParams, and whatever later adds the root must supply them.
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater so the root gets LayoutParams generated for that parent.
   * attachToRoot is always false, and attaching is then done by hand according to attachToParent.
   */
  @NonNull
  public static UserFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout root itself. With true it would
    // return parent instead, and bind would then search parent's tree and try to cast parent to
    // LinearLayout.
    View root = inflater.inflate(R.layout.user_fragment_home, parent, false);
    // attachToParent true requires a non-null parent, because addView on a null parent throws
    // NullPointerException. The root is added before bind runs, so if a lookup then fails, the
    // root stays attached to parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can be called on a root that was inflated by other means, as long as its tree holds every
   * ID looked up below and the root itself is a LinearLayout. Nothing is cached, so each call
   * performs all 46 lookups again.
   */
  @NonNull
  public static UserFragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit for failures. Each missing view triggers break
    // missingId, which skips the constructor call and lands on the error code after the block with
    // id still holding the ID that failed. Lookups stop at the first miss, so later absent IDs go
    // unreported. For example, if only creditGaugePro were absent, the first seventeen lookups
    // would succeed, id would end as R.id.creditGaugePro, and the message would name that
    // resource.
    missingId: {
      id = R.id.btnHomeCreditAccountsViewAll;
      // ViewBindings.findChildViewById searches the hierarchy below rootView and returns null when
      // no view has the ID. Its generic result is cast to the declared local type on assignment,
      // so a view of the wrong class throws here rather than returning null.
      MaterialButton btnHomeCreditAccountsViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditAccountsViewAll == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditBaseInfo;
      ImageButton btnHomeCreditBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditBaseInfo == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditEmptyCheckNow;
      MaterialButton btnHomeCreditEmptyCheckNow = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditEmptyCheckNow == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditProInfo;
      ImageButton btnHomeCreditProInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditProInfo == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditViewAll;
      TextView btnHomeCreditViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditViewAll == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditViewProReport;
      MaterialButton btnHomeCreditViewProReport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditViewProReport == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditViewReport;
      MaterialButton btnHomeCreditViewReport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditViewReport == null) {
        break missingId;
      }

      // This is the only ID in the method written with an underscore, while its local variable and
      // field are named btnNewChcekCredit.
      id = R.id.btn_newChcekCredit;
      TextView btnNewChcekCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChcekCredit == null) {
        break missingId;
      }

      id = R.id.btnUserFilterAll;
      MaterialButton btnUserFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterAll == null) {
        break missingId;
      }

      id = R.id.btnUserFilterAutoLoan;
      MaterialButton btnUserFilterAutoLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterAutoLoan == null) {
        break missingId;
      }

      id = R.id.btnUserFilterCreditCard;
      MaterialButton btnUserFilterCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterCreditCard == null) {
        break missingId;
      }

      id = R.id.btnUserFilterHomeLoan;
      MaterialButton btnUserFilterHomeLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterHomeLoan == null) {
        break missingId;
      }

      id = R.id.btnUserFilterLoan;
      MaterialButton btnUserFilterLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterLoan == null) {
        break missingId;
      }

      id = R.id.btnUserHomeProductFilter;
      ImageButton btnUserHomeProductFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnUserHomeProductFilter == null) {
        break missingId;
      }

      id = R.id.btnUserHomeViewModeToggle;
      ImageButton btnUserHomeViewModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnUserHomeViewModeToggle == null) {
        break missingId;
      }

      id = R.id.cardHomeCreditScores;
      MaterialCardView cardHomeCreditScores = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeCreditScores == null) {
        break missingId;
      }

      id = R.id.creditGauge;
      CreditScoreGaugeView creditGauge = ViewBindings.findChildViewById(rootView, id);
      if (creditGauge == null) {
        break missingId;
      }

      id = R.id.creditGaugePro;
      CreditScoreGaugeView creditGaugePro = ViewBindings.findChildViewById(rootView, id);
      if (creditGaugePro == null) {
        break missingId;
      }

      id = R.id.layoutBaseScoreContent;
      LinearLayout layoutBaseScoreContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseScoreContent == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditAccountsEmpty;
      MaterialCardView layoutHomeCreditAccountsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditAccountsEmpty == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditAccountsSkeleton;
      LinearLayout layoutHomeCreditAccountsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditAccountsSkeleton == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditScoreActions;
      LinearLayout layoutHomeCreditScoreActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditScoreActions == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditScoreCard;
      LinearLayout layoutHomeCreditScoreCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditScoreCard == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditScoresContent;
      LinearLayout layoutHomeCreditScoresContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditScoresContent == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditScoresLoading;
      LinearLayout layoutHomeCreditScoresLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditScoresLoading == null) {
        break missingId;
      }

      id = R.id.layoutProScoreContent;
      LinearLayout layoutProScoreContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutProScoreContent == null) {
        break missingId;
      }

      id = R.id.layoutStaticCreditAccountCards;
      HorizontalScrollView layoutStaticCreditAccountCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutStaticCreditAccountCards == null) {
        break missingId;
      }

      id = R.id.layoutUserHomeBannersSkeleton;
      // Because the local is a plain View, this lookup can fail only when the view is absent,
      // never because of its type.
      View layoutUserHomeBannersSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHomeBannersSkeleton == null) {
        break missingId;
      }

      id = R.id.layoutUserProductsEmpty;
      LinearLayout layoutUserProductsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProductsEmpty == null) {
        break missingId;
      }

      id = R.id.layoutUserProductsLoading;
      LinearLayout layoutUserProductsLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProductsLoading == null) {
        break missingId;
      }

      id = R.id.progressHomeCreditAccounts;
      LottieAnimationView progressHomeCreditAccounts = ViewBindings.findChildViewById(rootView, id);
      if (progressHomeCreditAccounts == null) {
        break missingId;
      }

      id = R.id.rvHomeCreditAccounts;
      RecyclerView rvHomeCreditAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeCreditAccounts == null) {
        break missingId;
      }

      id = R.id.rvUserHomeBanners;
      RecyclerView rvUserHomeBanners = ViewBindings.findChildViewById(rootView, id);
      if (rvUserHomeBanners == null) {
        break missingId;
      }

      id = R.id.rvUserHomeProducts;
      RecyclerView rvUserHomeProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvUserHomeProducts == null) {
        break missingId;
      }

      id = R.id.swipeRefreshUserHome;
      SwipeRefreshLayout swipeRefreshUserHome = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshUserHome == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreLastUpdated;
      TextView tvCreditScoreLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreLastUpdatedPro;
      TextView tvCreditScoreLastUpdatedPro = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreLastUpdatedPro == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreStatus;
      TextView tvCreditScoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreStatus == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreStatusPro;
      TextView tvCreditScoreStatusPro = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreStatusPro == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditAccountsEmpty;
      TextView tvHomeCreditAccountsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditAccountsEmpty == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditBaseBureau;
      TextView tvHomeCreditBaseBureau = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditBaseBureau == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditBaseDelta;
      TextView tvHomeCreditBaseDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditBaseDelta == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProBadge;
      TextView tvHomeCreditProBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProBadge == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProBureau;
      TextView tvHomeCreditProBureau = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProBureau == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProDelta;
      TextView tvHomeCreditProDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProDelta == null) {
        break missingId;
      }

      id = R.id.tvUserProductsEmpty;
      TextView tvUserProductsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProductsEmpty == null) {
        break missingId;
      }

      // This line runs only after all 46 child lookups have succeeded. The cast throws
      // ClassCastException if the root view is some class other than LinearLayout, even when every
      // child was found.
      return new UserFragmentHomeBinding((LinearLayout) rootView, btnHomeCreditAccountsViewAll,
          btnHomeCreditBaseInfo, btnHomeCreditEmptyCheckNow, btnHomeCreditProInfo,
          btnHomeCreditViewAll, btnHomeCreditViewProReport, btnHomeCreditViewReport,
          btnNewChcekCredit, btnUserFilterAll, btnUserFilterAutoLoan, btnUserFilterCreditCard,
          btnUserFilterHomeLoan, btnUserFilterLoan, btnUserHomeProductFilter,
          btnUserHomeViewModeToggle, cardHomeCreditScores, creditGauge, creditGaugePro,
          layoutBaseScoreContent, layoutHomeCreditAccountsEmpty, layoutHomeCreditAccountsSkeleton,
          layoutHomeCreditScoreActions, layoutHomeCreditScoreCard, layoutHomeCreditScoresContent,
          layoutHomeCreditScoresLoading, layoutProScoreContent, layoutStaticCreditAccountCards,
          layoutUserHomeBannersSkeleton, layoutUserProductsEmpty, layoutUserProductsLoading,
          progressHomeCreditAccounts, rvHomeCreditAccounts, rvUserHomeBanners, rvUserHomeProducts,
          swipeRefreshUserHome, tvCreditScoreLastUpdated, tvCreditScoreLastUpdatedPro,
          tvCreditScoreStatus, tvCreditScoreStatusPro, tvHomeCreditAccountsEmpty,
          tvHomeCreditBaseBureau, tvHomeCreditBaseDelta, tvHomeCreditProBadge, tvHomeCreditProBureau,
          tvHomeCreditProDelta, tvUserProductsEmpty);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // names the layout ID instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is what callers of bind or inflate see when the layout and this
    // class disagree about which IDs exist. No partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
