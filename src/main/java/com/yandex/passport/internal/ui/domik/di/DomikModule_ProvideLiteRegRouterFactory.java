/*
 * Dagger factory for LiteRegRouter. It holds the module and providers for CommonViewModel,
 * DomikRouter and FlagRepository. Each get() takes a value from every provider and passes them to
 * the static provideLiteRegRouter. That method delegates to DomikModule.provideLiteRegRouter and
 * rejects a null result.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomikModule_ProvideLiteRegRouterFactory implements Factory<LiteRegRouter> {
  private final DomikModule module;

  private final Provider<CommonViewModel> modelProvider;

  private final Provider<DomikRouter> routerProvider;

  private final Provider<FlagRepository> repositoryProvider;

  public DomikModule_ProvideLiteRegRouterFactory(DomikModule module,
      Provider<CommonViewModel> modelProvider, Provider<DomikRouter> routerProvider,
      Provider<FlagRepository> repositoryProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.routerProvider = routerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiteRegRouter get() {
    // The providers are resolved on each call, so every get() asks the module for a router.
    return provideLiteRegRouter(module, modelProvider.get(), routerProvider.get(), repositoryProvider.get());
  }

  public static LiteRegRouter provideLiteRegRouter(DomikModule module,
      CommonViewModel commonViewModel, DomikRouter domikRouter,
      FlagRepository flagRepository) {
    // The module's argument order is view model, router, flag repository. It differs from the
    // social-registration factory, which puts the repository second.
    return Preconditions.checkNotNullFromComponent(module.provideLiteRegRouter(commonViewModel, domikRouter, flagRepository));
  }

  public static DomikModule_ProvideLiteRegRouterFactory create(DomikModule module,
      Provider<CommonViewModel> modelProvider, Provider<DomikRouter> routerProvider,
      Provider<FlagRepository> repositoryProvider) {
    return new DomikModule_ProvideLiteRegRouterFactory(module, modelProvider, routerProvider, repositoryProvider);
  }
}
