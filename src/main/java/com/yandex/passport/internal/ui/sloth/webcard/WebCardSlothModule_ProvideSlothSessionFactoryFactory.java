/*
 * Offers only a static helper that passes a SlothWebCardPerformConfiguration and a
 * SlothDependenciesFactory to WebCardSlothModule.provideSlothSessionFactory, throwing a
 * NullPointerException if that call returns null instead of a SlothSessionFactory.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.internal.sloth.SlothDependenciesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WebCardSlothModule_ProvideSlothSessionFactoryFactory implements Factory<SlothSessionFactory> {
  public static SlothSessionFactory provideSlothSessionFactory(WebCardSlothModule instance,
      SlothWebCardPerformConfiguration configuration, SlothDependenciesFactory factory) {
    return (SlothSessionFactory) Preconditions.checkNotNullFromProvides(instance.provideSlothSessionFactory(configuration, factory));
  }
}
