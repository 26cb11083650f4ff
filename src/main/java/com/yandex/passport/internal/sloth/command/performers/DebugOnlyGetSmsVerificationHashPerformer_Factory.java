/*
 * Produces DebugOnlyGetSmsVerificationHashPerformer instances from an Android Context supplied by
 * the injected provider, asking for the Context anew on each get().
 */
package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugOnlyGetSmsVerificationHashPerformer_Factory implements Factory<DebugOnlyGetSmsVerificationHashPerformer> {
  private final Provider<Context> contextProvider;

  public DebugOnlyGetSmsVerificationHashPerformer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugOnlyGetSmsVerificationHashPerformer get() {
    // Which Context the performer receives depends on the binding behind the provider. The same
    // binding also supplies the Context to the phone-region and SMS performers.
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
