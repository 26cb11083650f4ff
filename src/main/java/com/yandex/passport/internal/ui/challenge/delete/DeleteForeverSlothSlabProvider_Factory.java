/*
 * Builds DeleteForeverSlothSlabProvider objects for Dagger from four Providers: the Sloth UI
 * dependencies factory, BaseSlothUiSettings, StandaloneWishConsumer and SlothWebViewSettings.
 * get() resolves them and hands the values through newInstance to the constructor. create() and
 * newInstance() are the static routes to the factory and the object.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.internal.ui.bouncer.sloth.BaseSlothUiSettings;
import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory;
import com.yandex.passport.internal.ui.sloth.StandaloneWishConsumer;
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteForeverSlothSlabProvider_Factory implements Factory<DeleteForeverSlothSlabProvider> {
  /**
   * The providers are only stored; no dependency is resolved until get() runs.
   */
  private final Provider<SlothUiDependenciesFactory> uiDependenciesFactoryProvider;

  private final Provider<BaseSlothUiSettings> uiSettingsProvider;

  private final Provider<StandaloneWishConsumer> wishConsumerProvider;

  private final Provider<SlothWebViewSettings> webViewSettingsProvider;

  public DeleteForeverSlothSlabProvider_Factory(
      Provider<SlothUiDependenciesFactory> uiDependenciesFactoryProvider,
      Provider<BaseSlothUiSettings> uiSettingsProvider,
      Provider<StandaloneWishConsumer> wishConsumerProvider,
      Provider<SlothWebViewSettings> webViewSettingsProvider) {
    this.uiDependenciesFactoryProvider = uiDependenciesFactoryProvider;
    this.uiSettingsProvider = uiSettingsProvider;
    this.wishConsumerProvider = wishConsumerProvider;
    this.webViewSettingsProvider = webViewSettingsProvider;
  }

  @Override
  public DeleteForeverSlothSlabProvider get() {
    // Every call queries all four providers in field order and returns a new slab provider;
    // sharing between calls depends only on the providers.
    return newInstance(uiDependenciesFactoryProvider.get(), uiSettingsProvider.get(), wishConsumerProvider.get(), webViewSettingsProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static DeleteForeverSlothSlabProvider_Factory create(
      Provider<SlothUiDependenciesFactory> uiDependenciesFactoryProvider,
      Provider<BaseSlothUiSettings> uiSettingsProvider,
      Provider<StandaloneWishConsumer> wishConsumerProvider,
      Provider<SlothWebViewSettings> webViewSettingsProvider) {
    return new DeleteForeverSlothSlabProvider_Factory(uiDependenciesFactoryProvider, uiSettingsProvider, wishConsumerProvider, webViewSettingsProvider);
  }

  /**
   * Passes resolved values straight to the constructor, so its parameter order must match
   * DeleteForeverSlothSlabProvider's.
   */
  public static DeleteForeverSlothSlabProvider newInstance(
      SlothUiDependenciesFactory uiDependenciesFactory, BaseSlothUiSettings uiSettings,
      StandaloneWishConsumer wishConsumer, SlothWebViewSettings webViewSettings) {
    return new DeleteForeverSlothSlabProvider(uiDependenciesFactory, uiSettings, wishConsumer, webViewSettings);
  }
}
