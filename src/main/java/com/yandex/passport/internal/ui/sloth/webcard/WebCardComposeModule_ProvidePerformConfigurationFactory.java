/*
 * Supplies the SlothPerformConfiguration binding by passing a SlothWebCardPerformConfiguration,
 * taken from a provider, to WebCardComposeModule.providePerformConfiguration. The static helper
 * runs the same path for callers that already hold a configuration, and in both paths a null
 * result is rejected.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebCardComposeModule_ProvidePerformConfigurationFactory implements Factory<SlothPerformConfiguration> {
  private final WebCardComposeModule module;

  private final Provider<SlothWebCardPerformConfiguration> configurationProvider;

  public WebCardComposeModule_ProvidePerformConfigurationFactory(WebCardComposeModule module,
      Provider<SlothWebCardPerformConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public SlothPerformConfiguration get() {
    // The concrete configuration is resolved on every call, so the module method runs once per
    // get().
    return providePerformConfiguration(module, configurationProvider.get());
  }

  public static WebCardComposeModule_ProvidePerformConfigurationFactory create(
      WebCardComposeModule module,
      Provider<SlothWebCardPerformConfiguration> configurationProvider) {
    return new WebCardComposeModule_ProvidePerformConfigurationFactory(module, configurationProvider);
  }

  public static SlothPerformConfiguration providePerformConfiguration(
      WebCardComposeModule instance,
      SlothWebCardPerformConfiguration configuration) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null configuration.
    return (SlothPerformConfiguration) Preconditions.checkNotNullFromProvides(instance.providePerformConfiguration(configuration));
  }
}
