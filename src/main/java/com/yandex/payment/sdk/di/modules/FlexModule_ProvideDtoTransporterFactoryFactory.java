/*
 * Wraps FlexModule.provideDtoTransporterFactory as a factory with no dependencies. get() delegates
 * to the static provideInstance, which calls the module on every call and throws a
 * NullPointerException instead of returning null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.flex.actions.ftrequestaction.FTDtoTransporterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlexModule_ProvideDtoTransporterFactoryFactory implements Factory<FTDtoTransporterFactory> {
  private final FlexModule module;

  private FlexModule_ProvideDtoTransporterFactoryFactory(FlexModule module) {
    this.module = module;
  }

  public static FlexModule_ProvideDtoTransporterFactoryFactory create(FlexModule module) {
    return new FlexModule_ProvideDtoTransporterFactoryFactory(module);
  }

  /**
   * Can be used without a factory instance when only the module is at hand.
   */
  public static FTDtoTransporterFactory provideInstance(FlexModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDtoTransporterFactory());
  }

  @Override
  public FTDtoTransporterFactory get() {
    return provideInstance(module);
  }
}
