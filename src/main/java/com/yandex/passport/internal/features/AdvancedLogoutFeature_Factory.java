/*
 * Builds AdvancedLogoutFeature objects for Dagger from a FlagRepository provider. get() resolves
 * the repository and hands it to newInstance, which calls the constructor; create only wraps the
 * provider.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvancedLogoutFeature_Factory implements Factory<AdvancedLogoutFeature> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  public AdvancedLogoutFeature_Factory(Provider<FlagRepository> flagRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public AdvancedLogoutFeature get() {
    // Each call fetches the repository and constructs a new feature, because this factory keeps no
    // instance.
    return newInstance(flagRepositoryProvider.get());
  }

  public static AdvancedLogoutFeature_Factory create(
      Provider<FlagRepository> flagRepositoryProvider) {
    return new AdvancedLogoutFeature_Factory(flagRepositoryProvider);
  }

  /**
   * Used when the repository is already at hand and no provider should be called.
   */
  public static AdvancedLogoutFeature newInstance(FlagRepository flagRepository) {
    return new AdvancedLogoutFeature(flagRepository);
  }
}
