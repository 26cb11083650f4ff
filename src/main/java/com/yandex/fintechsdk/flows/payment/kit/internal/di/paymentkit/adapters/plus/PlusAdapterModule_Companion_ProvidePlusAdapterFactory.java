/*
 * Wires the Plus adapter binding. get takes the Analytics instance from its provider and passes it
 * to providePlusAdapter, which calls the module companion's providePlusAdapter with it. The
 * factory holds only that one provider and keeps nothing from earlier calls, so each get runs the
 * module method again.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.plus;

import com.yandex.fintechsdk.adapters.plus.sdk.api.PlusAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlusAdapterModule_Companion_ProvidePlusAdapterFactory implements Factory<PlusAdapter> {
    /**
     * This is a raw provider whose value is cast to Analytics in get, so a mismatched binding
     * throws ClassCastException at that point.
     */
    private final Provider analyticsProvider;

    private PlusAdapterModule_Companion_ProvidePlusAdapterFactory(Provider provider) {
        this.analyticsProvider = provider;
    }

    public static PlusAdapterModule_Companion_ProvidePlusAdapterFactory create(Provider provider) {
        return new PlusAdapterModule_Companion_ProvidePlusAdapterFactory(provider);
    }

    public static PlusAdapter providePlusAdapter(Analytics analytics) {
        PlusAdapterModule.Companion.providePlusAdapter(analytics);
        return null;
    }

    @Override // javax.inject.Provider
    public PlusAdapter get() {
        return providePlusAdapter((Analytics) this.analyticsProvider.get());
    }
}
