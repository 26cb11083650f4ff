/*
 * Builds a BouncerMasterChooserSlab from four dependencies: the bouncer activity, the wish source,
 * a builder for the chooser component and a create-profile reporter. The factory holds one
 * Provider per dependency, stored by either the constructor or create(). get() pulls a value from
 * each provider and passes them to newInstance, which calls the slab constructor. newInstance can
 * also be called directly when the four values are already in hand.
 */
package com.yandex.passport.internal.ui.bouncer.chooser;

import com.yandex.passport.internal.report.reporters.CreateProfileReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerMasterChooserSlab_Factory implements Factory<BouncerMasterChooserSlab> {
  private final Provider<BouncerActivity> activityProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  /**
   * The slab receives whatever builder this provider returns on each get(); whether that builder
   * is shared depends on how the provider is bound, not on this factory.
   */
  private final Provider<BouncerMasterChooserComponent.Builder> builderProvider;

  private final Provider<CreateProfileReporter> reporterProvider;

  public BouncerMasterChooserSlab_Factory(Provider<BouncerActivity> activityProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<BouncerMasterChooserComponent.Builder> builderProvider,
      Provider<CreateProfileReporter> reporterProvider) {
    this.activityProvider = activityProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.builderProvider = builderProvider;
    this.reporterProvider = reporterProvider;
  }

  public static BouncerMasterChooserSlab_Factory create(
      final Provider<BouncerActivity> activityProvider,
      final Provider<BouncerWishSource> wishSourceProvider,
      final Provider<BouncerMasterChooserComponent.Builder> builderProvider,
      final Provider<CreateProfileReporter> reporterProvider) {
    return new BouncerMasterChooserSlab_Factory(activityProvider, wishSourceProvider, builderProvider, reporterProvider);
  }

  public static BouncerMasterChooserSlab newInstance(final BouncerActivity activity,
      final BouncerWishSource wishSource, final BouncerMasterChooserComponent.Builder builder,
      final CreateProfileReporter reporter) {
    return new BouncerMasterChooserSlab(activity, wishSource, builder, reporter);
  }

  @Override
  public BouncerMasterChooserSlab get() {
    // Every call asks each provider again, left to right in argument order, and constructs a new
    // slab, so repeated calls return distinct instances.
    return newInstance(activityProvider.get(), wishSourceProvider.get(), builderProvider.get(), reporterProvider.get());
  }
}
