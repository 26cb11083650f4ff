/*
 * Supplies CreateProfileSlab objects for Dagger. The factory stores providers for the Activity,
 * the BouncerWishSource and a CreateProfileReporter. Each get() resolves all three and passes them
 * through newInstance to the CreateProfileSlab constructor. The static create method builds the
 * factory itself, and newInstance lets callers with ready values skip the providers.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.report.reporters.CreateProfileReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateProfileSlab_Factory implements Factory<CreateProfileSlab> {
  private final Provider<Activity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  /**
   * Provides the CreateProfileReporter handed to each slab. It is read anew on every get(), not
   * cached here.
   */
  private final Provider<CreateProfileReporter> reporterProvider;

  public CreateProfileSlab_Factory(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<CreateProfileReporter> reporterProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.reporterProvider = reporterProvider;
  }

  public static CreateProfileSlab_Factory create(Provider<Activity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<CreateProfileReporter> reporterProvider) {
    return new CreateProfileSlab_Factory(activityProvider, wishSourceProvider, reporterProvider);
  }

  public static CreateProfileSlab newInstance(Activity activity, BouncerWishSource wishSource,
      CreateProfileReporter reporter) {
    // The argument order matches the constructor: activity, wish source, then reporter.
    return new CreateProfileSlab(activity, wishSource, reporter);
  }

  @Override
  public CreateProfileSlab get() {
    // Each call resolves the three providers in order and returns a new CreateProfileSlab. A
    // failing provider aborts the call before construction.
    return newInstance(activityProvider.get(), wishSourceProvider.get(), reporterProvider.get());
  }
}
