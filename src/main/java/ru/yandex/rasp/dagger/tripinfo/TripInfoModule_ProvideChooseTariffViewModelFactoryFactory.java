/*
 * Dagger factory for a ChooseTariffViewModelFactory. Unlike the station factories, it keeps a
 * concrete TripInfoModule object passed at construction and calls
 * createChooseTariffViewModelFactory on it, so the result comes from whichever module object was
 * wired in. get() resolves six providers and forwards them, with that module, to the static
 * provide method, which rejects a null result.
 */
package ru.yandex.rasp.dagger.tripinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.feature.discount.domain.TripDiscountSettingsRepository;
import ru.yandex.rasp.interactors.PersonalDataInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.TripsInteractor;
import ru.yandex.rasp.selling.TicketPollingManager;
import ru.yandex.rasp.ui.tickets.tariffs.ChooseTariffViewModelFactory;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class TripInfoModule_ProvideChooseTariffViewModelFactoryFactory implements Factory<ChooseTariffViewModelFactory> {
  /**
   * Module object used on every get(); it is final, so it stays the same for the factory's
   * lifetime.
   */
  private final TripInfoModule tripInfoModule;

  /**
   * The six providers follow the parameter order of the module method: trips, stations, personal
   * data, passport, ticket polling, discount settings.
   */
  private final Provider<TripsInteractor> tripsInteractorProvider;

  private final Provider<StationInteractor> stationInteractorProvider;

  private final Provider<PersonalDataInteractor> personalDataInteractorProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<TicketPollingManager> ticketPollingManagerProvider;

  private final Provider<TripDiscountSettingsRepository> tripDiscountSettingsRepositoryProvider;

  /**
   * Only stores references; no provider is resolved and the module is not called here.
   */
  public TripInfoModule_ProvideChooseTariffViewModelFactoryFactory(TripInfoModule tripInfoModule,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<StationInteractor> stationInteractorProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<TicketPollingManager> ticketPollingManagerProvider,
      Provider<TripDiscountSettingsRepository> tripDiscountSettingsRepositoryProvider) {
    this.tripInfoModule = tripInfoModule;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.stationInteractorProvider = stationInteractorProvider;
    this.personalDataInteractorProvider = personalDataInteractorProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.ticketPollingManagerProvider = ticketPollingManagerProvider;
    this.tripDiscountSettingsRepositoryProvider = tripDiscountSettingsRepositoryProvider;
  }

  /**
   * Static shorthand for the constructor with the same argument order.
   */
  public static TripInfoModule_ProvideChooseTariffViewModelFactoryFactory create(
      TripInfoModule tripInfoModule, Provider<TripsInteractor> tripsInteractorProvider,
      Provider<StationInteractor> stationInteractorProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<TicketPollingManager> ticketPollingManagerProvider,
      Provider<TripDiscountSettingsRepository> tripDiscountSettingsRepositoryProvider) {
    return new TripInfoModule_ProvideChooseTariffViewModelFactoryFactory(tripInfoModule, tripsInteractorProvider, stationInteractorProvider, personalDataInteractorProvider, passportInteractorProvider, ticketPollingManagerProvider, tripDiscountSettingsRepositoryProvider);
  }

  /**
   * Usable directly when the caller already holds the module and all six dependencies; the module
   * method's result passes through checkNotNullFromProvides, which throws on null.
   */
  public static ChooseTariffViewModelFactory provideChooseTariffViewModelFactory(
      TripInfoModule tripInfoModule, TripsInteractor tripsInteractor,
      StationInteractor stationInteractor, PersonalDataInteractor personalDataInteractor,
      PassportInteractor passportInteractor, TicketPollingManager ticketPollingManager,
      TripDiscountSettingsRepository tripDiscountSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(tripInfoModule.createChooseTariffViewModelFactory(tripsInteractor, stationInteractor, personalDataInteractor, passportInteractor, ticketPollingManager, tripDiscountSettingsRepository));
  }

  @Override
  public ChooseTariffViewModelFactory get() {
    // Each call resolves all six providers in argument order and calls the module again, so this
    // factory keeps no result between calls.
    return provideChooseTariffViewModelFactory(tripInfoModule, tripsInteractorProvider.get(), stationInteractorProvider.get(), personalDataInteractorProvider.get(), passportInteractorProvider.get(), ticketPollingManagerProvider.get(), tripDiscountSettingsRepositoryProvider.get());
  }
}
