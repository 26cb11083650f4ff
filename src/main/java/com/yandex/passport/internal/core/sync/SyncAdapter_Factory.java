/*
 * Dagger Factory that builds a SyncAdapter from an Android Context and an AccountSynchronizer,
 * each taken from its own Provider. get() resolves both providers and constructs a new adapter
 * each time; create only stores the providers, and newSyncAdapter takes ready objects instead.
 */
package com.yandex.passport.internal.core.sync;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.AccountSynchronizer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncAdapter_Factory implements Factory<SyncAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountSynchronizer> accountSynchronizerProvider;

  public SyncAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<AccountSynchronizer> accountSynchronizerProvider) {
    this.contextProvider = contextProvider;
    this.accountSynchronizerProvider = accountSynchronizerProvider;
  }

  @Override
  public SyncAdapter get() {
    // Context is requested first and AccountSynchronizer second, the constructor's order; the
    // result is never reused.
    return new SyncAdapter(
        contextProvider.get(),
        accountSynchronizerProvider.get());
  }

  public static SyncAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<AccountSynchronizer> accountSynchronizerProvider) {
    return new SyncAdapter_Factory(contextProvider, accountSynchronizerProvider);
  }

  public static SyncAdapter newSyncAdapter(
      Context context,
      AccountSynchronizer accountSynchronizer) {
    return new SyncAdapter(
        context,
        accountSynchronizer);
  }
}
