/*
 * Dagger Factory for ContextualMode. get() calls the module's provideContextualMode through
 * proxyContextualMode, and that method constructs a new ContextualMode each time, so separate
 * get() calls return separate instances.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.ui.main.contextual.ContextualMode;

public final class AndroidApplicationModule_ProvideContextualModeFactory
    implements Factory<ContextualMode> {
  private final AndroidApplicationModule module;

  public AndroidApplicationModule_ProvideContextualModeFactory(
      AndroidApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContextualMode get() {
    return proxyContextualMode(module);
  }

  public static AndroidApplicationModule_ProvideContextualModeFactory create(
      AndroidApplicationModule module) {
    return new AndroidApplicationModule_ProvideContextualModeFactory(module);
  }

  public static ContextualMode proxyContextualMode(AndroidApplicationModule instance) {
    // provideContextualMode ends in a constructor call, so this null check always passes.
    return Preconditions.checkNotNullFromProvides(
        instance.provideContextualMode());
  }
}
