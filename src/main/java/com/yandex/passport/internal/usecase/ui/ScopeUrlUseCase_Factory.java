/*
 * Lets Dagger build ScopeUrlUseCase from three providers: one for dispatchers, one for a
 * UiLanguageProvider and one for a BaseUrlDispatcher. The providers are stored unchanged and read
 * only in get(), which passes the three results to newInstance and so to the use case constructor.
 * ScopeAuthUrlUseCase_Factory takes a ScopeUrlUseCase provider, so this type is also a dependency
 * of that use case.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.network.BaseUrlDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScopeUrlUseCase_Factory implements Factory<ScopeUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UiLanguageProvider> uiLanguageProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  public ScopeUrlUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.uiLanguageProvider = uiLanguageProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
  }

  /**
   * Returns a newly constructed use case on every call, with the arguments in constructor order.
   */
  @Override
  public ScopeUrlUseCase get() {
    return newInstance(dispatchersProvider.get(), uiLanguageProvider.get(), baseUrlDispatcherProvider.get());
  }

  public static ScopeUrlUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider) {
    return new ScopeUrlUseCase_Factory(dispatchersProvider, uiLanguageProvider, baseUrlDispatcherProvider);
  }

  public static ScopeUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      UiLanguageProvider uiLanguageProvider, BaseUrlDispatcher baseUrlDispatcher) {
    return new ScopeUrlUseCase(dispatchers, uiLanguageProvider, baseUrlDispatcher);
  }
}
