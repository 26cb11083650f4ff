/*
 * Combines a list of decorators into one and runs each hook through them in list order. One params
 * map is threaded through every decorator's getParams, and each decorator's decorateUri receives
 * the URI produced by the one before it. Text comes from the first decorator that returns
 * non-null. The inherited decorateSuggestByState drives these three hooks in that sequence.
 */
package com.yandex.suggest.decorator;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.mvp.SuggestState;

import java.util.List;
import java.util.Map;

public class CompositeSuggestDecorator extends BaseSuggestDecorator {

    @NonNull
    private final List<BaseSuggestDecorator> decorators;

    public CompositeSuggestDecorator(@NonNull final List<BaseSuggestDecorator> decorators) {
        // The list reference is stored as given; SuggestDecoratorBuilder passes its own list here.
        this.decorators = decorators;
    }

    @NonNull
    @Override
    @UiThread
    protected Uri decorateUri(@NonNull final Uri uri, @NonNull final Map<String, String> params) {
        Uri resultUri = uri;
        for (BaseSuggestDecorator decorator : decorators) {
            // Each decorator sees the URI as already changed by earlier ones, so list order
            // decides, for example, whether a scheme has been added before later decorators
            // inspect the URI.
            resultUri = decorator.decorateUri(resultUri, params);
        }

        return resultUri;
    }

    @Nullable
    @Override
    protected  <T extends FullSuggest> String getText(@NonNull final T suggest,
                                                      @NonNull final Map<String, String> params) {
        // The first non-null text wins and later decorators are not asked. For example, a referer
        // decorator whose param is set supplies the copy's text.
        for (BaseSuggestDecorator decorator : decorators) {
            String text = decorator.getText(suggest, params);
            if (text != null) {
                return text;
            }
        }

        return super.getText(suggest, params);
    }

    @NonNull
    @Override
    protected Map<String, String> getParams(@NonNull final FullSuggest suggest,
                                            @Nullable final Map<String, String> startParams,
                                            @NonNull final SuggestState suggestState) {
        // Starts from the base params: startParams, else the suggest's required params, else an
        // empty map. Each decorator then receives the previous result as startParams, so the shown
        // decorators add their entries to that same map and return it.
        Map<String, String> resultParams = super.getParams(suggest, startParams, suggestState);
        for (BaseSuggestDecorator decorator : decorators) {
            resultParams = decorator.getParams(suggest, resultParams, suggestState);
        }

        return resultParams;
    }
}
