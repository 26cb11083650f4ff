/*
 * Turns a BackendAuthorizationService into an OauthTokenProvider through
 * FlexModule.provideOauthTokenProvider. create stores the module and the service provider. Each
 * get() resolves the service and forwards it through provideInstance, so the module method runs
 * once per get(). A null result is rejected with a NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.flex.actions.ftrequestaction.OauthTokenProvider;
import com.yandex.xplat.payment.sdk.BackendAuthorizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlexModule_ProvideOauthTokenProviderFactory implements Factory<OauthTokenProvider> {
  private final FlexModule module;

  /**
   * Resolved anew on each get(), so each token provider is built from whatever service this
   * binding yields at that moment.
   */
  private final Provider<BackendAuthorizationService> serviceProvider;

  private FlexModule_ProvideOauthTokenProviderFactory(FlexModule module,
      Provider<BackendAuthorizationService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static FlexModule_ProvideOauthTokenProviderFactory create(FlexModule module,
      Provider<BackendAuthorizationService> serviceProvider) {
    return new FlexModule_ProvideOauthTokenProviderFactory(module, serviceProvider);
  }

  public static OauthTokenProvider provideInstance(FlexModule module,
      BackendAuthorizationService service) {
    return Preconditions.checkNotNullFromProvides(module.provideOauthTokenProvider(service));
  }

  @Override
  public OauthTokenProvider get() {
    return provideInstance(module, serviceProvider.get());
  }
}
