/*
 * Creates TransportWriteBlocksActionHandler objects for Dagger with the same two inputs as the
 * read-blocks and read-card factories: an NfcControllerProvider and a FlexAdapter. Each is held
 * behind a provider that create stores and get() resolves.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportWriteBlocksActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportWriteBlocksActionHandler> {
  private final Provider<NfcControllerProvider> nfcControllerProvider;

  private final Provider<FlexAdapter> flexAdapterProvider;

  private TransportWriteBlocksActionHandler_Factory(
      Provider<NfcControllerProvider> nfcControllerProvider,
      Provider<FlexAdapter> flexAdapterProvider) {
    this.nfcControllerProvider = nfcControllerProvider;
    this.flexAdapterProvider = flexAdapterProvider;
  }

  @Override
  public TransportWriteBlocksActionHandler get() {
    // Lookup is deferred to this call and runs controller first, then adapter. An exception from
    // either provider escapes before the handler is constructed.
    return newInstance(nfcControllerProvider.get(), flexAdapterProvider.get());
  }

  public static TransportWriteBlocksActionHandler_Factory create(
      Provider<NfcControllerProvider> nfcControllerProvider,
      Provider<FlexAdapter> flexAdapterProvider) {
    return new TransportWriteBlocksActionHandler_Factory(nfcControllerProvider, flexAdapterProvider);
  }

  /**
   * Direct constructor wrapper. The argument order must stay aligned with the handler constructor.
   */
  public static TransportWriteBlocksActionHandler newInstance(
      NfcControllerProvider nfcControllerProvider, FlexAdapter flexAdapter) {
    return new TransportWriteBlocksActionHandler(nfcControllerProvider, flexAdapter);
  }
}
