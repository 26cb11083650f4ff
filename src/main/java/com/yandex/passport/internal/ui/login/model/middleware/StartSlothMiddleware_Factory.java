/*
 * Builds StartSlothMiddleware objects from a SlothFeature, LoginEvents and a provider of
 * SlothSessionComponent builders. The feature and events are resolved once inside get, while the
 * builder provider is handed to the middleware as is. No builder is therefore made when the
 * middleware is constructed; the middleware itself decides when, and how often, to ask for one.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.features.SlothFeature;
import com.yandex.passport.internal.sloth.SlothSessionComponent;
import com.yandex.passport.internal.ui.login.model.LoginEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartSlothMiddleware_Factory implements Factory<StartSlothMiddleware> {
  private final Provider<SlothFeature> slothFeatureProvider;

  private final Provider<SlothSessionComponent.Builder> slothSessionComponentBuilderProvider;

  private final Provider<LoginEvents> loginEventsProvider;

  public StartSlothMiddleware_Factory(Provider<SlothFeature> slothFeatureProvider,
      Provider<SlothSessionComponent.Builder> slothSessionComponentBuilderProvider,
      Provider<LoginEvents> loginEventsProvider) {
    this.slothFeatureProvider = slothFeatureProvider;
    this.slothSessionComponentBuilderProvider = slothSessionComponentBuilderProvider;
    this.loginEventsProvider = loginEventsProvider;
  }

  @Override
  public StartSlothMiddleware get() {
    // The builder provider goes in uncalled, unlike the other two arguments, so the middleware can
    // request builders later rather than getting one fixed builder up front.
    return newInstance(slothFeatureProvider.get(), slothSessionComponentBuilderProvider, loginEventsProvider.get());
  }

  public static StartSlothMiddleware_Factory create(Provider<SlothFeature> slothFeatureProvider,
      Provider<SlothSessionComponent.Builder> slothSessionComponentBuilderProvider,
      Provider<LoginEvents> loginEventsProvider) {
    return new StartSlothMiddleware_Factory(slothFeatureProvider, slothSessionComponentBuilderProvider, loginEventsProvider);
  }

  /**
   * This takes the builder Provider rather than a builder, so a caller using this path must pass a
   * provider as well.
   */
  public static StartSlothMiddleware newInstance(SlothFeature slothFeature,
      Provider<SlothSessionComponent.Builder> slothSessionComponentBuilder, LoginEvents events) {
    return new StartSlothMiddleware(slothFeature, slothSessionComponentBuilder, events);
  }
}
