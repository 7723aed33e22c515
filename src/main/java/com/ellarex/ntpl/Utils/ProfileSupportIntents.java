/*
 * Starts the support and policy screens used on profile pages. WhatsApp support opens a wa.me link
 * built from a string resource, and policies open PolicyWebViewActivity with a "url" extra and an
 * optional "title" extra. Both methods add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because Android requires that flag to start an activity from a non-Activity context.
 */
package com.ellarex.ntpl.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellarex.ntpl.Activity.PolicyWebViewActivity;
import com.ellarex.ntpl.R;

/** WhatsApp and in-app policy URL intents. */
public final class ProfileSupportIntents {

    private ProfileSupportIntents() {
    }

    /**
     * The same "unavailable" toast appears for an empty number, for an intent that no app
     * resolves, and for ActivityNotFoundException. The number is only trimmed, so spaces or
     * symbols inside it stay in the link.
     */
    public static void openWhatsAppSupport(Context context) {
        String number = context.getString(R.string.support_whatsapp_number);
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(context, R.string.support_whatsapp_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        String sanitized = number.trim();
        Uri uri = Uri.parse("https://wa.me/" + sanitized);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.support_whatsapp_unavailable, Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.support_whatsapp_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPolicyWebView(Context context, String url) {
        openPolicyWebView(context, url, null);
    }

    /**
     * An empty url returns silently. The title extra is added only when non-empty, so the
     * receiving activity sees no "title" key at all otherwise.
     */
    public static void openPolicyWebView(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, PolicyWebViewActivity.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
