/*
 * Builds DeleteAccountFeature objects for Dagger from a FlagRepository provider. get() resolves
 * the repository and hands it to newInstance, which calls the constructor; create only stores the
 * provider.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountFeature_Factory implements Factory<DeleteAccountFeature> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  public DeleteAccountFeature_Factory(Provider<FlagRepository> flagRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public DeleteAccountFeature get() {
    // The repository is fetched on each call and a new feature is built from it, because no
    // instance is kept.
    return newInstance(flagRepositoryProvider.get());
  }

  public static DeleteAccountFeature_Factory create(
      Provider<FlagRepository> flagRepositoryProvider) {
    return new DeleteAccountFeature_Factory(flagRepositoryProvider);
  }

  /**
   * Constructs the feature from an already resolved repository, bypassing the provider.
   */
  public static DeleteAccountFeature newInstance(FlagRepository flagRepository) {
    return new DeleteAccountFeature(flagRepository);
  }
}
