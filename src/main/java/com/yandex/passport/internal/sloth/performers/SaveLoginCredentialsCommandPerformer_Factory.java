/*
 * Produces SaveLoginCredentialsCommandPerformer objects for Dagger from a
 * CredentialManagerInterface and an Android Context kept behind providers. Both are fetched on
 * every get call and handed to the constructor via newInstance, credential manager first.
 */
package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveLoginCredentialsCommandPerformer_Factory implements Factory<SaveLoginCredentialsCommandPerformer> {
  /**
   * Resolved only in get. Holding the provider instead of the value means the factory can be
   * created without requesting a credential manager.
   */
  private final Provider<CredentialManagerInterface> credentialManagerProvider;

  private final Provider<Context> contextProvider;

  public SaveLoginCredentialsCommandPerformer_Factory(
      Provider<CredentialManagerInterface> credentialManagerProvider,
      Provider<Context> contextProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveLoginCredentialsCommandPerformer get() {
    return newInstance(credentialManagerProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the providers, which are resolved later in get.
   */
  public static SaveLoginCredentialsCommandPerformer_Factory create(
      Provider<CredentialManagerInterface> credentialManagerProvider,
      Provider<Context> contextProvider) {
    return new SaveLoginCredentialsCommandPerformer_Factory(credentialManagerProvider, contextProvider);
  }

  public static SaveLoginCredentialsCommandPerformer newInstance(
      CredentialManagerInterface credentialManager, Context context) {
    return new SaveLoginCredentialsCommandPerformer(credentialManager, context);
  }
}
