/*
 * Dagger factory for SocialRegRouter. It holds the module and providers for CommonViewModel,
 * FlagRepository and DomikRouter. Each get() resolves all three and passes them to the static
 * provideSocialRegRouter, which delegates to DomikModule.provideSocialRegRouter and throws on a
 * null result.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomikModule_ProvideSocialRegRouterFactory implements Factory<SocialRegRouter> {
  private final DomikModule module;

  private final Provider<CommonViewModel> modelProvider;

  private final Provider<FlagRepository> repositoryProvider;

  private final Provider<DomikRouter> routerProvider;

  public DomikModule_ProvideSocialRegRouterFactory(DomikModule module,
      Provider<CommonViewModel> modelProvider,
      Provider<FlagRepository> repositoryProvider, Provider<DomikRouter> routerProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.repositoryProvider = repositoryProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public SocialRegRouter get() {
    // The arguments go in the order view model, flag repository, router, matching the module
    // method rather than the lite-registration one.
    return provideSocialRegRouter(module, modelProvider.get(), repositoryProvider.get(), routerProvider.get());
  }

  public static SocialRegRouter provideSocialRegRouter(DomikModule module,
      CommonViewModel commonViewModel, FlagRepository flagRepository,
      DomikRouter domikRouter) {
    // checkNotNullFromComponent makes a null router from the module fail here instead of at the
    // point of use.
    return Preconditions.checkNotNullFromComponent(module.provideSocialRegRouter(commonViewModel, flagRepository, domikRouter));
  }

  public static DomikModule_ProvideSocialRegRouterFactory create(DomikModule module,
      Provider<CommonViewModel> modelProvider,
      Provider<FlagRepository> repositoryProvider, Provider<DomikRouter> routerProvider) {
    return new DomikModule_ProvideSocialRegRouterFactory(module, modelProvider, repositoryProvider, routerProvider);
  }
}
