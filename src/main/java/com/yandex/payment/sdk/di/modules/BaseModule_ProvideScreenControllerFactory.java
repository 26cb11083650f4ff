/*
 * Supplies a ScreenController by passing a ScreenControllerDelegate to
 * BaseModule.provideScreenController and null-checking the result. The delegate is resolved from
 * delegateProvider on each get().
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.flex.model.ScreenController;
import com.yandex.payment.sdk.flex.model.ScreenControllerDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideScreenControllerFactory implements Factory<ScreenController> {
  private final BaseModule module;

  /**
   * Resolved lazily, so the delegate is fetched only when a ScreenController is requested, not
   * when this factory is built.
   */
  private final Provider<ScreenControllerDelegate> delegateProvider;

  private BaseModule_ProvideScreenControllerFactory(BaseModule module,
      Provider<ScreenControllerDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  public static BaseModule_ProvideScreenControllerFactory create(BaseModule module,
      Provider<ScreenControllerDelegate> delegateProvider) {
    return new BaseModule_ProvideScreenControllerFactory(module, delegateProvider);
  }

  public static ScreenController provideScreenController(BaseModule instance,
      ScreenControllerDelegate delegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenController(delegate));
  }

  @Override
  public ScreenController get() {
    // An exception from the delegate provider propagates before the module is called.
    return provideScreenController(module, delegateProvider.get());
  }
}
