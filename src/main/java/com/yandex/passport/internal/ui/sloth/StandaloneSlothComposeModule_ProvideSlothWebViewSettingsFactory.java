/*
 * Static bridge to the module's provideWebViewSettings, which takes no inputs.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideSlothWebViewSettingsFactory implements Factory<SlothWebViewSettings> {
  /**
   * The result is checked for null, and a NullPointerException is thrown when it is missing.
   */
  public static SlothWebViewSettings provideSlothWebViewSettings(StandaloneSlothComposeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebViewSettings());
  }
}
