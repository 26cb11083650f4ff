/*
 * Builds SlothUiSettings from Properties through a StandaloneSlothModule. get() first pulls
 * Properties from the injected provider, then passes it to the static provideSlothUiSettings,
 * which delegates to the module and rejects a null result with an exception.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StandaloneSlothModule_ProvideSlothUiSettingsFactory implements Factory<SlothUiSettings> {
  private final StandaloneSlothModule module;

  /**
   * Queried on every get() call, so the scoping of the Properties binding decides whether the same
   * Properties object is reused.
   */
  private final Provider<Properties> provider;

  public StandaloneSlothModule_ProvideSlothUiSettingsFactory(StandaloneSlothModule module,
      Provider<Properties> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SlothUiSettings get() {
    return provideSlothUiSettings(module, provider.get());
  }

  public static StandaloneSlothModule_ProvideSlothUiSettingsFactory create(StandaloneSlothModule module,
      Provider<Properties> provider) {
    return new StandaloneSlothModule_ProvideSlothUiSettingsFactory(module, provider);
  }

  /**
   * Takes a resolved Properties value rather than a provider, so callers can supply it directly.
   */
  public static SlothUiSettings provideSlothUiSettings(StandaloneSlothModule instance,
      Properties properties) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlothUiSettings(properties));
  }
}
