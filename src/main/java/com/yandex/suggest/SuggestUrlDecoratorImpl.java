/*
 * Rewrites a FullSuggest's URL before use: it decodes the URL when possible, marks personal
 * suggests with pers_suggest=0 when the user should not be recognized, and attaches a referer from
 * the optional RefererProvider. A new suggest is built through copyWithUrl only when one of these
 * steps changed something; otherwise the same instance is returned.
 */
package com.yandex.suggest;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.helpers.RefererProvider;
import com.yandex.suggest.helpers.UrlHelper;
import com.yandex.suggest.model.FullSuggest;

import java.util.HashMap;
import java.util.Map;

public class SuggestUrlDecoratorImpl implements SuggestUrlDecorator {
    @Nullable
    private final RefererProvider mRefererProvider;
    /**
     * Volatile because setPersonalized writes it and decorate reads it; the one-argument
     * constructor sets it to true.
     */
    private volatile boolean mShouldBeRecognizedUser;

    @UiThread
    public SuggestUrlDecoratorImpl(@Nullable RefererProvider refererProvider) {
        this(refererProvider, true);
    }

    @UiThread
    public SuggestUrlDecoratorImpl(@Nullable RefererProvider refererProvider, boolean shouldBeRecognizedUser) {
        this.mRefererProvider = refererProvider;
        this.mShouldBeRecognizedUser = shouldBeRecognizedUser;
    }

    @Override
    @SuppressLint({"SwitchIntDef"})
    @NonNull
    @UiThread
    public <T extends FullSuggest> T decorate(@NonNull T suggest) {
        Uri result = suggest.getUrl();
        Uri decodedUrl = UrlHelper.decodeUrl(result);
        boolean shouldModifyUrl;
        // A non-null decoded URL replaces the original and forces a copy even if no later step
        // changes anything.
        if (decodedUrl != null) {
            result = decodedUrl;
            shouldModifyUrl = true;
        } else {
            shouldModifyUrl = false;
        }
        Map<String, String> suggestParams = suggest.getParams();
        Map<String, String> updatedParams;
        // Params go into a new map, so the puts below and the provider's appendReferer write to
        // the copy rather than the suggest's own map.
        if (suggestParams == null) {
            updatedParams = new HashMap<>();
        } else {
            updatedParams = new HashMap<>(suggestParams);
        }
        // Example: with personalization off and a personal suggest, pers_suggest=0 is added both
        // to the params map and to the URL query.
        if (!this.mShouldBeRecognizedUser && suggest.isPersonal()) {
            updatedParams.put("pers_suggest", "0");
            Uri.Builder uriBuilder = result.buildUpon();
            uriBuilder.appendQueryParameter("pers_suggest", "0");
            result = uriBuilder.build();
            shouldModifyUrl = true;
        }
        String referer = null;
        RefererProvider refererProvider = this.mRefererProvider;
        if (refererProvider != null) {
            referer = refererProvider.getReferer(result);
            if (referer == null) {
                // Fall back to the suggest's own referer, then to the provider's default one
                String suggestReferer = suggest.getReferer();
                referer = suggestReferer == null ? this.mRefererProvider.getDefaultReferer() : suggestReferer;
                result = this.mRefererProvider.appendReferer(result, updatedParams, referer);
                shouldModifyUrl = true;
            } else if (suggest.getParams() == null || suggest.getParams().get("utm_referrer") == null) {
                result = this.mRefererProvider.appendReferer(result, updatedParams, referer);
                shouldModifyUrl = true;
            }
        }
        return shouldModifyUrl ? (T) suggest.copyWithUrl(result, referer, updatedParams) : suggest;
    }

    @Override
    @UiThread
    public void setPersonalized(boolean isPersonalized) {
        this.mShouldBeRecognizedUser = isPersonalized;
    }
}
