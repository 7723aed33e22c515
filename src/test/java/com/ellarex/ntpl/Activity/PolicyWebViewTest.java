/*
 * Checks the policy path from ProfileSupportSectionBinder to PolicyWebViewActivity, with no
 * backend rule. The first test inflates the policy links card into a plain Activity, binds it,
 * taps the terms row and builds the policy page from the started intent. It then checks the
 * toolbar title, the loaded URL and how back presses are handled. The second test passes a blank
 * url extra and expects the page to close with a toast.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.ProfileSupportSectionBinder;
import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A policy row of the profile screens opens its page in PolicyWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class PolicyWebViewTest {

    @Test
    public void aPolicyRowOpensItsPageAndBackLeavesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity hosts the card, so only the binder's click wiring is exercised.
        View card = host.getLayoutInflater().inflate(R.layout.partial_policy_links_card, null);
        host.setContentView(card);
        ProfileSupportSectionBinder.bindSupportAndPolicySections(card, host);
        card.findViewById(R.id.rowTermsConditions).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        PolicyWebViewActivity page = Robolectric.buildActivity(PolicyWebViewActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.policy_terms_title),
                ((MaterialToolbar) page.findViewById(R.id.toolbarPolicy)).getTitle().toString());
        WebView web = page.findViewById(R.id.webViewPolicy);
        // The terms row leads to the default terms URL string resource.
        assertEquals(page.getString(R.string.policy_url_terms_default), shadowOf(web).getLastLoadedUrl());

        // Back walks the page's history first.
        shadowOf(web).setCanGoBack(true);
        page.getOnBackPressedDispatcher().onBackPressed();
        // With history available, back calls goBack once and keeps the page open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // Without history, back finishes the page.
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyUrlClosesThePage() {
        // A url made only of whitespace is treated as empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyWebViewActivity.class).putExtra("url", " ");
        PolicyWebViewActivity page = Robolectric.buildActivity(PolicyWebViewActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.policy_webview_invalid_url), ShadowToast.getTextOfLatestToast());
    }
}
