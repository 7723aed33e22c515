/*
 * Attaches click handlers to the support and policy rows of a profile layout. The support card
 * opens WhatsApp support, and the privacy, terms, refund/cancellation and disclaimer rows each
 * open the policy web view with their own URL and title resources. Each view is looked up by id
 * and skipped when absent, so layouts that include only some of these rows still bind. The lambdas
 * keep a reference to the given context for as long as the views hold the listeners.
 */
package com.ellarex.ntpl.Utils;

import android.content.Context;
import android.view.View;

import com.ellarex.ntpl.R;

/** Wires Customer Support (WhatsApp) and policy rows on a profile screen. */
public final class ProfileSupportSectionBinder {

    private ProfileSupportSectionBinder() {
    }

    /**
     * Calling this again on the same root replaces the earlier click listeners rather than adding
     * more.
     */
    public static void bindSupportAndPolicySections(View root, Context context) {
        View cardSupport = root.findViewById(R.id.cardCustomerSupport);
        if (cardSupport != null) {
            cardSupport.setOnClickListener(v -> ProfileSupportIntents.openWhatsAppSupport(context));
        }

        View rowPrivacy = root.findViewById(R.id.rowPrivacyPolicy);
        if (rowPrivacy != null) {
            // The URL and title strings are read when the row is clicked, not when it is bound.
            rowPrivacy.setOnClickListener(v -> ProfileSupportIntents.openPolicyWebView(
                    context,
                    context.getString(R.string.policy_url_privacy_default),
                    context.getString(R.string.policy_privacy_title)));
        }

        View rowTerms = root.findViewById(R.id.rowTermsConditions);
        if (rowTerms != null) {
            rowTerms.setOnClickListener(v -> ProfileSupportIntents.openPolicyWebView(
                    context,
                    context.getString(R.string.policy_url_terms_default),
                    context.getString(R.string.policy_terms_title)));
        }

        View rowRefund = root.findViewById(R.id.rowRefundCancellation);
        if (rowRefund != null) {
            rowRefund.setOnClickListener(v -> ProfileSupportIntents.openPolicyWebView(
                    context,
                    context.getString(R.string.policy_url_refund_cancellation_default),
                    context.getString(R.string.policy_refund_cancellation_title)));
        }

        View rowDisclaimer = root.findViewById(R.id.rowDisclaimer);
        if (rowDisclaimer != null) {
            rowDisclaimer.setOnClickListener(v -> ProfileSupportIntents.openPolicyWebView(
                    context,
                    context.getString(R.string.policy_url_disclaimer_default),
                    context.getString(R.string.policy_disclaimer_title)));
        }
    }
}
