/*
 * Adapts ManagingPlusDevicesModule.provideSlothPerformConfiguration into a Factory of
 * SlothPerformConfiguration. The factory keeps the module and a provider of
 * SlothStandalonePerformConfiguration. Each get pulls a configuration and passes it, with the
 * module, to the static providePerformConfiguration. Callers that already hold both values can
 * call the static method without building a factory.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices;

import com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagingPlusDevicesModule_ProvidePerformConfigurationFactory implements Factory<SlothPerformConfiguration> {
  private final ManagingPlusDevicesModule module;

  private final Provider<SlothStandalonePerformConfiguration> providerProvider;

  public ManagingPlusDevicesModule_ProvidePerformConfigurationFactory(ManagingPlusDevicesModule module,
      Provider<SlothStandalonePerformConfiguration> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public SlothPerformConfiguration get() {
    // The inner provider is queried on every call, so whether the configuration is shared depends
    // only on how providerProvider scopes it.
    return providePerformConfiguration(module, providerProvider.get());
  }

  public static ManagingPlusDevicesModule_ProvidePerformConfigurationFactory create(
      ManagingPlusDevicesModule module,
      Provider<SlothStandalonePerformConfiguration> providerProvider) {
    return new ManagingPlusDevicesModule_ProvidePerformConfigurationFactory(module, providerProvider);
  }

  public static SlothPerformConfiguration providePerformConfiguration(ManagingPlusDevicesModule instance,
      SlothStandalonePerformConfiguration provider) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // letting null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideSlothPerformConfiguration(provider));
  }
}
