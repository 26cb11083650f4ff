/*
 * Exposes FlexModule.provideFlexAdapter as a FlexAdapter factory. get() goes through getAdapter to
 * provideInstance, which calls the module each time.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;

import dagger.internal.Factory;

public final class FlexModule_ProvideFlexAdapterFactory implements Factory<FlexAdapter> {
  private final FlexModule module;

  private FlexModule_ProvideFlexAdapterFactory(FlexModule module) {
    this.module = module;
  }

  public static FlexModule_ProvideFlexAdapterFactory create(FlexModule module) {
    return new FlexModule_ProvideFlexAdapterFactory(module);
  }

  /**
   * Unlike the sibling factories, no null check is applied here, so a null from the module reaches
   * the caller unchanged.
   */
  public static FlexAdapter provideInstance(FlexModule module) {
    return module.provideFlexAdapter();
  }

  public FlexAdapter getAdapter() {
    return provideInstance(module);
  }

  @Override
  public FlexAdapter get() {
    return getAdapter();
  }
}
