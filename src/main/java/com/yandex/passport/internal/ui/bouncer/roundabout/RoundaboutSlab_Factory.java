/*
 * Builds RoundaboutSlab objects for Dagger from eight javax.inject providers, which are stored
 * when the factory is built and only read when get() runs. Each get() call takes one value from
 * every provider, in the order of the constructor's parameters, and passes them through
 * newInstance to the RoundaboutSlab constructor. The static create method wraps the providers in a
 * factory. Code that already holds all eight dependencies can call newInstance itself and skip the
 * providers. The factory keeps no state except its final provider fields, so one instance can
 * serve any number of get() calls.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import com.yandex.passport.internal.report.reporters.BadgesReporter;
import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutSlab_Factory implements Factory<RoundaboutSlab> {
  /**
   * Holding providers instead of values means no dependency is built when the factory is built.
   * Each one is looked up only when get() asks for it.
   */
  private final Provider<BouncerActivity> activityProvider;

  private final Provider<RoundaboutInnerSlab> innerSlabProvider;

  private final Provider<RoundaboutFullscreenUi> fullscreenUiProvider;

  private final Provider<RoundaboutBottomsheetUi> bottomsheetUiProvider;

  private final Provider<RoundaboutAccountProcessing> accountProcessingProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  private final Provider<BouncerReporter> reporterProvider;

  private final Provider<BadgesReporter> badgesReporterProvider;

  public RoundaboutSlab_Factory(Provider<BouncerActivity> activityProvider,
      Provider<RoundaboutInnerSlab> innerSlabProvider,
      Provider<RoundaboutFullscreenUi> fullscreenUiProvider,
      Provider<RoundaboutBottomsheetUi> bottomsheetUiProvider,
      Provider<RoundaboutAccountProcessing> accountProcessingProvider,
      Provider<BouncerWishSource> wishSourceProvider, Provider<BouncerReporter> reporterProvider,
      Provider<BadgesReporter> badgesReporterProvider) {
    this.activityProvider = activityProvider;
    this.innerSlabProvider = innerSlabProvider;
    this.fullscreenUiProvider = fullscreenUiProvider;
    this.bottomsheetUiProvider = bottomsheetUiProvider;
    this.accountProcessingProvider = accountProcessingProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.reporterProvider = reporterProvider;
    this.badgesReporterProvider = badgesReporterProvider;
  }

  /**
   * Does the same as the constructor. It performs no lookups, so a provider that would fail only
   * fails later, inside get().
   */
  public static RoundaboutSlab_Factory create(Provider<BouncerActivity> activityProvider,
      Provider<RoundaboutInnerSlab> innerSlabProvider,
      Provider<RoundaboutFullscreenUi> fullscreenUiProvider,
      Provider<RoundaboutBottomsheetUi> bottomsheetUiProvider,
      Provider<RoundaboutAccountProcessing> accountProcessingProvider,
      Provider<BouncerWishSource> wishSourceProvider, Provider<BouncerReporter> reporterProvider,
      Provider<BadgesReporter> badgesReporterProvider) {
    return new RoundaboutSlab_Factory(activityProvider, innerSlabProvider, fullscreenUiProvider, bottomsheetUiProvider, accountProcessingProvider, wishSourceProvider, reporterProvider, badgesReporterProvider);
  }

  /**
   * Builds the slab straight from values the caller has already resolved. No provider is
   * consulted, so any scoping those providers would apply plays no part on this path.
   */
  public static RoundaboutSlab newInstance(BouncerActivity activity,
      RoundaboutInnerSlab innerSlab, RoundaboutFullscreenUi fullscreenUi,
      RoundaboutBottomsheetUi bottomsheetUi, RoundaboutAccountProcessing accountProcessing,
      BouncerWishSource wishSource, BouncerReporter bouncerReporter,
      BadgesReporter badgesReporter) {
    return new RoundaboutSlab(activity, innerSlab, fullscreenUi, bottomsheetUi, accountProcessing, wishSource, bouncerReporter, badgesReporter);
  }

  @Override
  public RoundaboutSlab get() {
    // Each call asks all eight providers, from the activity to the badges reporter, because Java
    // evaluates arguments left to right, and it returns a new RoundaboutSlab. If any provider
    // throws, no slab is built and the exception reaches the caller.
    return newInstance(activityProvider.get(), innerSlabProvider.get(), fullscreenUiProvider.get(), bottomsheetUiProvider.get(), accountProcessingProvider.get(), wishSourceProvider.get(), reporterProvider.get(), badgesReporterProvider.get());
  }
}
