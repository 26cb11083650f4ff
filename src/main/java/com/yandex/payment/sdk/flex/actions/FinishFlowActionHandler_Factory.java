/*
 * Builds FinishFlowActionHandler instances for Dagger. create() wraps a NativeRoutesExecutor
 * provider, and each get() asks that provider for an executor and passes it to newInstance().
 * Callers that already hold an executor can call newInstance() directly.
 */
package com.yandex.payment.sdk.flex.actions;

import com.yandex.payment.sdk.route.NativeRoutesExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FinishFlowActionHandler_Factory implements Factory<FinishFlowActionHandler> {
    /**
     * This provider is queried on every get(), so whether handlers share one executor depends on
     * how the provider itself is scoped.
     */
    private final Provider<NativeRoutesExecutor> executorProvider;

    private FinishFlowActionHandler_Factory(Provider<NativeRoutesExecutor> provider) {
        this.executorProvider = provider;
    }

    public static FinishFlowActionHandler_Factory create(Provider<NativeRoutesExecutor> provider) {
        return new FinishFlowActionHandler_Factory(provider);
    }

    public static FinishFlowActionHandler newInstance(NativeRoutesExecutor nativeRoutesExecutor) {
        return new FinishFlowActionHandler(nativeRoutesExecutor);
    }

    @Override
    public FinishFlowActionHandler get() {
        // The cast narrows the provider's result to the constructor's parameter type.
        return newInstance((NativeRoutesExecutor) this.executorProvider.get());
    }
}
