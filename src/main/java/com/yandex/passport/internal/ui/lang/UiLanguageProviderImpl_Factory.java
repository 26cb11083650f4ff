/*
 * Builds UiLanguageProviderImpl objects for Dagger from a Context and a LocaleHelper, each pulled
 * from its Provider when get is called.
 */
package com.yandex.passport.internal.ui.lang;

import android.content.Context;

import com.yandex.passport.internal.helper.LocaleHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiLanguageProviderImpl_Factory implements Factory<UiLanguageProviderImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<LocaleHelper> localeHelperProvider;

    public UiLanguageProviderImpl_Factory(Provider<Context> contextProvider,
                                          Provider<LocaleHelper> localeHelperProvider) {
        this.contextProvider = contextProvider;
        this.localeHelperProvider = localeHelperProvider;
    }

    @Override
    public UiLanguageProviderImpl get() {
        // Both providers are queried on every call, so each get returns a new
        // UiLanguageProviderImpl; whether the Context and LocaleHelper are shared depends on how
        // those providers are scoped.
        return newInstance(contextProvider.get(), localeHelperProvider.get());
    }

    public static UiLanguageProviderImpl_Factory create(Provider<Context> contextProvider,
                                                        Provider<LocaleHelper> localeHelperProvider) {
        return new UiLanguageProviderImpl_Factory(contextProvider, localeHelperProvider);
    }

    /**
     * Static entry point that skips the providers, for callers that already hold both arguments.
     */
    public static UiLanguageProviderImpl newInstance(Context context, LocaleHelper localeHelper) {
        return new UiLanguageProviderImpl(context, localeHelper);
    }
}
