/*
 * Builds a FallbackSlab from the bouncer activity, the wish source and the bouncer reporter. The
 * three providers are captured at construction and resolved only inside get(), which forwards them
 * to newInstance, the direct constructor call. Unlike the error slabs, this slab receives the
 * BouncerActivity itself rather than a separate UI object.
 */
package com.yandex.passport.internal.ui.bouncer.fallback;

import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FallbackSlab_Factory implements Factory<FallbackSlab> {
  private final Provider<BouncerActivity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  private final Provider<BouncerReporter> reporterProvider;

  public FallbackSlab_Factory(Provider<BouncerActivity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<BouncerReporter> reporterProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.reporterProvider = reporterProvider;
  }

  public static FallbackSlab_Factory create(final Provider<BouncerActivity> activityProvider,
      final Provider<BouncerWishSource> wishSourceProvider,
      final Provider<BouncerReporter> reporterProvider) {
    return new FallbackSlab_Factory(activityProvider, wishSourceProvider, reporterProvider);
  }

  public static FallbackSlab newInstance(final BouncerActivity activity,
      final BouncerWishSource wishSource, final BouncerReporter reporter) {
    return new FallbackSlab(activity, wishSource, reporter);
  }

  @Override
  public FallbackSlab get() {
    // Providers are queried in the order activity, wish source, reporter, and a new FallbackSlab
    // is returned on each call.
    return newInstance(activityProvider.get(), wishSourceProvider.get(), reporterProvider.get());
  }
}
