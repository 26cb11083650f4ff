/*
 * Exposes a ClipboardControllerImpl as the ClipboardController interface by passing the
 * implementation to ServiceModule.provideClipboardController, so consumers depend only on the
 * interface.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.clipboard.ClipboardController;
import com.yandex.passport.internal.clipboard.ClipboardControllerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideClipboardControllerFactory implements Factory<ClipboardController> {
  private final ServiceModule module;

  /**
   * Supplies the concrete implementation; it is resolved inside get(), so building this factory
   * does not build the implementation.
   */
  private final Provider<ClipboardControllerImpl> implProvider;

  public ServiceModule_ProvideClipboardControllerFactory(ServiceModule module,
      Provider<ClipboardControllerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ClipboardController get() {
    return proxyProvideClipboardController(module, implProvider.get());
  }

  public static ServiceModule_ProvideClipboardControllerFactory create(ServiceModule module,
      Provider<ClipboardControllerImpl> implProvider) {
    return new ServiceModule_ProvideClipboardControllerFactory(module, implProvider);
  }

  public static ClipboardController proxyProvideClipboardController(ServiceModule instance,
      ClipboardControllerImpl impl) {
    // The module method receives the implementation, and its result is null-checked, throwing
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideClipboardController(impl));
  }
}
