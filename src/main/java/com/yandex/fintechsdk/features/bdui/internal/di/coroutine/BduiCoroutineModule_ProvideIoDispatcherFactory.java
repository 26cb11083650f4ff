/*
 * Hands out the CoroutineDispatcher returned by BduiCoroutineModule.provideIoDispatcher and throws
 * if the module yields null. The factory keeps only the module, takes no other inputs, and is
 * built only through create.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.coroutine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BduiCoroutineModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final BduiCoroutineModule module;

  private BduiCoroutineModule_ProvideIoDispatcherFactory(BduiCoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static BduiCoroutineModule_ProvideIoDispatcherFactory create(BduiCoroutineModule module) {
    return new BduiCoroutineModule_ProvideIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(BduiCoroutineModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
