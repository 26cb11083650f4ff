/*
 * Supplies BouncerSlothComposeSlab objects for Dagger. It holds providers for the Activity, a
 * Boolean flag and a BouncerSlothComposeComponent.Builder. Each get() resolves all three and
 * passes them through newInstance to the BouncerSlothComposeSlab constructor, which takes the flag
 * as a primitive boolean.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerSlothComposeSlab_Factory implements Factory<BouncerSlothComposeSlab> {
  private final Provider<Activity> activityProvider;

  /**
   * Yields a boxed Boolean. It must not yield null, because get() unboxes it.
   */
  private final Provider<Boolean> isEnabledProvider;

  private final Provider<BouncerSlothComposeComponent.Builder> builderProvider;

  public BouncerSlothComposeSlab_Factory(Provider<Activity> activityProvider,
      Provider<Boolean> isEnabledProvider,
      Provider<BouncerSlothComposeComponent.Builder> builderProvider) {
    this.activityProvider = activityProvider;
    this.isEnabledProvider = isEnabledProvider;
    this.builderProvider = builderProvider;
  }

  public static BouncerSlothComposeSlab_Factory create(Provider<Activity> activityProvider,
      Provider<Boolean> isEnabledProvider,
      Provider<BouncerSlothComposeComponent.Builder> builderProvider) {
    return new BouncerSlothComposeSlab_Factory(activityProvider, isEnabledProvider, builderProvider);
  }

  /**
   * Takes a primitive boolean, so callers of this method cannot pass null.
   */
  public static BouncerSlothComposeSlab newInstance(Activity activity, boolean isEnabled,
      BouncerSlothComposeComponent.Builder builder) {
    return new BouncerSlothComposeSlab(activity, isEnabled, builder);
  }

  @Override
  public BouncerSlothComposeSlab get() {
    // isEnabledProvider.get() is auto-unboxed to boolean here, so a null from that provider throws
    // a NullPointerException. The activity lookup runs first and the builder lookup last, and each
    // call returns a new slab.
    return newInstance(activityProvider.get(), isEnabledProvider.get(), builderProvider.get());
  }
}
