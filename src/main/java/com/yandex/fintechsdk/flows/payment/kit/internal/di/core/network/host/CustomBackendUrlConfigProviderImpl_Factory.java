/*
 * Provides CustomBackendUrlConfigProviderImpl instances for injection; create() always returns the
 * one shared factory, while each get builds a new instance with no arguments.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.core.network.host;

import dagger.internal.Factory;

public final class CustomBackendUrlConfigProviderImpl_Factory implements Factory<CustomBackendUrlConfigProviderImpl> {
    @Override // javax.inject.Provider
    public CustomBackendUrlConfigProviderImpl get() {
        return newInstance();
    }

    public static CustomBackendUrlConfigProviderImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CustomBackendUrlConfigProviderImpl newInstance() {
        return new CustomBackendUrlConfigProviderImpl();
    }

    /**
     * This holder is initialized on the first call to create(), so the shared factory is created
     * lazily and only once.
     */
    private abstract static class InstanceHolder {
        static final CustomBackendUrlConfigProviderImpl_Factory INSTANCE = new CustomBackendUrlConfigProviderImpl_Factory();
    }
}
