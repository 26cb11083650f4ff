/*
 * Provides RumConfigurationProviderImpl without any inputs. create returns the single factory kept
 * in the holder, and get calls newInstance, which constructs a new RumConfigurationProviderImpl
 * each time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.rum;

import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.rum.RumConfigurationProviderImpl;
import dagger.internal.Factory;

public final class RumConfigurationProviderImpl_Factory implements Factory<RumConfigurationProviderImpl> {

    /**
     * Lazy holder: the shared factory is created on the first call to create, and the JVM
     * guarantees that this initialization runs once and is thread-safe.
     */
    private abstract static class InstanceHolder {
        static final RumConfigurationProviderImpl_Factory instance = new RumConfigurationProviderImpl_Factory();
    }

    public static RumConfigurationProviderImpl_Factory create() {
        return InstanceHolder.instance;
    }

    public static RumConfigurationProviderImpl newInstance() {
        return new RumConfigurationProviderImpl();
    }

    @Override // javax.inject.Provider
    public RumConfigurationProviderImpl get() {
        return newInstance();
    }
}
