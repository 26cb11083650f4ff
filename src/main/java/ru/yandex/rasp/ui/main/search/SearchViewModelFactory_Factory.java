/*
 * Supplies a SearchViewModelFactory from fifteen providers. The constructor, or the static create,
 * stores them, and these final fields are the only state. Each get() reads one value from every
 * provider in parameter order and passes the values to newInstance. newInstance calls the
 * SearchViewModelFactory constructor with them unchanged. No provider is touched before get(), so
 * a provider that fails shows up only when a factory is requested. The constructor, create, get
 * and newInstance all list the arguments in the same order.
 */
package ru.yandex.rasp.ui.main.search;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.events.ReminderBus;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.ObserveSearchParamsUseCase;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.UpdateSearchInputUseCase;
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.RecentSearchInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.TripsInteractor;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.nativead.AdsManager;

/**
 * Builds a new SearchViewModelFactory on each get() from the current values of its providers.
 */
public final class SearchViewModelFactory_Factory implements Factory<SearchViewModelFactory> {
  /**
   * One provider for each SearchViewModelFactory constructor argument, each read only inside
   * get(). The value a provider yields at that moment is what the new factory gets.
   */
  private final Provider<FavoritesInteractor> favoritesInteractorProvider;
  private final Provider<TripsInteractor> tripsInteractorProvider;
  private final Provider<RecentSearchInteractor> recentSearchInteractorProvider;
  private final Provider<PreferencesBus> preferencesBusProvider;
  private final Provider<AdsManager> adsManagerProvider;
  /**
   * In every method of this class, favoriteBusProvider comes before reminderBusProvider. Their
   * generic types differ, so swapping the two provider arguments does not compile.
   */
  private final Provider<FavoriteBus> favoriteBusProvider;
  private final Provider<ReminderBus> reminderBusProvider;
  private final Provider<TipsManager> tipsManagerProvider;
  private final Provider<ServerSettingsInteractor> serverSettingsInteractorProvider;
  private final Provider<YAppAdOfTripSearchManager> appAdOfTripSearchManagerProvider;
  private final Provider<StationInteractor> stationInteractorProvider;
  private final Provider<TrainsStationRepository> trainsStationRepositoryProvider;
  private final Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider;
  private final Provider<ObserveSearchParamsUseCase> observeSearchParamsUseCaseProvider;
  private final Provider<UpdateSearchInputUseCase> updateSearchInputUseCaseProvider;

  /**
   * Stores the providers without calling or checking them. A null provider would raise a
   * NullPointerException only when get() reaches it.
   */
  public SearchViewModelFactory_Factory(Provider<FavoritesInteractor> favoritesInteractorProvider, Provider<TripsInteractor> tripsInteractorProvider, Provider<RecentSearchInteractor> recentSearchInteractorProvider, Provider<PreferencesBus> preferencesBusProvider, Provider<AdsManager> adsManagerProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<ReminderBus> reminderBusProvider, Provider<TipsManager> tipsManagerProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<YAppAdOfTripSearchManager> appAdOfTripSearchManagerProvider, Provider<StationInteractor> stationInteractorProvider, Provider<TrainsStationRepository> trainsStationRepositoryProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider, Provider<ObserveSearchParamsUseCase> observeSearchParamsUseCaseProvider, Provider<UpdateSearchInputUseCase> updateSearchInputUseCaseProvider) {
    // The providers are kept by reference exactly as passed, so several instances of this class
    // may share the same provider objects.
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.recentSearchInteractorProvider = recentSearchInteractorProvider;
    this.preferencesBusProvider = preferencesBusProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.favoriteBusProvider = favoriteBusProvider;
    this.reminderBusProvider = reminderBusProvider;
    this.tipsManagerProvider = tipsManagerProvider;
    this.serverSettingsInteractorProvider = serverSettingsInteractorProvider;
    this.appAdOfTripSearchManagerProvider = appAdOfTripSearchManagerProvider;
    this.stationInteractorProvider = stationInteractorProvider;
    this.trainsStationRepositoryProvider = trainsStationRepositoryProvider;
    this.debugFeatureManagerProvider = debugFeatureManagerProvider;
    this.observeSearchParamsUseCaseProvider = observeSearchParamsUseCaseProvider;
    this.updateSearchInputUseCaseProvider = updateSearchInputUseCaseProvider;
  }

  @Override
  public SearchViewModelFactory get() {
    // Each provider is called exactly once per get(), left to right. The first one that throws
    // stops the rest, and no factory is built. get() always ends in the constructor, so two calls
    // never return the same factory.
    return newInstance(favoritesInteractorProvider.get(), tripsInteractorProvider.get(), recentSearchInteractorProvider.get(), preferencesBusProvider.get(), adsManagerProvider.get(), favoriteBusProvider.get(), reminderBusProvider.get(), tipsManagerProvider.get(), serverSettingsInteractorProvider.get(), appAdOfTripSearchManagerProvider.get(), stationInteractorProvider.get(), trainsStationRepositoryProvider.get(), debugFeatureManagerProvider.get(), observeSearchParamsUseCaseProvider.get(), updateSearchInputUseCaseProvider.get());
  }

  /**
   * Equivalent to the constructor. It returns a new instance on every call, even for identical
   * providers.
   */
  public static SearchViewModelFactory_Factory create(Provider<FavoritesInteractor> favoritesInteractorProvider, Provider<TripsInteractor> tripsInteractorProvider, Provider<RecentSearchInteractor> recentSearchInteractorProvider, Provider<PreferencesBus> preferencesBusProvider, Provider<AdsManager> adsManagerProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<ReminderBus> reminderBusProvider, Provider<TipsManager> tipsManagerProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<YAppAdOfTripSearchManager> appAdOfTripSearchManagerProvider, Provider<StationInteractor> stationInteractorProvider, Provider<TrainsStationRepository> trainsStationRepositoryProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider, Provider<ObserveSearchParamsUseCase> observeSearchParamsUseCaseProvider, Provider<UpdateSearchInputUseCase> updateSearchInputUseCaseProvider) {
    return new SearchViewModelFactory_Factory(favoritesInteractorProvider, tripsInteractorProvider, recentSearchInteractorProvider, preferencesBusProvider, adsManagerProvider, favoriteBusProvider, reminderBusProvider, tipsManagerProvider, serverSettingsInteractorProvider, appAdOfTripSearchManagerProvider, stationInteractorProvider, trainsStationRepositoryProvider, debugFeatureManagerProvider, observeSearchParamsUseCaseProvider, updateSearchInputUseCaseProvider);
  }

  /**
   * Entry point for callers that already hold the values. get() reduces to this method with one
   * provider read per argument.
   */
  public static SearchViewModelFactory newInstance(FavoritesInteractor favoritesInteractor, TripsInteractor tripsInteractor, RecentSearchInteractor recentSearchInteractor, PreferencesBus preferencesBus, AdsManager adsManager, FavoriteBus favoriteBus, ReminderBus reminderBus, TipsManager tipsManager, ServerSettingsInteractor serverSettingsInteractor, YAppAdOfTripSearchManager appAdOfTripSearchManager, StationInteractor stationInteractor, TrainsStationRepository trainsStationRepository, DebugFeatureManagerImpl debugFeatureManager, ObserveSearchParamsUseCase observeSearchParamsUseCase, UpdateSearchInputUseCase updateSearchInputUseCase) {
    // The values are forwarded as given, nulls included, with no checks before the
    // SearchViewModelFactory constructor runs.
    return new SearchViewModelFactory(favoritesInteractor, tripsInteractor, recentSearchInteractor, preferencesBus, adsManager, favoriteBus, reminderBus, tipsManager, serverSettingsInteractor, appAdOfTripSearchManager, stationInteractor, trainsStationRepository, debugFeatureManager, observeSearchParamsUseCase, updateSearchInputUseCase);
  }
}
