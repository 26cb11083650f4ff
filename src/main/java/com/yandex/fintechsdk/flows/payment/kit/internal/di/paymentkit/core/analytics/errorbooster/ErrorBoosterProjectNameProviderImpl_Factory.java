/*
 * Serves ErrorBoosterProjectNameProviderImpl with no dependencies. One factory lives in the holder
 * and create always returns it. get delegates to newInstance, which constructs a new
 * ErrorBoosterProjectNameProviderImpl each time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.errorbooster;

import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.errorbooster.ErrorBoosterProjectNameProviderImpl;
import dagger.internal.Factory;

public final class ErrorBoosterProjectNameProviderImpl_Factory implements Factory<ErrorBoosterProjectNameProviderImpl> {

    /**
     * The nested class is loaded only on first use of create, so the shared factory is created
     * lazily and exactly once under JVM initialization rules.
     */
    private abstract static class InstanceHolder {
        static final ErrorBoosterProjectNameProviderImpl_Factory instance = new ErrorBoosterProjectNameProviderImpl_Factory();
    }

    public static ErrorBoosterProjectNameProviderImpl_Factory create() {
        return InstanceHolder.instance;
    }

    public static ErrorBoosterProjectNameProviderImpl newInstance() {
        return new ErrorBoosterProjectNameProviderImpl();
    }

    @Override // javax.inject.Provider
    public ErrorBoosterProjectNameProviderImpl get() {
        return newInstance();
    }
}
