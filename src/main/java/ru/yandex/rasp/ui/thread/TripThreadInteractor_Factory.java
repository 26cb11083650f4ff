/*
 * Dagger factory that makes a TripThreadInteractor from seventeen dependencies. These include a
 * Context, DAOs for trip segments, threads, stations, markers, tariffs and cancelled segments, a
 * remote repository, discount lookup, server settings, zones, weather, Retrofit and analytics
 * info. The constructor or create() stores the providers. Each get() resolves every one of them in
 * field order and passes the values to newInstance, which calls the TripThreadInteractor
 * constructor with the same order. A maintainer adding or removing a dependency must change the
 * fields, both constructors, create(), get() and newInstance together.
 */
package ru.yandex.rasp.ui.thread;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.data.Dao.CancelledSegmentInfoDao;
import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.data.Dao.RtStationDao;
import ru.yandex.rasp.data.Dao.TariffInfoDao;
import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.data.Dao.TripThreadDao;
import ru.yandex.rasp.feature.discount.domain.FindMaxDiscountInTariffUseCase;
import ru.yandex.rasp.feature.discount.domain.TripDiscountRepository;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.model.helpers.CryptHelper;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.weatherlib.WeatherManager;

/**
 * Builds a new TripThreadInteractor on each get() from the current values of its providers.
 */
public final class TripThreadInteractor_Factory implements Factory<TripThreadInteractor> {
  /**
   * The Context is fetched again on every get(), so each interactor keeps whichever Context this
   * binding yields at that moment.
   */
  private final Provider<Context> contextProvider;
  private final Provider<WeatherManager> weatherManagerProvider;
  private final Provider<StationInteractor> stationInteractorProvider;
  /**
   * This field and the other DAO providers are resolved one by one in get(). The interactor
   * therefore receives DAO instances as the graph supplies them at build time, with no caching in
   * this factory.
   */
  private final Provider<TripSegmentDao> tripSegmentDaoProvider;
  private final Provider<TripThreadDao> tripThreadDaoProvider;
  private final Provider<TripThreadRemoteRepository> tripThreadRemoteRepositoryProvider;
  private final Provider<RtStationDao> rtStationDaoProvider;
  private final Provider<MarkerDao> markerDaoProvider;
  private final Provider<CryptHelper> cryptHelperProvider;
  private final Provider<TariffInfoDao> tariffInfoDaoProvider;
  /**
   * The field is named serverSettingsProvider although its type is ServerSettingsInteractor. In
   * newInstance the matching parameter is serverSettings, and it is the eleventh argument in every
   * list.
   */
  private final Provider<ServerSettingsInteractor> serverSettingsProvider;
  private final Provider<ZoneManager> zoneManagerProvider;
  private final Provider<CancelledSegmentInfoDao> cancelledSegmentInfoDaoProvider;
  private final Provider<TripDiscountRepository> tripDiscountRepositoryProvider;
  /**
   * The field name is shortened from the type FindMaxDiscountInTariffUseCase. Its position is the
   * fifteenth argument, after tripDiscountRepositoryProvider, in get(), create() and newInstance.
   */
  private final Provider<FindMaxDiscountInTariffUseCase> findMaxDiscountUseCaseProvider;
  private final Provider<RetrofitFactory> retrofitFactoryProvider;
  /**
   * This is the last of the seventeen providers. analyticsAppInfo is likewise the final argument
   * of the TripThreadInteractor constructor.
   */
  private final Provider<AnalyticsAppInfo> analyticsAppInfoProvider;

  /**
   * The constructor only stores the seventeen references and calls none of them, so building the
   * factory opens no DAO and no network client.
   */
  public TripThreadInteractor_Factory(Provider<Context> contextProvider, Provider<WeatherManager> weatherManagerProvider, Provider<StationInteractor> stationInteractorProvider, Provider<TripSegmentDao> tripSegmentDaoProvider, Provider<TripThreadDao> tripThreadDaoProvider, Provider<TripThreadRemoteRepository> tripThreadRemoteRepositoryProvider, Provider<RtStationDao> rtStationDaoProvider, Provider<MarkerDao> markerDaoProvider, Provider<CryptHelper> cryptHelperProvider, Provider<TariffInfoDao> tariffInfoDaoProvider, Provider<ServerSettingsInteractor> serverSettingsProvider, Provider<ZoneManager> zoneManagerProvider, Provider<CancelledSegmentInfoDao> cancelledSegmentInfoDaoProvider, Provider<TripDiscountRepository> tripDiscountRepositoryProvider, Provider<FindMaxDiscountInTariffUseCase> findMaxDiscountUseCaseProvider, Provider<RetrofitFactory> retrofitFactoryProvider, Provider<AnalyticsAppInfo> analyticsAppInfoProvider) {
    this.contextProvider = contextProvider;
    this.weatherManagerProvider = weatherManagerProvider;
    this.stationInteractorProvider = stationInteractorProvider;
    this.tripSegmentDaoProvider = tripSegmentDaoProvider;
    this.tripThreadDaoProvider = tripThreadDaoProvider;
    this.tripThreadRemoteRepositoryProvider = tripThreadRemoteRepositoryProvider;
    this.rtStationDaoProvider = rtStationDaoProvider;
    this.markerDaoProvider = markerDaoProvider;
    this.cryptHelperProvider = cryptHelperProvider;
    this.tariffInfoDaoProvider = tariffInfoDaoProvider;
    this.serverSettingsProvider = serverSettingsProvider;
    this.zoneManagerProvider = zoneManagerProvider;
    this.cancelledSegmentInfoDaoProvider = cancelledSegmentInfoDaoProvider;
    this.tripDiscountRepositoryProvider = tripDiscountRepositoryProvider;
    this.findMaxDiscountUseCaseProvider = findMaxDiscountUseCaseProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.analyticsAppInfoProvider = analyticsAppInfoProvider;
  }

  /**
   * get() calls the providers left to right, in the same order as the fields. A provider that
   * throws stops the remaining calls, and no TripThreadInteractor is returned. Every successful
   * call returns a distinct TripThreadInteractor. Whether its dependencies are shared with other
   * instances depends on the scope of each binding, not on this class.
   */
  @Override
  public TripThreadInteractor get() {
    return newInstance(contextProvider.get(), weatherManagerProvider.get(), stationInteractorProvider.get(), tripSegmentDaoProvider.get(), tripThreadDaoProvider.get(), tripThreadRemoteRepositoryProvider.get(), rtStationDaoProvider.get(), markerDaoProvider.get(), cryptHelperProvider.get(), tariffInfoDaoProvider.get(), serverSettingsProvider.get(), zoneManagerProvider.get(), cancelledSegmentInfoDaoProvider.get(), tripDiscountRepositoryProvider.get(), findMaxDiscountUseCaseProvider.get(), retrofitFactoryProvider.get(), analyticsAppInfoProvider.get());
  }

  /**
   * create() does the same as the constructor. Each call returns a separate factory that holds the
   * same seventeen providers.
   */
  public static TripThreadInteractor_Factory create(Provider<Context> contextProvider, Provider<WeatherManager> weatherManagerProvider, Provider<StationInteractor> stationInteractorProvider, Provider<TripSegmentDao> tripSegmentDaoProvider, Provider<TripThreadDao> tripThreadDaoProvider, Provider<TripThreadRemoteRepository> tripThreadRemoteRepositoryProvider, Provider<RtStationDao> rtStationDaoProvider, Provider<MarkerDao> markerDaoProvider, Provider<CryptHelper> cryptHelperProvider, Provider<TariffInfoDao> tariffInfoDaoProvider, Provider<ServerSettingsInteractor> serverSettingsProvider, Provider<ZoneManager> zoneManagerProvider, Provider<CancelledSegmentInfoDao> cancelledSegmentInfoDaoProvider, Provider<TripDiscountRepository> tripDiscountRepositoryProvider, Provider<FindMaxDiscountInTariffUseCase> findMaxDiscountUseCaseProvider, Provider<RetrofitFactory> retrofitFactoryProvider, Provider<AnalyticsAppInfo> analyticsAppInfoProvider) {
    return new TripThreadInteractor_Factory(contextProvider, weatherManagerProvider, stationInteractorProvider, tripSegmentDaoProvider, tripThreadDaoProvider, tripThreadRemoteRepositoryProvider, rtStationDaoProvider, markerDaoProvider, cryptHelperProvider, tariffInfoDaoProvider, serverSettingsProvider, zoneManagerProvider, cancelledSegmentInfoDaoProvider, tripDiscountRepositoryProvider, findMaxDiscountUseCaseProvider, retrofitFactoryProvider, analyticsAppInfoProvider);
  }

  /**
   * newInstance() takes already resolved values in the exact constructor order, so code outside
   * the graph can build an interactor from its own instances. It adds no checks and does not copy
   * its arguments.
   */
  public static TripThreadInteractor newInstance(Context context, WeatherManager weatherManager, StationInteractor stationInteractor, TripSegmentDao tripSegmentDao, TripThreadDao tripThreadDao, TripThreadRemoteRepository tripThreadRemoteRepository, RtStationDao rtStationDao, MarkerDao markerDao, CryptHelper cryptHelper, TariffInfoDao tariffInfoDao, ServerSettingsInteractor serverSettings, ZoneManager zoneManager, CancelledSegmentInfoDao cancelledSegmentInfoDao, TripDiscountRepository tripDiscountRepository, FindMaxDiscountInTariffUseCase findMaxDiscountUseCase, RetrofitFactory retrofitFactory, AnalyticsAppInfo analyticsAppInfo) {
    return new TripThreadInteractor(context, weatherManager, stationInteractor, tripSegmentDao, tripThreadDao, tripThreadRemoteRepository, rtStationDao, markerDao, cryptHelper, tariffInfoDao, serverSettings, zoneManager, cancelledSegmentInfoDao, tripDiscountRepository, findMaxDiscountUseCase, retrofitFactory, analyticsAppInfo);
  }
}
