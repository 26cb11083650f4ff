/*
 * Builds DearDiaryFeature objects for Dagger from a FlagRepository provider. get() resolves the
 * repository and passes it to newInstance, which calls the constructor; create stores the provider
 * without calling it.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DearDiaryFeature_Factory implements Factory<DearDiaryFeature> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  public DearDiaryFeature_Factory(Provider<FlagRepository> flagRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public DearDiaryFeature get() {
    // A new DearDiaryFeature is constructed on every call, since the factory caches nothing.
    return newInstance(flagRepositoryProvider.get());
  }

  public static DearDiaryFeature_Factory create(
      Provider<FlagRepository> flagRepositoryProvider) {
    return new DearDiaryFeature_Factory(flagRepositoryProvider);
  }

  /**
   * Lets callers build the feature directly from a resolved repository.
   */
  public static DearDiaryFeature newInstance(FlagRepository flagRepository) {
    return new DearDiaryFeature(flagRepository);
  }
}
