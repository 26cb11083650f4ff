/*
 * Builds MegaUserInfoFeature objects for Dagger from a FlagRepository provider. get() resolves the
 * repository and passes it to newInstance, which calls the constructor; create stores the provider
 * unresolved.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MegaUserInfoFeature_Factory implements Factory<MegaUserInfoFeature> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  public MegaUserInfoFeature_Factory(Provider<FlagRepository> flagRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public MegaUserInfoFeature get() {
    // Each call yields a fresh MegaUserInfoFeature, because the factory holds no instance of its
    // own.
    return newInstance(flagRepositoryProvider.get());
  }

  public static MegaUserInfoFeature_Factory create(
      Provider<FlagRepository> flagRepositoryProvider) {
    return new MegaUserInfoFeature_Factory(flagRepositoryProvider);
  }

  /**
   * Builds the feature straight from a repository the caller has already resolved.
   */
  public static MegaUserInfoFeature newInstance(FlagRepository flagRepository) {
    return new MegaUserInfoFeature(flagRepository);
  }
}
