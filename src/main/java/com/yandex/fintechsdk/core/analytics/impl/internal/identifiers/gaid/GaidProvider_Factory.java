/*
 * Builds a GaidProvider around an Android Context obtained from a Dagger provider. create stores
 * that provider, and every get fetches the Context again and returns a new GaidProvider through
 * newInstance.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.gaid;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GaidProvider_Factory implements Factory<GaidProvider> {

    private final Provider<Context> contextProvider;

    private GaidProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public GaidProvider get() {
        return newInstance(contextProvider.get());
    }

    public static GaidProvider_Factory create(Provider<Context> contextProvider) {
        return new GaidProvider_Factory(contextProvider);
    }

    /**
     * Usable directly when a Context is already at hand.
     */
    public static GaidProvider newInstance(Context context) {
        return new GaidProvider(context);
    }
}
