/*
 * Builds DebugOnlyGetSmsVerificationHashPerformer objects for Dagger. At each get call it resolves
 * the Android Context from a stored Provider and passes it to the performer constructor through
 * newInstance.
 */
package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugOnlyGetSmsVerificationHashPerformer_Factory implements Factory<DebugOnlyGetSmsVerificationHashPerformer> {
  private final Provider<Context> contextProvider;

  public DebugOnlyGetSmsVerificationHashPerformer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call creates a new performer. The Context is fetched from the provider again every time
   * instead of being cached in this factory.
   */
  @Override
  public DebugOnlyGetSmsVerificationHashPerformer get() {
    return newInstance(contextProvider.get());
  }

  public static DebugOnlyGetSmsVerificationHashPerformer_Factory create(
      Provider<Context> contextProvider) {
    return new DebugOnlyGetSmsVerificationHashPerformer_Factory(contextProvider);
  }

  public static DebugOnlyGetSmsVerificationHashPerformer newInstance(Context context) {
    return new DebugOnlyGetSmsVerificationHashPerformer(context);
  }
}
