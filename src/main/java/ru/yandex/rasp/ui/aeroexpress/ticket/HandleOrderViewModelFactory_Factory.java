/*
 * Dagger factory for HandleOrderViewModelFactory. It keeps providers for the purchase interactor
 * and the polling manager, and each get call takes one of each and passes them to newInstance,
 * which builds a new view model factory every time. create and the constructor only store the
 * providers; nothing is resolved until get is called.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.selling.PurchaseTicketInteractor;
import ru.yandex.rasp.selling.TicketPollingManager;

public final class HandleOrderViewModelFactory_Factory implements Factory<HandleOrderViewModelFactory> {
    private final Provider<PurchaseTicketInteractor> interactorProvider;
    private final Provider<TicketPollingManager> pollingManagerProvider;

    public HandleOrderViewModelFactory_Factory(Provider<PurchaseTicketInteractor> interactorProvider,
                                               Provider<TicketPollingManager> pollingManagerProvider) {
        this.interactorProvider = interactorProvider;
        this.pollingManagerProvider = pollingManagerProvider;
    }

    public static HandleOrderViewModelFactory_Factory create(Provider<PurchaseTicketInteractor> interactorProvider,
                                                             Provider<TicketPollingManager> pollingManagerProvider) {
        return new HandleOrderViewModelFactory_Factory(interactorProvider, pollingManagerProvider);
    }

    public static HandleOrderViewModelFactory newInstance(PurchaseTicketInteractor interactor,
                                                          TicketPollingManager pollingManager) {
        return new HandleOrderViewModelFactory(interactor, pollingManager);
    }

    @Override
    public HandleOrderViewModelFactory get() {
        return newInstance(interactorProvider.get(), pollingManagerProvider.get());
    }
}
