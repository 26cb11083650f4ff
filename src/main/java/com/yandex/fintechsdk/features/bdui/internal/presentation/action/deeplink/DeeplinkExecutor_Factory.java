/*
 * Builds DeeplinkExecutor objects for Dagger: get() resolves the ContextProvider provider and
 * hands the result to the executor constructor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink;

import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeeplinkExecutor_Factory implements Factory<DeeplinkExecutor> {
    private final Provider<ContextProvider> contextProvider;

    private DeeplinkExecutor_Factory(Provider<ContextProvider> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeeplinkExecutor get() {
        // The executor receives the ContextProvider object itself, resolved fresh on each call, so
        // each call yields a new executor.
        return newInstance(contextProvider.get());
    }

    public static DeeplinkExecutor_Factory create(Provider<ContextProvider> contextProvider) {
        return new DeeplinkExecutor_Factory(contextProvider);
    }

    public static DeeplinkExecutor newInstance(ContextProvider contextProvider) {
        return new DeeplinkExecutor(contextProvider);
    }
}
