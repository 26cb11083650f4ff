/*
 * Supplies a FlexAdapter for injection by resolving an AdapterFinder from its provider and passing
 * it to the module companion's provideFlexAdapter. Each get repeats both steps, so any reuse
 * depends on the provider and on the companion method.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.flex;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlexAdapterModule_Companion_ProvideFlexAdapterFactory implements Factory<FlexAdapter> {
    private final Provider adapterFinderProvider;

    @Override // javax.inject.Provider
    public FlexAdapter get() {
        return provideFlexAdapter((AdapterFinder) this.adapterFinderProvider.get());
    }

    public static FlexAdapterModule_Companion_ProvideFlexAdapterFactory create(Provider adapterFinderProvider) {
        return new FlexAdapterModule_Companion_ProvideFlexAdapterFactory(adapterFinderProvider);
    }

    /**
     * The static form lets a caller that already holds an AdapterFinder get the adapter without a
     * factory instance.
     */
    public static FlexAdapter provideFlexAdapter(AdapterFinder adapterFinder) {
        return FlexAdapterModule.Companion.provideFlexAdapter(adapterFinder);
    }

    private FlexAdapterModule_Companion_ProvideFlexAdapterFactory(Provider adapterFinderProvider) {
        this.adapterFinderProvider = adapterFinderProvider;
    }
}
