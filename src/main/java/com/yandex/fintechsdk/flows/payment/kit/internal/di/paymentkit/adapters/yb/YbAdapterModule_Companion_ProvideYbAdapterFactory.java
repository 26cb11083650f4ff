/*
 * Wires the Yb adapter binding. get resolves an AdapterFinder from its single provider and passes
 * it to provideYbAdapter, which forwards it to the module companion's provideYbAdapter. No state
 * survives between calls, so every get resolves the finder and invokes the module afresh.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.yb;

import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter;
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class YbAdapterModule_Companion_ProvideYbAdapterFactory implements Factory<YbAdapter> {
    /**
     * This is a raw provider, and get casts its value to AdapterFinder, so a provider of any other
     * type fails there with ClassCastException.
     */
    private final Provider adapterFinderProvider;

    private YbAdapterModule_Companion_ProvideYbAdapterFactory(Provider provider) {
        this.adapterFinderProvider = provider;
    }

    public static YbAdapterModule_Companion_ProvideYbAdapterFactory create(Provider provider) {
        return new YbAdapterModule_Companion_ProvideYbAdapterFactory(provider);
    }

    public static YbAdapter provideYbAdapter(AdapterFinder adapterFinder) {
        YbAdapterModule.Companion.provideYbAdapter(adapterFinder);
        return null;
    }

    @Override // javax.inject.Provider
    public YbAdapter get() {
        return provideYbAdapter((AdapterFinder) this.adapterFinderProvider.get());
    }
}
