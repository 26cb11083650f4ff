/*
 * Supplies SlothWebViewSettings to Dagger by passing PassportDeleteAccountPropertiesImpl to
 * DeleteForeverActivityModule.provideSlothWebViewSettings. The module is fixed at construction,
 * and the properties come from their provider on each get() call, so the settings follow whatever
 * properties that provider returns.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl;
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteForeverActivityModule_ProvideSlothWebViewSettingsFactory implements Factory<SlothWebViewSettings> {
  private final DeleteForeverActivityModule module;

  private final Provider<PassportDeleteAccountPropertiesImpl> propertiesProvider;

  public DeleteForeverActivityModule_ProvideSlothWebViewSettingsFactory(
      DeleteForeverActivityModule module,
      Provider<PassportDeleteAccountPropertiesImpl> propertiesProvider) {
    this.module = module;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public SlothWebViewSettings get() {
    return provideSlothWebViewSettings(module, propertiesProvider.get());
  }

  public static DeleteForeverActivityModule_ProvideSlothWebViewSettingsFactory create(
      DeleteForeverActivityModule module,
      Provider<PassportDeleteAccountPropertiesImpl> propertiesProvider) {
    return new DeleteForeverActivityModule_ProvideSlothWebViewSettingsFactory(module, propertiesProvider);
  }

  public static SlothWebViewSettings provideSlothWebViewSettings(
      DeleteForeverActivityModule instance, PassportDeleteAccountPropertiesImpl properties) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null settings; the
    // static method also serves callers that already hold the properties.
    return Preconditions.checkNotNullFromProvides(instance.provideSlothWebViewSettings(properties));
  }
}
