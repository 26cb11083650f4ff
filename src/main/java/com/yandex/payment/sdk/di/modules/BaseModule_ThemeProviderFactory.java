/*
 * Supplies the XThemeProvider from BaseModule.createThemeProvider, and the mobile backend factory
 * takes this type as one of its inputs.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.XThemeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ThemeProviderFactory implements Factory<XThemeProvider> {
  private final BaseModule module;

  private BaseModule_ThemeProviderFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ThemeProviderFactory create(BaseModule module) {
    return new BaseModule_ThemeProviderFactory(module);
  }

  public static XThemeProvider provideThemeProvider(BaseModule instance) {
    // A null theme provider from the module raises NullPointerException here instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.createThemeProvider());
  }

  @Override
  public XThemeProvider get() {
    return provideThemeProvider(module);
  }
}
