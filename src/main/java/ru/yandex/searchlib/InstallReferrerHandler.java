/*
 * Extracts a tracking id from an install-referrer broadcast and saves it to the migrated
 * preferences. Intents with another action or an empty referrer are ignored. Decoding or parsing
 * errors are logged, and nothing is saved when they occur.
 */
package ru.yandex.searchlib;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import ru.yandex.searchlib.preferences.LocalPreferencesHelper;

public class InstallReferrerHandler {

    @NonNull
    private final LocalPreferencesHelper preferencesHelper;

    public InstallReferrerHandler(@NonNull LocalPreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }

    public void handleInstallReferrer(@NonNull Intent intent) {
        // Only the install-referrer action is handled; the check is null-safe for intents without
        // an action.
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }

        String referrer = intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer)) {
            return;
        }

        try {
            // The referrer is URL-decoded and prefixed with "://?" so it parses as the query of a
            // hierarchical URI. For example, "ym_tracking_id%3Dabc%26x%3D1" decodes to
            // "ym_tracking_id=abc&x=1", which yields "abc". Malformed percent escapes throw
            // `IllegalArgumentException`.
            Uri tempUri = Uri.parse("://?" + URLDecoder.decode(referrer, "UTF-8"));
            String ymTrackingId = tempUri.getQueryParameter("ym_tracking_id");
            // An empty or absent id leaves any stored id unchanged.
            if (!TextUtils.isEmpty(ymTrackingId)) {
                preferencesHelper.getMigratedPreferences().setTrackingId(ymTrackingId);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            SearchLibInternalCommon.logException(e);
        }
    }
}
