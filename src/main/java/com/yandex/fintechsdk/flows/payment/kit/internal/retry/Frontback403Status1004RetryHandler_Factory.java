/*
 * Builds Frontback403Status1004RetryHandler objects for Dagger from five dependency providers.
 * create() stores the providers once. get() resolves each one and passes the results to
 * newInstance(), which calls the handler's constructor. Nothing is cached, so every get() call
 * returns a new handler.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.retry;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenGenerator;
import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.RequestAuthUpdater;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Frontback403Status1004RetryHandler_Factory implements Factory<Frontback403Status1004RetryHandler> {
  private final Provider<FrontbackUrlProvider> frontbackUrlProvider;

  private final Provider<Analytics> analytics;

  private final Provider<AuthRepository> authRepository;

  private final Provider<AuthTokenGenerator> authTokenGenerator;

  private final Provider<RequestAuthUpdater> requestAuthUpdater;

  /**
   * Private, so create() is the only way to get a factory. The providers are kept as given and are
   * not resolved until get() runs.
   */
  private Frontback403Status1004RetryHandler_Factory(Provider<FrontbackUrlProvider> frontbackUrlProvider,
      Provider<Analytics> analytics, Provider<AuthRepository> authRepository,
      Provider<AuthTokenGenerator> authTokenGenerator,
      Provider<RequestAuthUpdater> requestAuthUpdater) {
    this.frontbackUrlProvider = frontbackUrlProvider;
    this.analytics = analytics;
    this.authRepository = authRepository;
    this.authTokenGenerator = authTokenGenerator;
    this.requestAuthUpdater = requestAuthUpdater;
  }

  public static Frontback403Status1004RetryHandler_Factory create(
      Provider<FrontbackUrlProvider> frontbackUrlProvider, Provider<Analytics> analytics,
      Provider<AuthRepository> authRepository, Provider<AuthTokenGenerator> authTokenGenerator,
      Provider<RequestAuthUpdater> requestAuthUpdater) {
    return new Frontback403Status1004RetryHandler_Factory(frontbackUrlProvider, analytics, authRepository, authTokenGenerator, requestAuthUpdater);
  }

  /**
   * Lets code that already holds the five dependencies build a handler without any Provider. get()
   * goes through it too, so construction happens in one place.
   */
  public static Frontback403Status1004RetryHandler newInstance(
      FrontbackUrlProvider frontbackUrlProvider, Analytics analytics, AuthRepository authRepository,
      AuthTokenGenerator authTokenGenerator, RequestAuthUpdater requestAuthUpdater) {
    return new Frontback403Status1004RetryHandler(frontbackUrlProvider, analytics, authRepository, authTokenGenerator, requestAuthUpdater);
  }

  @Override
  public Frontback403Status1004RetryHandler get() {
    // Java evaluates arguments left to right, so the providers are queried in
    // constructor-parameter order. If one throws, the later ones are not called and no handler is
    // built.
    return newInstance(frontbackUrlProvider.get(), analytics.get(), authRepository.get(), authTokenGenerator.get(), requestAuthUpdater.get());
  }
}
