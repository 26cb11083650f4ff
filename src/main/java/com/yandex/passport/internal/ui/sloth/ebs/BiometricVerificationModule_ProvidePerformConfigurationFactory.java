/*
 * Turns a SlothStandalonePerformConfiguration into a SlothPerformConfiguration for the biometric
 * verification graph. get() pulls the standalone configuration from its provider and hands it to
 * the static providePerformConfiguration, which delegates to BiometricVerificationModule and
 * throws if the module returns null.
 */
package com.yandex.passport.internal.ui.sloth.ebs;

import com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration;
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BiometricVerificationModule_ProvidePerformConfigurationFactory implements Factory<SlothPerformConfiguration> {
  private final BiometricVerificationModule module;

  /**
   * Resolved on each get(), so the standalone configuration is not obtained until a
   * SlothPerformConfiguration is requested.
   */
  private final Provider<SlothStandalonePerformConfiguration> provider;

  public BiometricVerificationModule_ProvidePerformConfigurationFactory(
      BiometricVerificationModule module,
      Provider<SlothStandalonePerformConfiguration> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SlothPerformConfiguration get() {
    return providePerformConfiguration(module, provider.get());
  }

  public static BiometricVerificationModule_ProvidePerformConfigurationFactory create(
      BiometricVerificationModule module,
      Provider<SlothStandalonePerformConfiguration> provider) {
    return new BiometricVerificationModule_ProvidePerformConfigurationFactory(module, provider);
  }

  /**
   * Same shape as the AuthSdk variant; only the module that maps the configuration differs.
   */
  public static SlothPerformConfiguration providePerformConfiguration(BiometricVerificationModule instance,
      SlothStandalonePerformConfiguration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.providePerformConfiguration(configuration));
  }
}
