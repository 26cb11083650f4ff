/*
 * Dagger factory for AppViewModel. get() pulls one value from each of the fourteen providers and
 * passes them, in constructor order, to newInstance, which calls the AppViewModel constructor;
 * create() is the static way to build the factory itself. Nothing is cached here, so whether two
 * view models share a dependency depends only on how each provider supplies its value.
 */
package ru.yandex.rasp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.datasync.DataSyncInteractor;
import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor;
import ru.yandex.rasp.process.ProcessBus;
import ru.yandex.rasp.process.ProcessManager;
import ru.yandex.rasp.selling.SellingInfoPollingManager;
import ru.yandex.rasp.selling.TicketPollingManager;
import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.nativead.AdsManager;
import ru.yandex.rasp.widget.WidgetUpdateTrigger;

/**
 * Builds a new AppViewModel on each get() from the current values of its providers.
 */
public final class AppViewModel_Factory implements Factory<AppViewModel> {
  /**
   * Each field holds the provider for one constructor argument, in the order AppViewModel's
   * constructor takes them; the providers are read only when get() runs, not when the factory is
   * built.
   */
  private final Provider<Context> contextProvider;
  private final Provider<DataSyncInteractor> dataSyncInteractorProvider;
  private final Provider<ProcessBus> processBusProvider;
  private final Provider<PassportBus> passportBusProvider;
  private final Provider<FavoritesInteractor> favoritesInteractorProvider;
  private final Provider<FavoriteBus> favoriteBusProvider;
  private final Provider<SuburbsTicketInfoInteractor> suburbsTicketInfoInteractorProvider;
  private final Provider<TicketPollingManager> ticketPollingManagerProvider;
  private final Provider<SellingInfoPollingManager> sellingInfoPollingManagerProvider;
  private final Provider<ProcessManager> processManagerProvider;
  private final Provider<AdsManager> adsManagerProvider;
  private final Provider<TrainsTicketRepository> trainsTicketRepositoryProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<WidgetUpdateTrigger> widgetUpdateTriggerProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependency; the
   * parameter order matches the fields and newInstance.
   */
  public AppViewModel_Factory(Provider<Context> contextProvider, Provider<DataSyncInteractor> dataSyncInteractorProvider, Provider<ProcessBus> processBusProvider, Provider<PassportBus> passportBusProvider, Provider<FavoritesInteractor> favoritesInteractorProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<SuburbsTicketInfoInteractor> suburbsTicketInfoInteractorProvider, Provider<TicketPollingManager> ticketPollingManagerProvider, Provider<SellingInfoPollingManager> sellingInfoPollingManagerProvider, Provider<ProcessManager> processManagerProvider, Provider<AdsManager> adsManagerProvider, Provider<TrainsTicketRepository> trainsTicketRepositoryProvider, Provider<LocationManager> locationManagerProvider, Provider<WidgetUpdateTrigger> widgetUpdateTriggerProvider) {
    // Assignments mirror the parameter list one to one; no null checks are made, so a null
    // provider surfaces only when get() is called.
    this.contextProvider = contextProvider;
    this.dataSyncInteractorProvider = dataSyncInteractorProvider;
    this.processBusProvider = processBusProvider;
    this.passportBusProvider = passportBusProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.favoriteBusProvider = favoriteBusProvider;
    this.suburbsTicketInfoInteractorProvider = suburbsTicketInfoInteractorProvider;
    this.ticketPollingManagerProvider = ticketPollingManagerProvider;
    this.sellingInfoPollingManagerProvider = sellingInfoPollingManagerProvider;
    this.processManagerProvider = processManagerProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.trainsTicketRepositoryProvider = trainsTicketRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.widgetUpdateTriggerProvider = widgetUpdateTriggerProvider;
  }

  /**
   * Holds no state besides the final providers, so concurrent calls each build their own view
   * model.
   */
  @Override
  public AppViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order from
    // context to widget update trigger; a provider that throws stops the call before any
    // AppViewModel exists.
    return newInstance(contextProvider.get(), dataSyncInteractorProvider.get(), processBusProvider.get(), passportBusProvider.get(), favoritesInteractorProvider.get(), favoriteBusProvider.get(), suburbsTicketInfoInteractorProvider.get(), ticketPollingManagerProvider.get(), sellingInfoPollingManagerProvider.get(), processManagerProvider.get(), adsManagerProvider.get(), trainsTicketRepositoryProvider.get(), locationManagerProvider.get(), widgetUpdateTriggerProvider.get());
  }

  /**
   * Takes the fourteen providers in the same order as the constructor and only forwards them.
   */
  public static AppViewModel_Factory create(Provider<Context> contextProvider, Provider<DataSyncInteractor> dataSyncInteractorProvider, Provider<ProcessBus> processBusProvider, Provider<PassportBus> passportBusProvider, Provider<FavoritesInteractor> favoritesInteractorProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<SuburbsTicketInfoInteractor> suburbsTicketInfoInteractorProvider, Provider<TicketPollingManager> ticketPollingManagerProvider, Provider<SellingInfoPollingManager> sellingInfoPollingManagerProvider, Provider<ProcessManager> processManagerProvider, Provider<AdsManager> adsManagerProvider, Provider<TrainsTicketRepository> trainsTicketRepositoryProvider, Provider<LocationManager> locationManagerProvider, Provider<WidgetUpdateTrigger> widgetUpdateTriggerProvider) {
    return new AppViewModel_Factory(contextProvider, dataSyncInteractorProvider, processBusProvider, passportBusProvider, favoritesInteractorProvider, favoriteBusProvider, suburbsTicketInfoInteractorProvider, ticketPollingManagerProvider, sellingInfoPollingManagerProvider, processManagerProvider, adsManagerProvider, trainsTicketRepositoryProvider, locationManagerProvider, widgetUpdateTriggerProvider);
  }

  /**
   * Builds an AppViewModel directly from ready values, without the providers, for callers that
   * already hold the dependencies. Adding a constructor parameter to AppViewModel means updating
   * this method, get, create, the constructor and the fields together.
   */
  public static AppViewModel newInstance(Context context, DataSyncInteractor dataSyncInteractor, ProcessBus processBus, PassportBus passportBus, FavoritesInteractor favoritesInteractor, FavoriteBus favoriteBus, SuburbsTicketInfoInteractor suburbsTicketInfoInteractor, TicketPollingManager ticketPollingManager, SellingInfoPollingManager sellingInfoPollingManager, ProcessManager processManager, AdsManager adsManager, TrainsTicketRepository trainsTicketRepository, LocationManager locationManager, WidgetUpdateTrigger widgetUpdateTrigger) {
    return new AppViewModel(context, dataSyncInteractor, processBus, passportBus, favoritesInteractor, favoriteBus, suburbsTicketInfoInteractor, ticketPollingManager, sellingInfoPollingManager, processManager, adsManager, trainsTicketRepository, locationManager, widgetUpdateTrigger);
  }
}
