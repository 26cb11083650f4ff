/*
 * Creates ShowAuthCodeUseCase objects from dispatchers, a UrlRestorer and a PersonProfileHelper.
 * Each dependency is read from its provider when get is called and passed to newInstance. The
 * instances built here can also be supplied to ShowAuthCodeUseCase_Retrying_Factory through its
 * own use case provider.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.UrlRestorer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowAuthCodeUseCase_Factory implements Factory<ShowAuthCodeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UrlRestorer> urlRestorerProvider;

  private final Provider<PersonProfileHelper> personProfileHelperProvider;

  public ShowAuthCodeUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> urlRestorerProvider,
      Provider<PersonProfileHelper> personProfileHelperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.urlRestorerProvider = urlRestorerProvider;
    this.personProfileHelperProvider = personProfileHelperProvider;
  }

  @Override
  public ShowAuthCodeUseCase get() {
    // Providers are queried left to right and a new use case is built on every call; a throwing
    // provider stops the ones after it from being called.
    return newInstance(dispatchersProvider.get(), urlRestorerProvider.get(), personProfileHelperProvider.get());
  }

  public static ShowAuthCodeUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> urlRestorerProvider,
      Provider<PersonProfileHelper> personProfileHelperProvider) {
    return new ShowAuthCodeUseCase_Factory(dispatchersProvider, urlRestorerProvider, personProfileHelperProvider);
  }

  public static ShowAuthCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      UrlRestorer urlRestorer, PersonProfileHelper personProfileHelper) {
    return new ShowAuthCodeUseCase(dispatchers, urlRestorer, personProfileHelper);
  }
}
