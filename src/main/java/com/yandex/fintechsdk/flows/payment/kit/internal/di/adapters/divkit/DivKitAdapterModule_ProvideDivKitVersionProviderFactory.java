/*
 * Supplies a version provider for injection by asking the module it was created with; each get
 * calls the module's createVersionProvider again, with no caching here.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.adapters.divkit;

import com.yandex.fintechsdk.adapters.divkit.sdk.api.version.DivKitVersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DivKitAdapterModule_ProvideDivKitVersionProviderFactory implements Factory<DivKitVersionProvider> {
    private final DivKitAdapterModule module;

    @Override // javax.inject.Provider
    public DivKitVersionProvider get() {
        return provideDivKitVersionProvider(this.module);
    }

    public static DivKitAdapterModule_ProvideDivKitVersionProviderFactory create(DivKitAdapterModule module) {
        return new DivKitAdapterModule_ProvideDivKitVersionProviderFactory(module);
    }

    public static DivKitVersionProvider provideDivKitVersionProvider(DivKitAdapterModule module) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // consumers never receive null.
        return (DivKitVersionProvider) Preconditions.checkNotNullFromProvides(module.createVersionProvider());
    }

    private DivKitAdapterModule_ProvideDivKitVersionProviderFactory(DivKitAdapterModule module) {
        this.module = module;
    }
}
