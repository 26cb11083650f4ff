/*
 * Supplies NfcControllerImpl objects to Dagger from two providers, an NfcStateCallback and
 * Analytics. create stores the providers, and get resolves both on each call and passes them to
 * newInstance, which builds a new controller with the callback first and analytics second.
 */
package com.yandex.fintechsdk.core.nfc.impl.internal;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.nfc.api.callback.NfcStateCallback;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NfcControllerImpl_Factory implements Factory<NfcControllerImpl> {
  private final Provider<NfcStateCallback> callbackProvider;

  private final Provider<Analytics> analyticsProvider;

  private NfcControllerImpl_Factory(Provider<NfcStateCallback> callbackProvider,
      Provider<Analytics> analyticsProvider) {
    this.callbackProvider = callbackProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NfcControllerImpl get() {
    // Both providers are asked again on every call, so nothing resolved here is kept between
    // calls.
    return newInstance(callbackProvider.get(), analyticsProvider.get());
  }

  public static NfcControllerImpl_Factory create(Provider<NfcStateCallback> callbackProvider,
      Provider<Analytics> analyticsProvider) {
    return new NfcControllerImpl_Factory(callbackProvider, analyticsProvider);
  }

  public static NfcControllerImpl newInstance(NfcStateCallback callback, Analytics analytics) {
    return new NfcControllerImpl(callback, analytics);
  }
}
