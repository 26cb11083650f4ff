/*
 * Creates an AssetReader from a Context through SelectModule.createAssetReader. The static
 * provideAssetReader does this at once. An instance built by create instead stores a Context
 * Provider and resolves it only when get is called.
 */
package com.yandex.payment.divkit.di;

import android.content.Context;

import com.yandex.payment.divkit.AssetReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SelectModule_ProvideAssertReaderFactory implements Factory<AssetReader> {
    /**
     * A raw Provider whose result is cast to Context in get, so a provider of another type fails
     * there with a ClassCastException.
     */
    private final Provider contextProvider;
    private final SelectModule module;

    private SelectModule_ProvideAssertReaderFactory(SelectModule selectModule, Provider provider) {
        this.module = selectModule;
        this.contextProvider = provider;
    }

    /**
     * Only stores the module and the provider; nothing is resolved until get.
     */
    public static SelectModule_ProvideAssertReaderFactory create(SelectModule selectModule, Provider provider) {
        return new SelectModule_ProvideAssertReaderFactory(selectModule, provider);
    }

    /**
     * A null from createAssetReader raises a NullPointerException.
     */
    public static AssetReader provideAssetReader(SelectModule selectModule, Context context) {
        return (AssetReader) Preconditions.checkNotNullFromProvides(selectModule.createAssetReader(context));
    }

    @Override
    public AssetReader get() {
        // Every call asks contextProvider again and calls the module again, so this factory never
        // reuses an AssetReader.
        return provideAssetReader(this.module, (Context) this.contextProvider.get());
    }
}
