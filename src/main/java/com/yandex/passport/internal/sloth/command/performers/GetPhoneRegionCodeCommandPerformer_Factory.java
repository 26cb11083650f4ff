/*
 * Produces GetPhoneRegionCodeCommandPerformer instances from an Android Context obtained through
 * the injected provider.
 */
package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPhoneRegionCodeCommandPerformer_Factory implements Factory<GetPhoneRegionCodeCommandPerformer> {
  private final Provider<Context> contextProvider;

  public GetPhoneRegionCodeCommandPerformer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetPhoneRegionCodeCommandPerformer get() {
    // Fetches the Context on every call and returns a new performer each time. Nothing is cached
    // between calls, so the performer reflects the provider's current binding.
    return newInstance(contextProvider.get());
  }

  public static GetPhoneRegionCodeCommandPerformer_Factory create(
      Provider<Context> contextProvider) {
    return new GetPhoneRegionCodeCommandPerformer_Factory(contextProvider);
  }

  public static GetPhoneRegionCodeCommandPerformer newInstance(Context context) {
    return new GetPhoneRegionCodeCommandPerformer(context);
  }
}
