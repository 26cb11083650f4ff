/*
 * Adds a referer to suggest URLs. getParams picks a referer value and stores it under
 * refererParam, trying in turn the referrer on the current URI, the suggest's own referer, the
 * referer in its required params, and finally the provider's base URL. decorateUri appends that
 * value through the provider to http URIs whose existing referrer differs. getText returns the
 * same value, so the decorated copy carries the referer as its text. Nothing is added without a
 * provider or when the suggest's server source is "Default".
 */
package com.yandex.suggest.decorator;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.helpers.ParametrizedRefererProvider;
import com.yandex.suggest.helpers.RefererProvider;
import com.yandex.suggest.helpers.UrlHelper;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.mvp.SuggestState;

import java.util.Map;

public class RefererSuggestDecorator extends BaseSuggestDecorator {

    /**
     * Name of the param holding the referer, "utm_referrer" unless the provider defines its own
     */
    private final String refererParam;

    @Nullable
    private final RefererProvider refererProvider;

    public RefererSuggestDecorator(@Nullable final RefererProvider refererProvider) {
        this.refererProvider = refererProvider;
        // A null provider is not a ParametrizedRefererProvider, so it also gets the "utm_referrer"
        // name.
        this.refererParam = refererProvider instanceof ParametrizedRefererProvider ? ((ParametrizedRefererProvider)refererProvider).getParamName() : "utm_referrer";
    }

    @Nullable
    private String getReferer(@Nullable final Map<String, String> params) {
        // Null params yield null instead of throwing.
        return params != null ? params.get(refererParam) : null;
    }

    @NonNull
    @UiThread
    @Override
    protected Uri decorateUri(@NonNull final Uri uri, @NonNull final Map<String, String> params) {
        Uri resultUri = uri;
        // All four conditions must hold: a provider is set, the params are non-empty, they contain
        // a referer, and UrlHelper treats the URI as http. Otherwise the input URI is returned as
        // is.
        if (refererProvider != null && params.size() != 0 &&
                getReferer(params) != null && UrlHelper.isHttp(uri)) {
            final String paramReferer = getReferer(params);
            final String refererUri = refererProvider.getReferrer(uri);

            // Skips appending when the URI already carries the same referer. A param "x" against a
            // URI referrer "x" leaves the URI unchanged, while a null or different referrer on the
            // URI leads to appendReferrer.
            if (paramReferer != null && !TextUtils.equals(paramReferer, refererUri)) {
                resultUri = refererProvider.appendReferrer(uri, params, paramReferer);
            }
        }

        return resultUri;
    }

    @Nullable
    @Override
    protected <T extends FullSuggest> String getText(@NonNull final T suggest,
                                                     @NonNull final Map<String, String> params) {
        return getReferer(params);
    }

    @NonNull
    @Override
    protected Map<String, String> getParams(@NonNull final FullSuggest suggest,
                                            @Nullable final Map<String, String> startParams,
                                            @NonNull final SuggestState suggestState) {
        final Map<String, String> suggestParams = super.getParams(suggest, startParams, suggestState);
        // Suggests whose server source is exactly "Default" keep their params unchanged.
        if ("Default".equals(suggest.getServerSrc())) {
            return suggestParams;
        }

        if (refererProvider == null) {
            return suggestParams;
        }

        final Uri currentUri = suggest.getUri();

        // try to get referrer from current url
        final String refererCurrentUrl = refererProvider.getReferrer(currentUri);
        // Each later source is consulted only when the earlier ones gave null, so a referrer
        // already on the URI overrides the suggest's referer field.
        if (refererCurrentUrl != null) {
            suggestParams.put(refererParam, refererCurrentUrl);
            return suggestParams;
        }

        // try to get referrer from suggest
        final String refererFromSuggest = suggest.getReferer();
        if (refererFromSuggest != null) {
            suggestParams.put(refererParam, refererFromSuggest);
            return suggestParams;
        }

        // try to get referrer from urlRequimentParams
        if (suggest.getUrlRequiredParams() != null) {
            // Reads refererParam from the suggest's required params. When decorateSuggestByState
            // started from that map, it is the same object as suggestParams, so a hit rewrites the
            // entry with its own value.
            final String refererFromRequiredParams = getReferer(suggest.getUrlRequiredParams());
            if (refererFromRequiredParams != null) {
                suggestParams.put(refererParam, refererFromRequiredParams);
                return suggestParams;
            }
        }

        // Last resort: whatever base URL the provider returns becomes the referer param.
        final String defaultBaseUrl = refererProvider.getBaseUrl();
        suggestParams.put(refererParam, defaultBaseUrl);

        return suggestParams;
    }
}
