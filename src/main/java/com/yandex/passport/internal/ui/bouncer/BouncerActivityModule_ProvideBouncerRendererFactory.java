/*
 * Produces a BouncerRenderer from the module. It takes a FlagRepository plus two further raw
 * Providers. Only the flag repository is resolved before the call. The other two providers are
 * handed to the module unresolved, so the module decides when, or whether, to call get() on them.
 * A null renderer is rejected.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BouncerActivityModule_ProvideBouncerRendererFactory
    implements Factory<BouncerRenderer> {
  private final BouncerActivityModule module;

  private final Provider<FlagRepository> flagRepositoryProvider;

  /**
   * Stored without a type argument; the module receives the Provider itself, so its element type
   * is fixed only by the module's signature.
   */
  private final Provider secondProvider;

  private final Provider thirdProvider;

  public BouncerActivityModule_ProvideBouncerRendererFactory(
      BouncerActivityModule module,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider secondProvider,
      Provider thirdProvider) {
    this.module = module;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public BouncerRenderer get() {
    // flagRepositoryProvider.get() runs on every call, while secondProvider and thirdProvider are
    // passed through as-is without being resolved here.
    return provideBouncerRenderer(module, flagRepositoryProvider.get(), secondProvider, thirdProvider);
  }

  public static BouncerActivityModule_ProvideBouncerRendererFactory create(
      BouncerActivityModule module,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider secondProvider,
      Provider thirdProvider) {
    return new BouncerActivityModule_ProvideBouncerRendererFactory(
        module, flagRepositoryProvider, secondProvider, thirdProvider);
  }

  /**
   * Order of the trailing arguments must match the module's provideBouncerRenderer signature,
   * since both are raw Providers and the compiler cannot tell them apart.
   */
  public static BouncerRenderer provideBouncerRenderer(
      BouncerActivityModule instance,
      FlagRepository flagRepository,
      Provider secondProvider,
      Provider thirdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideBouncerRenderer(
        flagRepository, secondProvider, thirdProvider));
  }
}
