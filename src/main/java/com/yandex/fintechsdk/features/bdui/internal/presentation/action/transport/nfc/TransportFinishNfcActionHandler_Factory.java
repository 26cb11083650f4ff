/*
 * Builds TransportFinishNfcActionHandler objects for Dagger from a provider of
 * NfcControllerProvider. create stores it, and get() resolves it and constructs the handler
 * through newInstance.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc;

import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportFinishNfcActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportFinishNfcActionHandler> {
  private final Provider<NfcControllerProvider> nfcControllerProvider;

  private TransportFinishNfcActionHandler_Factory(
      Provider<NfcControllerProvider> nfcControllerProvider) {
    this.nfcControllerProvider = nfcControllerProvider;
  }

  @Override
  public TransportFinishNfcActionHandler get() {
    // The NfcControllerProvider value is obtained when a handler is requested, not when the
    // factory is created. A new handler is built on every call.
    return newInstance(nfcControllerProvider.get());
  }

  public static TransportFinishNfcActionHandler_Factory create(
      Provider<NfcControllerProvider> nfcControllerProvider) {
    return new TransportFinishNfcActionHandler_Factory(nfcControllerProvider);
  }

  public static TransportFinishNfcActionHandler newInstance(
      NfcControllerProvider nfcControllerProvider) {
    return new TransportFinishNfcActionHandler(nfcControllerProvider);
  }
}
