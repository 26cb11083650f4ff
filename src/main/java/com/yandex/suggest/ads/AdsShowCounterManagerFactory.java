/*
 * Stateless singleton whose private constructor keeps INSTANCE the only factory. It builds a new
 * AdsShowCounterManagerImpl on each call, passing the delay, the provider parameters and the
 * suggest state straight through.
 */
package com.yandex.suggest.ads;

import androidx.annotation.NonNull;

import com.yandex.suggest.ShowCounterManagerFactory;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.mvp.SuggestState;

public class AdsShowCounterManagerFactory implements ShowCounterManagerFactory {
    public static final AdsShowCounterManagerFactory INSTANCE = new AdsShowCounterManagerFactory();

    private AdsShowCounterManagerFactory() {
    }

    @NonNull
    @Override
    public AdsShowCounterManagerImpl createManager(int showDelayMs,
                                                   @NonNull SuggestProviderInternal.Parameters parameters,
                                                   @NonNull SuggestState suggestState) {
        // Nothing is cached, so two calls return two independent managers.
        return new AdsShowCounterManagerImpl(showDelayMs, parameters, suggestState);
    }
}
