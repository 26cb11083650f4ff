/*
 * Builds StartSlothMiddleware objects for Dagger. get pulls a SlothSessionFactory and
 * BouncerEvents from two providers and passes them to the constructor through newInstance. create
 * stores the providers without calling them, so resolution waits for each get.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents;
import com.yandex.passport.internal.ui.bouncer.model.sloth.SlothSessionFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartSlothMiddleware_Factory implements Factory<StartSlothMiddleware> {
  private final Provider<SlothSessionFactory> sessionFactoryProvider;

  private final Provider<BouncerEvents> eventsProvider;

  public StartSlothMiddleware_Factory(
      Provider<SlothSessionFactory> sessionFactoryProvider,
      Provider<BouncerEvents> eventsProvider) {
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public StartSlothMiddleware get() {
    // The session factory is resolved before the events. Each call yields a fresh middleware,
    // since this class keeps no instance of its own.
    return newInstance(sessionFactoryProvider.get(), eventsProvider.get());
  }

  public static StartSlothMiddleware_Factory create(
      Provider<SlothSessionFactory> sessionFactoryProvider,
      Provider<BouncerEvents> eventsProvider) {
    return new StartSlothMiddleware_Factory(sessionFactoryProvider, eventsProvider);
  }

  public static StartSlothMiddleware newInstance(SlothSessionFactory sessionFactory,
      BouncerEvents events) {
    return new StartSlothMiddleware(sessionFactory, events);
  }
}
