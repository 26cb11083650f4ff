/*
 * Builds OpenBrowserActionHandler instances for Dagger. create() stores a NativeRoutesExecutor
 * provider, and each get() pulls an executor from it and constructs a new handler through
 * newInstance(), which callers can also use directly.
 */
package com.yandex.payment.sdk.flex.actions;

import com.yandex.payment.sdk.route.NativeRoutesExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenBrowserActionHandler_Factory implements Factory<OpenBrowserActionHandler> {
    /**
     * This provider is read again on every get(), so handlers reuse one executor only if the
     * provider returns the same object each time.
     */
    private final Provider<NativeRoutesExecutor> executorProvider;

    private OpenBrowserActionHandler_Factory(Provider<NativeRoutesExecutor> provider) {
        this.executorProvider = provider;
    }

    public static OpenBrowserActionHandler_Factory create(Provider<NativeRoutesExecutor> provider) {
        return new OpenBrowserActionHandler_Factory(provider);
    }

    public static OpenBrowserActionHandler newInstance(NativeRoutesExecutor nativeRoutesExecutor) {
        return new OpenBrowserActionHandler(nativeRoutesExecutor);
    }

    @Override
    public OpenBrowserActionHandler get() {
        // Each call builds a new handler; the cast matches the provider's result to the
        // constructor's parameter.
        return newInstance((NativeRoutesExecutor) this.executorProvider.get());
    }
}
