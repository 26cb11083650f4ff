/*
 * Provides AuthOptionsProviderImpl instances for injection; create() returns one shared factory,
 * and each get returns a new instance, so nothing is cached.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.data.auth;

import dagger.internal.Factory;

public final class AuthOptionsProviderImpl_Factory implements Factory<AuthOptionsProviderImpl> {
    @Override // javax.inject.Provider
    public AuthOptionsProviderImpl get() {
        return newInstance();
    }

    public static AuthOptionsProviderImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthOptionsProviderImpl newInstance() {
        return new AuthOptionsProviderImpl();
    }

    private abstract static class InstanceHolder {
        static final AuthOptionsProviderImpl_Factory INSTANCE = new AuthOptionsProviderImpl_Factory();
    }
}
