/*
 * Assembles the select screen view model factory by passing eighteen inputs to the view-model
 * factory module. The inputs are use cases for fetching, paying, reinitialising, Plus card
 * syncing, top-up checks, bank events, payment method observation and analytics, plus the event
 * reporter, the resource provider, the payment API, a flow of button updates and a boolean switch.
 * The top-up sum, top-up check, pay-by-card, reinit, Plus syncing, payment method observation and
 * analytics use cases here have their own provide methods in the neighbouring factories.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.usecase.PayBySbpTokenUseCase;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.select.DKViewModelFactory;
import com.yandex.payment.divkit.usecases.CheckTopUpUseCase;
import com.yandex.payment.divkit.usecases.CoordinatorUseCase;
import com.yandex.payment.divkit.usecases.FetchPaymentDetailsUseCase;
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase;
import com.yandex.payment.divkit.usecases.GetTopUpSumUseCase;
import com.yandex.payment.divkit.usecases.ObserveBankEventsUseCase;
import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCase;
import com.yandex.payment.divkit.usecases.PayByCardUseCase;
import com.yandex.payment.divkit.usecases.PlusCardSyncingUseCase;
import com.yandex.payment.divkit.usecases.PlusCardTopUpSyncingUseCase;
import com.yandex.payment.divkit.usecases.ReinitPaymentUseCase;
import com.yandex.payment.divkit.usecases.SendAnalyticsForPaymentMethodUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.Flow;

public abstract class ViewModelFactoryModule_ProvideSelectViewModelFactoryFactory implements Factory<DKViewModelFactory> {
  /**
   * The button update Flow is a raw type, so its element type is not checked here. The boolean is
   * a primitive and cannot be null, while every object argument is forwarded without a null check
   * of its own.
   */
  public static DKViewModelFactory provideSelectViewModelFactory(ViewModelFactoryModule instance,
      FetchSelectMethodUsecase fetchSelectMethodUsecase, ExtendedEventReporter reporter,
      ResourceProvider resourceProvider, PayBySbpTokenUseCase payBySbpTokenUseCase,
      PaymentApi paymentApi, CheckTopUpUseCase checkTopUpUseCase, GetTopUpSumUseCase getTopUpSum,
      CoordinatorUseCase coordinatorUseCase, Flow buttonUpdates,
      boolean isDkSelectViewModelRefactoringEnabled,
      FetchPaymentDetailsUseCase fetchPaymentDetails, PayByCardUseCase payByCard,
      ReinitPaymentUseCase reinitPayment, PlusCardSyncingUseCase plusCardSyncing,
      PlusCardTopUpSyncingUseCase plusCardTopUpSyncing, ObserveBankEventsUseCase observeBankEventsUseCase,
      ObservePaymentMethodsUseCase observePaymentMethods,
      SendAnalyticsForPaymentMethodUseCase sendAnalyticsForPaymentMethod) {
    // Arguments map one to one, by position, onto the module method's parameter list, so
    // reordering them here also means changing that signature. Only the returned factory passes
    // Dagger's not-null check, which throws on null.
    return Preconditions.checkNotNullFromProvides(instance.createDKViewModelFactory(fetchSelectMethodUsecase, reporter, resourceProvider, payBySbpTokenUseCase, paymentApi, checkTopUpUseCase, getTopUpSum, coordinatorUseCase, buttonUpdates, isDkSelectViewModelRefactoringEnabled, fetchPaymentDetails, payByCard, reinitPayment, plusCardSyncing, plusCardTopUpSyncing, observeBankEventsUseCase, observePaymentMethods, sendAnalyticsForPaymentMethod));
  }
}
