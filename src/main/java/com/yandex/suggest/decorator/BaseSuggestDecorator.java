/*
 * Shared decoration flow for suggests. decorateSuggestByState collects URL params through the
 * overridable getParams and passes them to the subclass's decorateUri. It returns a copy only when
 * there are params or the URI changed; the copy carries the new URI, the params, and a text taken
 * from getText or, failing that, from the suggest's referer. Subclasses override getParams to add
 * entries and getText to supply text, and CompositeSuggestDecorator chains these hooks.
 * setDecorationEnabled does nothing here.
 */
package com.yandex.suggest.decorator;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.helpers.UrlHelper;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Base decorator class,
 * implements decoration by getting additional params for the suggest, append params to url
 */
public abstract class BaseSuggestDecorator implements SuggestDecorator {
    @NonNull
    @Override
    @UiThread
    public <T extends FullSuggest> T decorateSuggestByState(@NonNull final T suggest,
                                                            @NonNull final SuggestState suggestState) {
        // The suggest's own required params are passed as startParams, so when they are non-null
        // getParams returns that very map and subclasses add their entries to it directly.
        final Map<String, String> suggestParams = getParams(suggest, suggest.getUrlRequiredParams(), suggestState);
        final Uri uri = suggest.getUri();
        final Uri decoratedUri = decorateUri(uri, suggestParams);
        // If the params map is empty and decorateUri gave an equal URI, the original instance is
        // returned and no copy is made.
        if (suggestParams.size() <= 0 && decoratedUri.equals(uri)) {
            return suggest;
        } else {
            final String text = getText(suggest, suggestParams);
            // Unchecked cast: the result of copyWithUri is treated as the same type T as the input
            // suggest.
            return (T)suggest.copyWithUri(decoratedUri, text != null ? text : suggest.getReferer(), suggestParams);
        }
    }

    @NonNull
    @UiThread
    protected abstract Uri decorateUri(@NonNull final Uri uri, @NonNull final Map<String, String> params);

    @Nullable
    @Deprecated
    protected <T extends FullSuggest> String getText(@NonNull final T suggest,
                                                     @NonNull final Map<String, String> params) {
        // The default gives no text, so decorateSuggestByState falls back to the suggest's
        // referer.
        return null;
    }

    @NonNull
    @Override
    @UiThread
    public <T extends FullSuggest> T decorate(@NonNull final T suggest) {
        Log.logError("[SSDK:SuggestDecorator]", "Deprecated method use, decorateSuggestByState should be used", new RuntimeException());
        // Logs an error with a new RuntimeException to capture the call site, then decorates with
        // a fresh default SuggestState.
        return decorateSuggestByState(suggest, new SuggestState());
    }

    protected boolean isValidUrl(@NonNull final FullSuggest suggest) {
        // Here "valid" means the suggest URI is a service host according to UrlHelper; subclasses
        // use this to restrict their params to such URLs.
        return UrlHelper.isServiceHost(suggest.getUri());
    }

    @NonNull
    @UiThread
    protected Map<String, String> getParams(@NonNull final FullSuggest suggest,
                                            @Nullable final Map<String, String> startParams,
                                            @NonNull final SuggestState suggestState) {
        // Given startParams win. Otherwise the suggest's required params are used, and otherwise a
        // new empty HashMap, so the result is never null and may be the suggest's own map.
        if (startParams != null) {
            return startParams;
        }

        @Nullable
        final Map<String, String> suggestParams = suggest.getUrlRequiredParams();
        if (suggestParams == null) {
            return new HashMap<>();
        } else {
            return suggestParams;
        }
    }

    @Override
    @UiThread
    public void setDecorationEnabled(final boolean enable) {
        // do nothing
    }
}
