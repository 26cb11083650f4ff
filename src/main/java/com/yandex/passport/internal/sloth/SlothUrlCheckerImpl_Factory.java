/*
 * Builds SlothUrlCheckerImpl objects for Dagger from a ConfigStorage provider and a UrlChecker
 * provider. Each get call resolves both providers again and returns a new checker, and the factory
 * holds no state beyond the two providers.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.ui.common.web.UrlChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUrlCheckerImpl_Factory implements Factory<SlothUrlCheckerImpl> {
  private final Provider<ConfigStorage> configStorageProvider;

  private final Provider<UrlChecker> urlCheckerProvider;

  public SlothUrlCheckerImpl_Factory(Provider<ConfigStorage> configStorageProvider,
      Provider<UrlChecker> urlCheckerProvider) {
    this.configStorageProvider = configStorageProvider;
    this.urlCheckerProvider = urlCheckerProvider;
  }

  @Override
  public SlothUrlCheckerImpl get() {
    return newInstance(configStorageProvider.get(), urlCheckerProvider.get());
  }

  public static SlothUrlCheckerImpl_Factory create(Provider<ConfigStorage> configStorageProvider,
      Provider<UrlChecker> urlCheckerProvider) {
    return new SlothUrlCheckerImpl_Factory(configStorageProvider, urlCheckerProvider);
  }

  /**
   * Constructs directly when both dependencies are already at hand.
   */
  public static SlothUrlCheckerImpl newInstance(ConfigStorage configStorage,
      UrlChecker urlChecker) {
    return new SlothUrlCheckerImpl(configStorage, urlChecker);
  }
}
