/*
 * Supplies a NativeRoutesExecutor to Dagger by calling provideRoutesExecutor on the held
 * SubscribeBillsModule each time get runs, with no caching. A null result fails
 * checkNotNullFromProvides with a NullPointerException instead of being injected.
 */
package com.yandex.payment.sdk.subscribebills.di.modules;

import com.yandex.payment.sdk.route.NativeRoutesExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscribeBillsModule_ProvideNativeRoutesExecutorFactory implements Factory<NativeRoutesExecutor> {
    private final SubscribeBillsModule module;

    private SubscribeBillsModule_ProvideNativeRoutesExecutorFactory(SubscribeBillsModule module) {
        this.module = module;
    }

    @Override 
    public NativeRoutesExecutor get() {
        return provideNativeRoutesExecutor(this.module);
    }

    /**
     * The constructor is private, so create is the only way to build the factory; the module is
     * stored and not called until get.
     */
    public static SubscribeBillsModule_ProvideNativeRoutesExecutorFactory create(SubscribeBillsModule module) {
        return new SubscribeBillsModule_ProvideNativeRoutesExecutorFactory(module);
    }

    public static NativeRoutesExecutor provideNativeRoutesExecutor(SubscribeBillsModule subscribeBillsModule) {
        return (NativeRoutesExecutor) Preconditions.checkNotNullFromProvides(subscribeBillsModule.provideRoutesExecutor());
    }
}
