/*
 * Builds ShowNativeScreenActionHandler instances for Dagger. The factory holds a
 * NativeRoutesExecutor provider and an ExtendedEventReporter provider, and each get() reads both
 * and constructs a new handler through newInstance().
 */
package com.yandex.payment.sdk.flex.actions;

import com.yandex.payment.sdk.route.NativeRoutesExecutor;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShowNativeScreenActionHandler_Factory implements Factory<ShowNativeScreenActionHandler> {
    /**
     * Supplies the first constructor argument and is read on every get().
     */
    private final Provider<NativeRoutesExecutor> executorProvider;
    /**
     * Supplies the second constructor argument. Because its type differs from the executor's, a
     * swapped order would fail to compile rather than miswire silently.
     */
    private final Provider<ExtendedEventReporter> reporterProvider;

    private ShowNativeScreenActionHandler_Factory(Provider<NativeRoutesExecutor> provider, Provider<ExtendedEventReporter> provider2) {
        this.executorProvider = provider;
        this.reporterProvider = provider2;
    }

    public static ShowNativeScreenActionHandler_Factory create(Provider<NativeRoutesExecutor> provider, Provider<ExtendedEventReporter> provider2) {
        return new ShowNativeScreenActionHandler_Factory(provider, provider2);
    }

    public static ShowNativeScreenActionHandler newInstance(NativeRoutesExecutor nativeRoutesExecutor, ExtendedEventReporter extendedEventReporter) {
        return new ShowNativeScreenActionHandler(nativeRoutesExecutor, extendedEventReporter);
    }

    @Override
    public ShowNativeScreenActionHandler get() {
        // The executor is fetched before the reporter, matching the constructor's parameter order;
        // the casts narrow each provider's result to the expected type.
        return newInstance((NativeRoutesExecutor) this.executorProvider.get(), (ExtendedEventReporter) this.reporterProvider.get());
    }
}
