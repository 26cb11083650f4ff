/*
 * Supplies a MainViewModelFactory from fifteen providers. The constructor, or the static create,
 * stores one provider per dependency, and these final fields are the only state. Each get() reads
 * one value from every provider in parameter order and hands the values to newInstance.
 * newInstance passes them unchanged to the MainViewModelFactory constructor. Nothing is resolved
 * before get(), so a failing provider shows up only when a factory is requested. The constructor,
 * create, get and newInstance all list the arguments in the same order.
 */
package ru.yandex.rasp.ui.main;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository;
import ru.yandex.rasp.interactors.CacheDataInteractor;
import ru.yandex.rasp.interactors.ReminderInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor;
import ru.yandex.rasp.interactors.SupUserLoginInteractor;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.SavedStateFlusher;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.nativead.AdsManager;

/**
 * Builds a new MainViewModelFactory on each get() from the current values of its providers.
 */
public final class MainViewModelFactory_Factory implements Factory<MainViewModelFactory> {
  /**
   * One provider for each MainViewModelFactory constructor argument. Each is read only inside
   * get(), so whatever a provider yields at that moment is what the new factory receives.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<StationInteractor> stationInteractorProvider;
  private final Provider<SupUserLoginInteractor> supUserLoginInteractorProvider;
  private final Provider<PassportInteractor> passportInteractorProvider;
  private final Provider<PassportBus> passportBusProvider;
  private final Provider<CacheDataInteractor> cacheDataInteractorProvider;
  private final Provider<ZoneManager> zoneManagerProvider;
  private final Provider<ReminderInteractor> reminderInteractorProvider;
  private final Provider<TipsManager> tipsManagerProvider;
  private final Provider<SuburbsTicketInfoInteractor> suburbsTicketInfoInteractorProvider;
  private final Provider<AdsManager> adsManagerProvider;
  private final Provider<AnalyticsAppInfo> appInfoProvider;
  private final Provider<SavedStateFlusher> savedStateFlusherProvider;
  private final Provider<ServerSettingsInteractor> serverSettingsInteractorProvider;
  private final Provider<TrainsTicketRepository> trainsTicketRepositoryProvider;

  /**
   * Only stores the providers; none is called or checked here. A null provider would surface as a
   * NullPointerException only when get() reaches it.
   */
  public MainViewModelFactory_Factory(Provider<Application> applicationProvider, Provider<StationInteractor> stationInteractorProvider, Provider<SupUserLoginInteractor> supUserLoginInteractorProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<PassportBus> passportBusProvider, Provider<CacheDataInteractor> cacheDataInteractorProvider, Provider<ZoneManager> zoneManagerProvider, Provider<ReminderInteractor> reminderInteractorProvider, Provider<TipsManager> tipsManagerProvider, Provider<SuburbsTicketInfoInteractor> suburbsTicketInfoInteractorProvider, Provider<AdsManager> adsManagerProvider, Provider<AnalyticsAppInfo> appInfoProvider, Provider<SavedStateFlusher> savedStateFlusherProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<TrainsTicketRepository> trainsTicketRepositoryProvider) {
    // The provider types are all distinct generic types, so swapping two provider arguments here
    // or in create fails to compile rather than wiring the wrong dependency.
    this.applicationProvider = applicationProvider;
    this.stationInteractorProvider = stationInteractorProvider;
    this.supUserLoginInteractorProvider = supUserLoginInteractorProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.passportBusProvider = passportBusProvider;
    this.cacheDataInteractorProvider = cacheDataInteractorProvider;
    this.zoneManagerProvider = zoneManagerProvider;
    this.reminderInteractorProvider = reminderInteractorProvider;
    this.tipsManagerProvider = tipsManagerProvider;
    this.suburbsTicketInfoInteractorProvider = suburbsTicketInfoInteractorProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.appInfoProvider = appInfoProvider;
    this.savedStateFlusherProvider = savedStateFlusherProvider;
    this.serverSettingsInteractorProvider = serverSettingsInteractorProvider;
    this.trainsTicketRepositoryProvider = trainsTicketRepositoryProvider;
  }

  @Override
  public MainViewModelFactory get() {
    // Calls each provider once per get(), left to right, since Java evaluates arguments in that
    // order. If one throws, the later providers are not called and no factory is built. The call
    // always ends in the constructor, so two calls never return the same factory.
    return newInstance(applicationProvider.get(), stationInteractorProvider.get(), supUserLoginInteractorProvider.get(), passportInteractorProvider.get(), passportBusProvider.get(), cacheDataInteractorProvider.get(), zoneManagerProvider.get(), reminderInteractorProvider.get(), tipsManagerProvider.get(), suburbsTicketInfoInteractorProvider.get(), adsManagerProvider.get(), appInfoProvider.get(), savedStateFlusherProvider.get(), serverSettingsInteractorProvider.get(), trainsTicketRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It returns a new instance on every call, even for
   * identical providers.
   */
  public static MainViewModelFactory_Factory create(Provider<Application> applicationProvider, Provider<StationInteractor> stationInteractorProvider, Provider<SupUserLoginInteractor> supUserLoginInteractorProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<PassportBus> passportBusProvider, Provider<CacheDataInteractor> cacheDataInteractorProvider, Provider<ZoneManager> zoneManagerProvider, Provider<ReminderInteractor> reminderInteractorProvider, Provider<TipsManager> tipsManagerProvider, Provider<SuburbsTicketInfoInteractor> suburbsTicketInfoInteractorProvider, Provider<AdsManager> adsManagerProvider, Provider<AnalyticsAppInfo> appInfoProvider, Provider<SavedStateFlusher> savedStateFlusherProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<TrainsTicketRepository> trainsTicketRepositoryProvider) {
    return new MainViewModelFactory_Factory(applicationProvider, stationInteractorProvider, supUserLoginInteractorProvider, passportInteractorProvider, passportBusProvider, cacheDataInteractorProvider, zoneManagerProvider, reminderInteractorProvider, tipsManagerProvider, suburbsTicketInfoInteractorProvider, adsManagerProvider, appInfoProvider, savedStateFlusherProvider, serverSettingsInteractorProvider, trainsTicketRepositoryProvider);
  }

  /**
   * Builds the factory from values already in hand, bypassing the providers. get() reduces to this
   * method with one provider read per argument.
   */
  public static MainViewModelFactory newInstance(Application application, StationInteractor stationInteractor, SupUserLoginInteractor supUserLoginInteractor, PassportInteractor passportInteractor, PassportBus passportBus, CacheDataInteractor cacheDataInteractor, ZoneManager zoneManager, ReminderInteractor reminderInteractor, TipsManager tipsManager, SuburbsTicketInfoInteractor suburbsTicketInfoInteractor, AdsManager adsManager, AnalyticsAppInfo appInfo, SavedStateFlusher savedStateFlusher, ServerSettingsInteractor serverSettingsInteractor, TrainsTicketRepository trainsTicketRepository) {
    // The values are forwarded as given, nulls included; nothing is checked before the constructor
    // runs.
    return new MainViewModelFactory(application, stationInteractor, supUserLoginInteractor, passportInteractor, passportBus, cacheDataInteractor, zoneManager, reminderInteractor, tipsManager, suburbsTicketInfoInteractor, adsManager, appInfo, savedStateFlusher, serverSettingsInteractor, trainsTicketRepository);
  }
}
