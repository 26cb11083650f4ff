/*
 * Produces TransportReadCardActionHandler objects for Dagger from an NfcControllerProvider
 * provider and a FlexAdapter provider. create stores both untouched, and get() resolves them per
 * request before handing them to newInstance.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportReadCardActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadCardActionHandler> {
  private final Provider<NfcControllerProvider> nfcControllerProvider;

  private final Provider<FlexAdapter> flexAdapterProvider;

  private TransportReadCardActionHandler_Factory(
      Provider<NfcControllerProvider> nfcControllerProvider,
      Provider<FlexAdapter> flexAdapterProvider) {
    this.nfcControllerProvider = nfcControllerProvider;
    this.flexAdapterProvider = flexAdapterProvider;
  }

  @Override
  public TransportReadCardActionHandler get() {
    // Both dependencies are fetched on every call, controller first, and each call yields a
    // separate handler instance. An exception from either provider escapes before construction.
    return newInstance(nfcControllerProvider.get(), flexAdapterProvider.get());
  }

  public static TransportReadCardActionHandler_Factory create(
      Provider<NfcControllerProvider> nfcControllerProvider,
      Provider<FlexAdapter> flexAdapterProvider) {
    return new TransportReadCardActionHandler_Factory(nfcControllerProvider, flexAdapterProvider);
  }

  /**
   * Lets a caller that already has both dependencies construct the handler without any provider.
   */
  public static TransportReadCardActionHandler newInstance(
      NfcControllerProvider nfcControllerProvider, FlexAdapter flexAdapter) {
    return new TransportReadCardActionHandler(nfcControllerProvider, flexAdapter);
  }
}
