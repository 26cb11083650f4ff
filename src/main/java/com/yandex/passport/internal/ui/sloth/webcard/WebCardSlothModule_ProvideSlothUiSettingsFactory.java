/*
 * Produces SlothUiSettings for injection. get() first resolves WebCardInputParams from its
 * provider, then passes them to WebCardSlothModule.createSlothUiSettings through the static
 * helper, which rejects a null result.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebCardSlothModule_ProvideSlothUiSettingsFactory implements Factory<SlothUiSettings> {
  private final WebCardSlothModule module;

  /**
   * Supplies the params consumed by createSlothUiSettings; the value is read on every get() and is
   * not cached here.
   */
  private final Provider<WebCardInputParams> paramsProvider;

  public WebCardSlothModule_ProvideSlothUiSettingsFactory(WebCardSlothModule module,
      Provider<WebCardInputParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public SlothUiSettings get() {
    // The params are resolved before the module is asked, so a failure in the params provider
    // surfaces before any settings are built.
    return provideSlothUiSettings(module, paramsProvider.get());
  }

  public static WebCardSlothModule_ProvideSlothUiSettingsFactory create(WebCardSlothModule module,
      Provider<WebCardInputParams> paramsProvider) {
    return new WebCardSlothModule_ProvideSlothUiSettingsFactory(module, paramsProvider);
  }

  public static SlothUiSettings provideSlothUiSettings(WebCardSlothModule instance,
      WebCardInputParams params) {
    return (SlothUiSettings) Preconditions.checkNotNullFromProvides(instance.createSlothUiSettings(params));
  }
}
