/*
 * Hands out AppMetricaApiKeyProviderImpl objects through one shared factory. create returns the
 * holder's single factory, while get and newInstance build a new AppMetricaApiKeyProviderImpl with
 * its no-argument constructor on every call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.appmetrica;

import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.appmetrica.AppMetricaApiKeyProviderImpl;
import dagger.internal.Factory;

public final class AppMetricaApiKeyProviderImpl_Factory implements Factory<AppMetricaApiKeyProviderImpl> {

    /**
     * Holder idiom: the factory is built the first time create touches this class, and JVM class
     * initialization makes that one-time creation thread-safe.
     */
    private abstract static class InstanceHolder {
        static final AppMetricaApiKeyProviderImpl_Factory instance = new AppMetricaApiKeyProviderImpl_Factory();
    }

    public static AppMetricaApiKeyProviderImpl_Factory create() {
        return InstanceHolder.instance;
    }

    public static AppMetricaApiKeyProviderImpl newInstance() {
        return new AppMetricaApiKeyProviderImpl();
    }

    @Override // javax.inject.Provider
    public AppMetricaApiKeyProviderImpl get() {
        return newInstance();
    }
}
