/*
 * Builds AuthorizationInTrackHelper objects for Dagger from three providers: an Android Context, a
 * ClientChooser and an AccountsRetriever. The constructor or create stores the providers. get()
 * resolves them and hands the values to newInstance, which calls the helper's constructor.
 */
package com.yandex.passport.internal.helper;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationInTrackHelper_Factory implements Factory<AuthorizationInTrackHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientChooser> clientChooserProvider;

  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  public AuthorizationInTrackHelper_Factory(Provider<Context> contextProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider) {
    this.contextProvider = contextProvider;
    this.clientChooserProvider = clientChooserProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
  }

  /**
   * Resolves the context, client chooser and accounts retriever providers left to right on every
   * call and returns a newly constructed helper, so repeated calls never reuse an earlier
   * instance.
   */
  @Override
  public AuthorizationInTrackHelper get() {
    return newInstance(contextProvider.get(), clientChooserProvider.get(), accountsRetrieverProvider.get());
  }

  public static AuthorizationInTrackHelper_Factory create(Provider<Context> contextProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider) {
    return new AuthorizationInTrackHelper_Factory(contextProvider, clientChooserProvider, accountsRetrieverProvider);
  }

  public static AuthorizationInTrackHelper newInstance(Context context, ClientChooser clientChooser,
      AccountsRetriever accountsRetriever) {
    return new AuthorizationInTrackHelper(context, clientChooser, accountsRetriever);
  }
}
