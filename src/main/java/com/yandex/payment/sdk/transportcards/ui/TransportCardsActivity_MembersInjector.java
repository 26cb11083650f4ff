/*
 * Static setters that Dagger uses to fill TransportCardsActivity's injected fields after the
 * activity exists: each method writes one dependency straight into the named field, so those
 * fields cannot be private in the activity. No method checks for null or for call order, so a
 * field keeps whatever value is passed and a later call overwrites an earlier one.
 */
package com.yandex.payment.sdk.transportcards.ui;

import com.yandex.payment.sdk.flex.actions.TransportFinishNfcActionHandler;
import com.yandex.payment.sdk.flex.actions.TransportReadBlocksActionHandler;
import com.yandex.payment.sdk.flex.actions.TransportReadCardActionHandler;
import com.yandex.payment.sdk.flex.actions.TransportWriteBlocksActionHandler;
import com.yandex.payment.sdk.route.NativeRoutesExecutor;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import kotlinx.coroutines.flow.MutableSharedFlow;

public abstract class TransportCardsActivity_MembersInjector {
  public static void injectEventReporter(TransportCardsActivity instance,
      ExtendedEventReporter eventReporter) {
    instance.eventReporter = eventReporter;
  }

  public static void injectLoadingHider(TransportCardsActivity instance, LoadingHider loadingHider) {
    instance.loadingHider = loadingHider;
  }

  public static void injectNativeRoutesExecutor(TransportCardsActivity instance,
      NativeRoutesExecutor nativeRoutesExecutor) {
    // The executor lands in the field named routesExecutor, not nativeRoutesExecutor.
    instance.routesExecutor = nativeRoutesExecutor;
  }

  public static void injectViewModelFactory(TransportCardsActivity instance,
      TransportCardViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedFlow(TransportCardsActivity instance,
      MutableSharedFlow sharedFlow) {
    // The flow is taken as a raw MutableSharedFlow, so no element type is checked at this point.
    instance.sharedFlow = sharedFlow;
  }

  /**
   * The four NFC action handlers from here on follow the same pattern, with one field each for
   * finish, read blocks, read card and write blocks.
   */
  public static void injectFinishNfcActionHandler(TransportCardsActivity instance,
      TransportFinishNfcActionHandler finishNfcActionHandler) {
    instance.finishNfcActionHandler = finishNfcActionHandler;
  }

  public static void injectReadBlocksActionHandler(TransportCardsActivity instance,
      TransportReadBlocksActionHandler readBlocksActionHandler) {
    instance.readBlocksActionHandler = readBlocksActionHandler;
  }

  public static void injectReadCardActionHandler(TransportCardsActivity instance,
      TransportReadCardActionHandler readCardActionHandler) {
    instance.readCardActionHandler = readCardActionHandler;
  }

  public static void injectWriteBlocksActionHandler(TransportCardsActivity instance,
      TransportWriteBlocksActionHandler writeBlocksActionHandler) {
    instance.writeBlocksActionHandler = writeBlocksActionHandler;
  }
}
