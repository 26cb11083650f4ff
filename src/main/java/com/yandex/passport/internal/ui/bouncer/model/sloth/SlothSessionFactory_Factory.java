/*
 * Lets Dagger build SlothSessionFactory objects that depend on a SlothDependenciesFactory. create
 * or the constructor stores the dependency's provider, and the dependency is only resolved inside
 * get, which hands construction to newInstance.
 */
package com.yandex.passport.internal.ui.bouncer.model.sloth;

import com.yandex.passport.internal.sloth.SlothDependenciesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get builds a new SlothSessionFactory from a freshly resolved dependencies factory.
 */
public final class SlothSessionFactory_Factory implements Factory<SlothSessionFactory> {
  private final Provider<SlothDependenciesFactory> dependenciesFactoryProvider;

  public SlothSessionFactory_Factory(Provider<SlothDependenciesFactory> dependenciesFactoryProvider) {
    this.dependenciesFactoryProvider = dependenciesFactoryProvider;
  }

  @Override
  public SlothSessionFactory get() {
    // Resolution happens on each call, so the provider's own scoping decides whether results share
    // one dependencies factory.
    return newInstance(dependenciesFactoryProvider.get());
  }

  public static SlothSessionFactory_Factory create(
      Provider<SlothDependenciesFactory> dependenciesFactoryProvider) {
    return new SlothSessionFactory_Factory(dependenciesFactoryProvider);
  }

  public static SlothSessionFactory newInstance(SlothDependenciesFactory dependenciesFactory) {
    return new SlothSessionFactory(dependenciesFactory);
  }
}
