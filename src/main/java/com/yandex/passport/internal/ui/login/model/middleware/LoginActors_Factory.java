/*
 * Assembles a LoginActors bundle from six actors: delete account, get client token, verify result,
 * finish registration, process event and route. A provider is kept for each actor, and get
 * resolves all six in one pass to build the bundle. Because the providers are only called inside
 * get, none of the actors, nor the use cases and managers their own factories depend on, is
 * created when this factory is built. The bundle thus holds whatever actor instances the providers
 * supply at the moment get runs.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginActors_Factory implements Factory<LoginActors> {
  private final Provider<DeleteAccountActor> deleteAccountActorProvider;

  private final Provider<GetClientTokenActor> getClientTokenActorProvider;

  private final Provider<VerifyResultActor> verifyResultActorProvider;

  private final Provider<FinishRegistrationActor> finishRegistrationActorProvider;

  private final Provider<ProcessEventActor> processEventActorProvider;

  private final Provider<RouteActor> routeActorProvider;

  public LoginActors_Factory(Provider<DeleteAccountActor> deleteAccountActorProvider,
      Provider<GetClientTokenActor> getClientTokenActorProvider,
      Provider<VerifyResultActor> verifyResultActorProvider,
      Provider<FinishRegistrationActor> finishRegistrationActorProvider,
      Provider<ProcessEventActor> processEventActorProvider,
      Provider<RouteActor> routeActorProvider) {
    this.deleteAccountActorProvider = deleteAccountActorProvider;
    this.getClientTokenActorProvider = getClientTokenActorProvider;
    this.verifyResultActorProvider = verifyResultActorProvider;
    this.finishRegistrationActorProvider = finishRegistrationActorProvider;
    this.processEventActorProvider = processEventActorProvider;
    this.routeActorProvider = routeActorProvider;
  }

  @Override
  public LoginActors get() {
    // All six providers are called in constructor order, so any dependency an actor's own factory
    // needs is resolved during this call as well.
    return newInstance(deleteAccountActorProvider.get(), getClientTokenActorProvider.get(), verifyResultActorProvider.get(), finishRegistrationActorProvider.get(), processEventActorProvider.get(), routeActorProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory; unlike the no-argument
   * factories, a separate object is returned on every call.
   */
  public static LoginActors_Factory create(Provider<DeleteAccountActor> deleteAccountActorProvider,
      Provider<GetClientTokenActor> getClientTokenActorProvider,
      Provider<VerifyResultActor> verifyResultActorProvider,
      Provider<FinishRegistrationActor> finishRegistrationActorProvider,
      Provider<ProcessEventActor> processEventActorProvider,
      Provider<RouteActor> routeActorProvider) {
    return new LoginActors_Factory(deleteAccountActorProvider, getClientTokenActorProvider, verifyResultActorProvider, finishRegistrationActorProvider, processEventActorProvider, routeActorProvider);
  }

  /**
   * Builds the bundle from six ready actors passed positionally; each parameter has a distinct
   * type, so the argument order is checked at compile time.
   */
  public static LoginActors newInstance(DeleteAccountActor deleteAccountActor,
      GetClientTokenActor getClientTokenActor, VerifyResultActor verifyResultActor,
      FinishRegistrationActor finishRegistrationActor, ProcessEventActor processEventActor,
      RouteActor routeActor) {
    return new LoginActors(deleteAccountActor, getClientTokenActor, verifyResultActor, finishRegistrationActor, processEventActor, routeActor);
  }
}
