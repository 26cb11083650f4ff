/*
 * Builds SlothEulaSupport objects for Dagger from an Android Context provider and a Properties
 * provider. Each get call creates a new instance. SlothWebParamsProviderImpl_Factory also consumes
 * a Properties provider.
 */
package com.yandex.passport.internal.sloth;

import android.content.Context;

import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothEulaSupport_Factory implements Factory<SlothEulaSupport> {
  private final Provider<Context> contextProvider;

  private final Provider<Properties> propertiesProvider;

  public SlothEulaSupport_Factory(Provider<Context> contextProvider,
      Provider<Properties> propertiesProvider) {
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public SlothEulaSupport get() {
    return newInstance(contextProvider.get(), propertiesProvider.get());
  }

  public static SlothEulaSupport_Factory create(Provider<Context> contextProvider,
      Provider<Properties> propertiesProvider) {
    return new SlothEulaSupport_Factory(contextProvider, propertiesProvider);
  }

  /**
   * Constructs directly from a resolved Context and Properties.
   */
  public static SlothEulaSupport newInstance(Context context, Properties properties) {
    return new SlothEulaSupport(context, properties);
  }
}
