/*
 * Supplies a ScreenControllerDelegate from BaseModule.createScreenControllerDelegate. The
 * ScreenController factory takes this type through a Provider.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.flex.model.ScreenControllerDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideScreenControllerDelegateFactory implements
    Factory<ScreenControllerDelegate> {
  private final BaseModule module;

  private BaseModule_ProvideScreenControllerDelegateFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvideScreenControllerDelegateFactory create(BaseModule module) {
    return new BaseModule_ProvideScreenControllerDelegateFactory(module);
  }

  public static ScreenControllerDelegate provideScreenControllerDelegate(BaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createScreenControllerDelegate());
  }

  @Override
  public ScreenControllerDelegate get() {
    // No instance is kept, so each get() asks the module again and null-checks the result.
    return provideScreenControllerDelegate(module);
  }
}
