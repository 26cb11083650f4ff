/*
 * Supplies TransportReadBlocksActionHandler objects for Dagger, pairing an NfcControllerProvider
 * with a FlexAdapter taken from two stored providers. create only keeps the providers. Each get()
 * resolves both and passes them through newInstance to the handler constructor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportReadBlocksActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadBlocksActionHandler> {
  private final Provider<NfcControllerProvider> nfcControllerProvider;

  private final Provider<FlexAdapter> flexAdapterProvider;

  private TransportReadBlocksActionHandler_Factory(
      Provider<NfcControllerProvider> nfcControllerProvider,
      Provider<FlexAdapter> flexAdapterProvider) {
    this.nfcControllerProvider = nfcControllerProvider;
    this.flexAdapterProvider = flexAdapterProvider;
  }

  @Override
  public TransportReadBlocksActionHandler get() {
    // The NFC controller provider is queried before the Flex adapter provider, because Java
    // evaluates arguments left to right. A failure in either stops construction.
    return newInstance(nfcControllerProvider.get(), flexAdapterProvider.get());
  }

  public static TransportReadBlocksActionHandler_Factory create(
      Provider<NfcControllerProvider> nfcControllerProvider,
      Provider<FlexAdapter> flexAdapterProvider) {
    return new TransportReadBlocksActionHandler_Factory(nfcControllerProvider, flexAdapterProvider);
  }

  /**
   * Parameter order, controller first and adapter second, matches the handler constructor.
   */
  public static TransportReadBlocksActionHandler newInstance(
      NfcControllerProvider nfcControllerProvider, FlexAdapter flexAdapter) {
    return new TransportReadBlocksActionHandler(nfcControllerProvider, flexAdapter);
  }
}
