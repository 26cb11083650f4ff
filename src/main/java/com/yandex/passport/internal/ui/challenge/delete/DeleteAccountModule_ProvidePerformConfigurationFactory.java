/*
 * Adapts a SlothStandalonePerformConfiguration into the SlothPerformConfiguration that Dagger
 * injects by passing it to DeleteAccountModule.providePerformConfiguration. The module is fixed at
 * construction, while the standalone configuration is taken from its provider on each get() call.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountModule_ProvidePerformConfigurationFactory implements Factory<SlothPerformConfiguration> {
  private final DeleteAccountModule module;

  private final Provider<SlothStandalonePerformConfiguration> configurationProvider;

  public DeleteAccountModule_ProvidePerformConfigurationFactory(DeleteAccountModule module,
      Provider<SlothStandalonePerformConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public SlothPerformConfiguration get() {
    return providePerformConfiguration(module, configurationProvider.get());
  }

  public static DeleteAccountModule_ProvidePerformConfigurationFactory create(
      DeleteAccountModule module,
      Provider<SlothStandalonePerformConfiguration> configurationProvider) {
    return new DeleteAccountModule_ProvidePerformConfigurationFactory(module, configurationProvider);
  }

  public static SlothPerformConfiguration providePerformConfiguration(DeleteAccountModule instance,
      SlothStandalonePerformConfiguration configuration) {
    // The module's result goes through checkNotNullFromProvides, which throws NullPointerException
    // on null; the static method can also be called directly with a configuration already in hand.
    return Preconditions.checkNotNullFromProvides(instance.providePerformConfiguration(configuration));
  }
}
