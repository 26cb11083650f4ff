/*
 * Turns a SlothStandalonePerformConfiguration into the SlothPerformConfiguration used by the
 * AuthSdk graph. get() resolves the standalone configuration from its provider and passes it to
 * the static providePerformConfiguration, which delegates to AuthSdkSlothComposeModule and throws
 * if the module returns null. The biometric verification factory follows the same path with its
 * own module.
 */
package com.yandex.passport.internal.ui.sloth.authsdk;

import com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthSdkSlothComposeModule_ProvidePerformConfigurationFactory implements Factory<SlothPerformConfiguration> {
  private final AuthSdkSlothComposeModule module;

  /**
   * Resolved on each get(), so the standalone configuration is only obtained when a
   * SlothPerformConfiguration is requested.
   */
  private final Provider<SlothStandalonePerformConfiguration> provider;

  public AuthSdkSlothComposeModule_ProvidePerformConfigurationFactory(
      AuthSdkSlothComposeModule module,
      Provider<SlothStandalonePerformConfiguration> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SlothPerformConfiguration get() {
    return providePerformConfiguration(module, provider.get());
  }

  public static AuthSdkSlothComposeModule_ProvidePerformConfigurationFactory create(
      AuthSdkSlothComposeModule module,
      Provider<SlothStandalonePerformConfiguration> provider) {
    return new AuthSdkSlothComposeModule_ProvidePerformConfigurationFactory(module, provider);
  }

  /**
   * Static entry for callers that hold both the module and a resolved configuration; the null
   * check keeps a null binding from spreading through the graph.
   */
  public static SlothPerformConfiguration providePerformConfiguration(AuthSdkSlothComposeModule instance,
      SlothStandalonePerformConfiguration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.providePerformConfiguration(configuration));
  }
}
