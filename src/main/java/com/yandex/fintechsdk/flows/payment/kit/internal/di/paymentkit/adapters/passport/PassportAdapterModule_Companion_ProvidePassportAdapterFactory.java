/*
 * Supplies a PassportAdapter to the Dagger graph. get pulls an AdapterFinder from the stored
 * provider and hands it to the static providePassportAdapter, which delegates to the module
 * companion's method. The factory keeps no result, so each get call resolves the finder again and
 * repeats the module call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PassportAdapterModule_Companion_ProvidePassportAdapterFactory implements Factory<PassportAdapter> {
    /**
     * This is a raw Provider, so its value is cast to AdapterFinder in get, and a binding of any
     * other type fails there with ClassCastException.
     */
    private final Provider adapterFinderProvider;

    private PassportAdapterModule_Companion_ProvidePassportAdapterFactory(Provider provider) {
        this.adapterFinderProvider = provider;
    }

    public static PassportAdapterModule_Companion_ProvidePassportAdapterFactory create(Provider provider) {
        return new PassportAdapterModule_Companion_ProvidePassportAdapterFactory(provider);
    }

    /**
     * Lets callers that already hold an AdapterFinder run the module method without building a
     * factory. No non-null check is applied to the result here.
     */
    public static PassportAdapter providePassportAdapter(AdapterFinder adapterFinder) {
        return PassportAdapterModule.Companion.providePassportAdapter(adapterFinder);
    }

    @Override // javax.inject.Provider
    public PassportAdapter get() {
        return providePassportAdapter((AdapterFinder) this.adapterFinderProvider.get());
    }
}
