/*
 * Builds PassportHelper objects for dependency injection. Each get() call asks both stored
 * providers for a Context and a PassportInteractor and passes them to the constructor, so nothing
 * is cached here. create() only stores the providers, and newInstance() builds directly from
 * values the caller already has.
 */
package ru.yandex.rasp.util.am;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PassportHelper_Factory implements Factory<PassportHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<PassportInteractor> interactorProvider;

  public PassportHelper_Factory(Provider<Context> contextProvider,
      Provider<PassportInteractor> interactorProvider) {
    this.contextProvider = contextProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PassportHelper get() {
    // The providers are resolved at call time, not in the constructor, so each get() uses whatever
    // they return at that moment.
    return newInstance(contextProvider.get(), interactorProvider.get());
  }

  public static PassportHelper_Factory create(Provider<Context> contextProvider,
      Provider<PassportInteractor> interactorProvider) {
    return new PassportHelper_Factory(contextProvider, interactorProvider);
  }

  public static PassportHelper newInstance(Context context, PassportInteractor interactor) {
    return new PassportHelper(context, interactor);
  }
}
