/*
 * Exposes the AdditionalSettings from BaseModule.getAdditionalSettings as an injectable
 * dependency, delegating to the module on every get.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.data.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideAdditionalSettingsFactory implements Factory<AdditionalSettings> {
  private final BaseModule module;

  private BaseModule_ProvideAdditionalSettingsFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public AdditionalSettings get() {
    return proxyProvideAdditionalSettings(module);
  }

  public static BaseModule_ProvideAdditionalSettingsFactory create(BaseModule module) {
    return new BaseModule_ProvideAdditionalSettingsFactory(module);
  }

  /**
   * Used by get and by callers that hold no factory; a null from the module fails here with
   * NullPointerException.
   */
  public static AdditionalSettings proxyProvideAdditionalSettings(BaseModule instance) {
    return (AdditionalSettings) Preconditions.checkNotNullFromProvides(instance.getAdditionalSettings());
  }
}
