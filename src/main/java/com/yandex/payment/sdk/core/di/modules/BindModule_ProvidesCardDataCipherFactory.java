/*
 * Supplies a CardDataCipher by passing an Android Context and the LibraryBuildConfig to the
 * module's createCardDataCipher. get() resolves both providers, and the static method applies the
 * non-null check.
 */
package com.yandex.payment.sdk.core.di.modules;

import android.content.Context;

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.CardDataCipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BindModule_ProvidesCardDataCipherFactory implements Factory<CardDataCipher> {
  private final BindModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  private BindModule_ProvidesCardDataCipherFactory(BindModule module,
      Provider<Context> contextProvider, Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CardDataCipher get() {
    // The context is resolved before the build config, matching the parameter order of
    // createCardDataCipher.
    return provideCardDataCipher(module, contextProvider.get(), configProvider.get());
  }

  public static BindModule_ProvidesCardDataCipherFactory create(BindModule module,
      Provider<Context> contextProvider, Provider<LibraryBuildConfig> configProvider) {
    return new BindModule_ProvidesCardDataCipherFactory(module, contextProvider, configProvider);
  }

  public static CardDataCipher provideCardDataCipher(BindModule module, Context context,
      LibraryBuildConfig config) {
    // A null cipher from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createCardDataCipher(context, config));
  }
}
