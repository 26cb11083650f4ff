/*
 * Builds SlothUserMenuPerformConfiguration objects from a provider of UserMenuSlothPerformBinder.
 * Each get() call asks that provider for a binder and passes it to newInstance, so whether the
 * binder is shared depends on how the provider is scoped.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUserMenuPerformConfiguration_Factory implements Factory<SlothUserMenuPerformConfiguration> {
  private final Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothPerformBinder> binderProvider;

  public SlothUserMenuPerformConfiguration_Factory(
      Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothPerformBinder> binderProvider) {
    this.binderProvider = binderProvider;
  }

  @Override
  public SlothUserMenuPerformConfiguration get() {
    // Nothing is cached here, so every call constructs a fresh configuration.
    return newInstance(binderProvider.get());
  }

  public static SlothUserMenuPerformConfiguration_Factory create(
      Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothPerformBinder> binderProvider) {
    return new SlothUserMenuPerformConfiguration_Factory(binderProvider);
  }

  public static SlothUserMenuPerformConfiguration newInstance(
      com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothPerformBinder binder) {
    return new SlothUserMenuPerformConfiguration(binder);
  }
}
