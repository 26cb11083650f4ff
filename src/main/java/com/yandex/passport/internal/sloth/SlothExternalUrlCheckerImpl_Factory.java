/*
 * Dagger factory for SlothExternalUrlCheckerImpl, fed by a Properties provider and a ConfigStorage
 * provider. create wraps the two providers in a factory, get resolves them on demand, and
 * newInstance is the single place where the checker is constructed.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothExternalUrlCheckerImpl_Factory implements Factory<SlothExternalUrlCheckerImpl> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<ConfigStorage> configStorageProvider;

  public SlothExternalUrlCheckerImpl_Factory(Provider<Properties> propertiesProvider,
      Provider<ConfigStorage> configStorageProvider) {
    this.propertiesProvider = propertiesProvider;
    this.configStorageProvider = configStorageProvider;
  }

  @Override
  public SlothExternalUrlCheckerImpl get() {
    // Each call resolves properties first, then configStorage, and returns a new checker; any
    // sharing of those two objects depends on what the providers themselves return.
    return newInstance(propertiesProvider.get(), configStorageProvider.get());
  }

  public static SlothExternalUrlCheckerImpl_Factory create(Provider<Properties> propertiesProvider,
      Provider<ConfigStorage> configStorageProvider) {
    return new SlothExternalUrlCheckerImpl_Factory(propertiesProvider, configStorageProvider);
  }

  /**
   * Parameter order matches the checker's constructor: properties first, then configStorage.
   */
  public static SlothExternalUrlCheckerImpl newInstance(Properties properties,
      ConfigStorage configStorage) {
    return new SlothExternalUrlCheckerImpl(properties, configStorage);
  }
}
