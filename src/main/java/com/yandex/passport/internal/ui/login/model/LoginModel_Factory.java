/*
 * Builds a LoginModel from five collaborators: the reducer, the actors, the middlewares, the wish
 * mapper and the events. The factory keeps one provider per collaborator and asks each for its
 * value only when get runs, never at construction. As a result, each LoginModel is wired with
 * whatever the providers return at that moment.
 */
package com.yandex.passport.internal.ui.login.model;

import com.yandex.passport.internal.ui.login.model.middleware.LoginActors;
import com.yandex.passport.internal.ui.login.model.middleware.LoginMiddlewares;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<LoginReducer> reducerProvider;

  private final Provider<LoginActors> actorsProvider;

  private final Provider<LoginMiddlewares> middlewaresProvider;

  private final Provider<LoginWishMapper> wishMapperProvider;

  private final Provider<LoginEvents> eventsProvider;

  public LoginModel_Factory(Provider<LoginReducer> reducerProvider,
      Provider<LoginActors> actorsProvider, Provider<LoginMiddlewares> middlewaresProvider,
      Provider<LoginWishMapper> wishMapperProvider, Provider<LoginEvents> eventsProvider) {
    this.reducerProvider = reducerProvider;
    this.actorsProvider = actorsProvider;
    this.middlewaresProvider = middlewaresProvider;
    this.wishMapperProvider = wishMapperProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public LoginModel get() {
    // The providers are called in the same order as the constructor parameters, from reducer to
    // events, and each value is passed straight through.
    return newInstance(reducerProvider.get(), actorsProvider.get(), middlewaresProvider.get(), wishMapperProvider.get(), eventsProvider.get());
  }

  public static LoginModel_Factory create(Provider<LoginReducer> reducerProvider,
      Provider<LoginActors> actorsProvider, Provider<LoginMiddlewares> middlewaresProvider,
      Provider<LoginWishMapper> wishMapperProvider, Provider<LoginEvents> eventsProvider) {
    return new LoginModel_Factory(reducerProvider, actorsProvider, middlewaresProvider, wishMapperProvider, eventsProvider);
  }

  /**
   * Lets a caller that already holds all five parts build the model directly, without going
   * through any provider.
   */
  public static LoginModel newInstance(LoginReducer reducer, LoginActors actors,
      LoginMiddlewares middlewares, LoginWishMapper wishMapper, LoginEvents events) {
    return new LoginModel(reducer, actors, middlewares, wishMapper, events);
  }
}
