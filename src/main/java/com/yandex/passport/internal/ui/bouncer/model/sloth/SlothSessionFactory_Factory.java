package com.yandex.passport.internal.ui.bouncer.model.sloth;

import com.yandex.passport.internal.sloth.SlothDependenciesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get builds a new SlothSessionFactory from freshly resolved inputs. If the configuration
 * provider is unscoped, each session factory also receives its own configuration instance.
 */
public final class SlothSessionFactory_Factory implements Factory<SlothSessionFactory> {
  private final Provider<SlothDependenciesFactory> dependenciesFactoryProvider;

  private final Provider<SlothBouncerPerformConfiguration> configurationProvider;

  public SlothSessionFactory_Factory(Provider<SlothDependenciesFactory> dependenciesFactoryProvider,
      Provider<SlothBouncerPerformConfiguration> configurationProvider) {
    this.dependenciesFactoryProvider = dependenciesFactoryProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public SlothSessionFactory get() {
    // The dependencies factory is resolved before the configuration, matching the constructor
    // parameter order.
    return newInstance(dependenciesFactoryProvider.get(), configurationProvider.get());
  }

  public static SlothSessionFactory_Factory create(
      Provider<SlothDependenciesFactory> dependenciesFactoryProvider,
      Provider<SlothBouncerPerformConfiguration> configurationProvider) {
    return new SlothSessionFactory_Factory(dependenciesFactoryProvider, configurationProvider);
  }

  public static SlothSessionFactory newInstance(SlothDependenciesFactory dependenciesFactory,
      SlothBouncerPerformConfiguration configuration) {
    return new SlothSessionFactory(dependenciesFactory, configuration);
  }
}
