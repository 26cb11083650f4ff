/*
 * Creates RequestLoginCredentialsCommandPerformer objects for Dagger from a
 * CredentialManagerInterface and an Android Context, each held behind a Provider. Both are
 * resolved at each get call and forwarded to the constructor by newInstance, credential manager
 * first and context second.
 */
package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestLoginCredentialsCommandPerformer_Factory implements Factory<RequestLoginCredentialsCommandPerformer> {
  private final Provider<CredentialManagerInterface> credentialManagerProvider;

  private final Provider<Context> contextProvider;

  public RequestLoginCredentialsCommandPerformer_Factory(
      Provider<CredentialManagerInterface> credentialManagerProvider,
      Provider<Context> contextProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call yields a new performer. The credential manager provider is queried before the
   * context provider because Java evaluates arguments left to right.
   */
  @Override
  public RequestLoginCredentialsCommandPerformer get() {
    return newInstance(credentialManagerProvider.get(), contextProvider.get());
  }

  public static RequestLoginCredentialsCommandPerformer_Factory create(
      Provider<CredentialManagerInterface> credentialManagerProvider,
      Provider<Context> contextProvider) {
    return new RequestLoginCredentialsCommandPerformer_Factory(credentialManagerProvider, contextProvider);
  }

  public static RequestLoginCredentialsCommandPerformer newInstance(
      CredentialManagerInterface credentialManager, Context context) {
    return new RequestLoginCredentialsCommandPerformer(credentialManager, context);
  }
}
