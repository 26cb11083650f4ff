/*
 * Provides the Gson instance that SelectModule.createGson returns, failing on null.
 */
package com.yandex.payment.divkit.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideGsonFactory implements Factory<Gson> {
    public static Gson provideGson(SelectModule selectModule) {
        return (Gson) Preconditions.checkNotNullFromProvides(selectModule.createGson());
    }
}
