/*
 * Supplies TryGetMasterCredentialsByAccount instances, which RevokeMasterTokenUseCase_Factory
 * receives through a Provider. The factory keeps providers for coroutine dispatchers, a
 * MasterCredentialsProvider and an AndroidAccountManagerHelper, and resolves all three on each
 * get(). newInstance holds the single constructor call.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TryGetMasterCredentialsByAccount_Factory implements Factory<TryGetMasterCredentialsByAccount> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<MasterCredentialsProvider> credentialsProvider;

  private final Provider<AndroidAccountManagerHelper> helperProvider;

  /**
   * Stores the providers without resolving them, so creating the factory has no side effects.
   */
  public TryGetMasterCredentialsByAccount_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterCredentialsProvider> credentialsProvider,
      Provider<AndroidAccountManagerHelper> helperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.credentialsProvider = credentialsProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TryGetMasterCredentialsByAccount get() {
    // Builds a new instance on every call. A caller that resolves this through
    // RevokeMasterTokenUseCase_Factory.get() therefore gets a fresh helper for each use case.
    return newInstance(dispatchersProvider.get(), credentialsProvider.get(), helperProvider.get());
  }

  public static TryGetMasterCredentialsByAccount_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterCredentialsProvider> credentialsProvider,
      Provider<AndroidAccountManagerHelper> helperProvider) {
    return new TryGetMasterCredentialsByAccount_Factory(dispatchersProvider, credentialsProvider, helperProvider);
  }

  /**
   * credentialsProvider is a MasterCredentialsProvider object, not a javax.inject.Provider. The
   * arguments keep the constructor's order.
   */
  public static TryGetMasterCredentialsByAccount newInstance(CoroutineDispatchers dispatchers,
      MasterCredentialsProvider credentialsProvider, AndroidAccountManagerHelper helper) {
    return new TryGetMasterCredentialsByAccount(dispatchers, credentialsProvider, helper);
  }
}
