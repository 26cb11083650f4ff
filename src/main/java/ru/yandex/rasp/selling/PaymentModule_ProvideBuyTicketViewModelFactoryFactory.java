/*
 * Dagger factory for the instance method PaymentModule.provideViewModelFactory, so it keeps the
 * module object alongside four providers. get() resolves the purchase interactor, polling manager,
 * flow provider and debug manager in that order. It passes them with the module to the static
 * provide method. DebugFeatureManagerImpl is also an input of
 * PaymentModule_ProvidePaymentFlowProviderFactory, whose product is the PaymentFlowProvider passed
 * here.
 */
package ru.yandex.rasp.selling;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;

/**
 * Supplies the buy-ticket view model factory through {@link PaymentModule#provideViewModelFactory}.
 */
public final class PaymentModule_ProvideBuyTicketViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  /**
   * Fixed at construction; every get() calls into this same module object.
   */
  private final PaymentModule module;
  private final Provider<PurchaseTicketInteractor> purchaseTicketInteractorProvider;
  private final Provider<TicketPollingManager> ticketPollingManagerProvider;
  private final Provider<PaymentFlowProvider> paymentFlowProviderProvider;
  private final Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider;

  public PaymentModule_ProvideBuyTicketViewModelFactoryFactory(PaymentModule module, Provider<PurchaseTicketInteractor> purchaseTicketInteractorProvider, Provider<TicketPollingManager> ticketPollingManagerProvider, Provider<PaymentFlowProvider> paymentFlowProviderProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider) {
    this.module = module;
    this.purchaseTicketInteractorProvider = purchaseTicketInteractorProvider;
    this.ticketPollingManagerProvider = ticketPollingManagerProvider;
    this.paymentFlowProviderProvider = paymentFlowProviderProvider;
    this.debugFeatureManagerImplProvider = debugFeatureManagerImplProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // If the flow provider here is PaymentModule_ProvidePaymentFlowProviderFactory, each call also
    // resolves both SDK flow providers.
    return provideBuyTicketViewModelFactory(module, purchaseTicketInteractorProvider.get(), ticketPollingManagerProvider.get(), paymentFlowProviderProvider.get(), debugFeatureManagerImplProvider.get());
  }

  public static PaymentModule_ProvideBuyTicketViewModelFactoryFactory create(PaymentModule module, Provider<PurchaseTicketInteractor> purchaseTicketInteractorProvider, Provider<TicketPollingManager> ticketPollingManagerProvider, Provider<PaymentFlowProvider> paymentFlowProviderProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider) {
    return new PaymentModule_ProvideBuyTicketViewModelFactoryFactory(module, purchaseTicketInteractorProvider, ticketPollingManagerProvider, paymentFlowProviderProvider, debugFeatureManagerImplProvider);
  }

  public static ViewModelProvider.Factory provideBuyTicketViewModelFactory(PaymentModule instance, PurchaseTicketInteractor purchaseTicketInteractor, TicketPollingManager ticketPollingManager, PaymentFlowProvider paymentFlowProvider, DebugFeatureManagerImpl debugFeatureManagerImpl) {
    // checkNotNullFromProvides throws NullPointerException when provideViewModelFactory returns
    // null, so a null factory never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(purchaseTicketInteractor, ticketPollingManager, paymentFlowProvider, debugFeatureManagerImpl));
  }
}
