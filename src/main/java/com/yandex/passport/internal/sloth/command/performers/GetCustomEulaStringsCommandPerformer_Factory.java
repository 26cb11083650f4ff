/*
 * Produces GetCustomEulaStringsCommandPerformer instances, each built around a WebAmEulaSupport
 * taken from the injected provider.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCustomEulaStringsCommandPerformer_Factory implements Factory<GetCustomEulaStringsCommandPerformer> {
  private final Provider<WebAmEulaSupport> supportProvider;

  public GetCustomEulaStringsCommandPerformer_Factory(Provider<WebAmEulaSupport> supportProvider) {
    this.supportProvider = supportProvider;
  }

  @Override
  public GetCustomEulaStringsCommandPerformer get() {
    // Asks the provider on every call, so each performer receives whatever WebAmEulaSupport the
    // binding yields at that moment, not a value captured when this factory was created.
    return newInstance(supportProvider.get());
  }

  public static GetCustomEulaStringsCommandPerformer_Factory create(
      Provider<WebAmEulaSupport> supportProvider) {
    return new GetCustomEulaStringsCommandPerformer_Factory(supportProvider);
  }

  public static GetCustomEulaStringsCommandPerformer newInstance(WebAmEulaSupport support) {
    return new GetCustomEulaStringsCommandPerformer(support);
  }
}
