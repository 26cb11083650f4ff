/*
 * Dagger module that builds the interactors and remote repositories the app injects. Every
 * provider except provideAuthData is @Singleton, so each of those objects is built once per
 * component and shared. Dagger works out the build order from the parameter lists, not from the
 * order of declarations. PassportInteractor is the hub: it feeds most providers directly, and
 * provideAuthData hands it out as IAuthData. DriveAppInteractor and MusicAppInteractor feed
 * YAppAdOfTripSearchManager, and ScheduledChangesInteractor and TripsInteractor feed
 * SubscribeNotificationsInteractor. Several network services are read as properties of the shared
 * RetrofitFactory rather than injected one by one.
 */
package ru.yandex.rasp.interactors

import android.content.Context
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Provider
import javax.inject.Singleton
import ru.yandex.rasp.api.RaspApiService
import ru.yandex.rasp.api.selling.SellingService
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.data.Dao.FavoriteDao
import ru.yandex.rasp.data.Dao.PersonalDataDao
import ru.yandex.rasp.data.Dao.RecentSearchDao
import ru.yandex.rasp.data.Dao.ScheduleChangeDao
import ru.yandex.rasp.data.Dao.SellingTariffDao
import ru.yandex.rasp.data.Dao.StationDao
import ru.yandex.rasp.data.Dao.TariffInfoDao
import ru.yandex.rasp.data.Dao.TripDao
import ru.yandex.rasp.data.Dao.TripSegmentDao
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.datasync.YDiskRemoteRepository
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.events.FavoriteBus
import ru.yandex.rasp.feature.discount.domain.FindMaxDiscountInTariffUseCase
import ru.yandex.rasp.feature.discount.domain.TripDiscountRepository
import ru.yandex.rasp.model.helpers.CryptHelper
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.network.RetrofitFactory
import ru.yandex.rasp.selling.SellingPartnerLocalRepository
import ru.yandex.rasp.selling.SellingRemoteRepository
import ru.yandex.rasp.subscription.SubscriptionBus
import ru.yandex.rasp.ui.main.search.YAppAdOfTripSearchManager
import ru.yandex.rasp.ui.main.settings.PreferencesInteractor
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus
import ru.yandex.rasp.ui.onboarding.TipsManager
import ru.yandex.rasp.util.DriveAppUtils
import ru.yandex.rasp.util.NetworkAvailabilityManager
import ru.yandex.rasp.util.ServerSettingsInteractor
import ru.yandex.rasp.util.SubscribeNotificationsUtil
import ru.yandex.rasp.util.ZoneManager
import ru.yandex.rasp.util.am.IAuthData
import ru.yandex.rasp.util.am.PassportBus
import ru.yandex.rasp.util.am.PassportInteractor

@Module
class InteractorModule {

    @Provides
    @Singleton
    fun createFavoritesInteractor(context: Context, favoriteDao: FavoriteDao, tripDao: TripDao,
                                   tipsManager: TipsManager, favoriteBus: FavoriteBus, passportInteractor: PassportInteractor, passportBus: PassportBus): FavoritesInteractor {
        // The arguments are positional, so their order must match FavoritesInteractor's
        // constructor. The passport objects it gets are the same singletons every other provider
        // here receives.
        return FavoritesInteractor(context, favoriteDao, tripDao, tipsManager, favoriteBus, passportInteractor, passportBus)
    }

    @Provides
    @Singleton
    fun createPassportInteractor(context: Context, passportBus: PassportBus): PassportInteractor {
        // Built through PassportInteractor.Factory instead of a constructor. Because of the
        // singleton scope, this one instance is what provideAuthData and the other providers here
        // receive.
        return PassportInteractor.Factory.create(context, passportBus)
    }

    @Provides
    @Singleton
    fun createPersonalDataInteractor(context: Context, cryptHelper: CryptHelper, personalDataDao: PersonalDataDao,
                                      passportInteractor: PassportInteractor, retrofitFactory: RetrofitFactory): PersonalDataInteractor {
        // Receives the whole RetrofitFactory instead of a single service taken from it.
        return PersonalDataInteractor(context, cryptHelper, personalDataDao, passportInteractor, retrofitFactory)
    }

    @Provides
    @Singleton
    fun createPreferencesInteractor(widgetPreferencesDao: WidgetPreferencesDao, zoneManager: ZoneManager): PreferencesInteractor {
        return PreferencesInteractor(widgetPreferencesDao, zoneManager)
    }

    @Provides
    @Singleton
    fun createDriveAppInteractor(driveAppRemoteRepository: DriveAppRemoteRepository,
                                   locationManager: LocationManager,
                                   zoneManager: ZoneManager,
                                   driveAppUtils: DriveAppUtils,
                                   stationInteractor: StationInteractor,
                                   debugFeatureManagerImpl: DebugFeatureManagerImpl
    ): DriveAppInteractor {
        // DriveAppRemoteRepository and StationInteractor are both provided further down in this
        // module. Dagger builds them first because they are parameters here.
        return DriveAppInteractor(driveAppRemoteRepository, locationManager, zoneManager, driveAppUtils,
                stationInteractor, debugFeatureManagerImpl)
    }

    @Provides
    @Singleton
    fun createDriveAppRemoteRepository(passportInteractor: PassportInteractor, retrofitFactory: RetrofitFactory)
            : DriveAppRemoteRepository {

        // The repository uses PassportInteractor as its IAuthData and takes the drive service from
        // the shared RetrofitFactory.
        return DriveAppRemoteRepository(passportInteractor, retrofitFactory.driveApiService)
    }

    @Provides
    @Singleton
    fun createDriveAppUtils(context: Context): DriveAppUtils {
        return DriveAppUtils(context)
    }

    @Provides
    fun provideAuthData(passportInteractor: PassportInteractor): IAuthData {
        // This provider is unscoped, so it runs on every request. It still returns the singleton
        // PassportInteractor, so every IAuthData injection gets that same object. It compiles only
        // while PassportInteractor implements IAuthData.
        return passportInteractor
    }

    @Provides
    @Singleton
    fun createMusicAppInteractor(
        networkAvailabilityManager: NetworkAvailabilityManager,
        debugFeatureManagerImpl: DebugFeatureManagerImpl
    ): MusicAppInteractor {
        // MusicAppInteractor's init resets a Prefs flag. With singleton scope, that reset happens
        // once per component, not once per injection.
        return MusicAppInteractor(networkAvailabilityManager, debugFeatureManagerImpl)
    }

    @Provides
    @Singleton
    fun createSellingRemoteRepository(
        passportInteractor: PassportInteractor,
        sellingService: SellingService,
        analyticsAppInfo: AnalyticsAppInfo,
        debugFeatureManagerImplProvider: Provider<DebugFeatureManagerImpl>,
        defaultSellingHostProvider: Provider<DefaultSellingHostProvider>
    ): SellingRemoteRepository {
        // The host provider is resolved with get() a single time, while this singleton is being
        // built.
        return SellingRemoteRepository(passportInteractor, sellingService,
            null, defaultSellingHostProvider.get(), analyticsAppInfo)
    }

    @Provides
    @Singleton
    fun createServerSettingsInteractor(analytics: Analytics, raspApiService: RaspApiService, serverSettingsBus: ServerSettingsBus): ServerSettingsInteractor {
        return ServerSettingsInteractor(analytics, raspApiService, serverSettingsBus)
    }

    @Provides
    @Singleton
    fun createYAppAdOfTripSearchManager(
            driveAppInteractor: DriveAppInteractor,
            musicAppInteractor: MusicAppInteractor
    ): YAppAdOfTripSearchManager {
        // Combines the drive and music ad interactors provided above into one manager for the trip
        // search screen.
        return YAppAdOfTripSearchManager(driveAppInteractor, musicAppInteractor)
    }

    @Provides
    @Singleton
    fun createYDiskRemoteRepository(context: Context, passportInteractor: PassportInteractor): YDiskRemoteRepository {
        // The archive file sits in the app's internal files directory under a fixed name, so every
        // run uses the same path.
        return YDiskRemoteRepository(
            context, File(context.filesDir, "Favorites.arch"), passportInteractor)
    }

    @Provides
    @Singleton
    fun createRecentSearchInteractor(recentSearchDao: RecentSearchDao, stationDao: StationDao, zoneManager: ZoneManager): RecentSearchInteractor {
        return RecentSearchInteractor(recentSearchDao, stationDao, zoneManager)
    }

    @Provides
    @Singleton
    fun createStationInteractor(
            favoriteDao: FavoriteDao,
            stationDao: StationDao
    ): StationInteractor {
        // The arguments are given in a different order from this method's parameters: the
        // constructor takes stationDao first.
        return StationInteractor(stationDao, favoriteDao)
    }

    @Provides
    @Singleton
    fun createScheduledChangesInteractor(
            retrofitFactory: RetrofitFactory,
            passportInteractor: PassportInteractor
    ): ScheduledChangesInteractor {
        // Only the info center service is taken from the factory.
        return ScheduledChangesInteractor(retrofitFactory.infoCenterService, passportInteractor)
    }

    @Provides
    @Singleton
    fun createSubscribeNotificationsInteractor(
            passportInteractor: PassportInteractor,
            tripsInteractor: TripsInteractor,
            scheduledChangesInteractor: ScheduledChangesInteractor,
            subscribeNotificationsUtil: SubscribeNotificationsUtil,
            stationDao: StationDao,
            scheduleChangeDao: ScheduleChangeDao,
            retrofitFactory: RetrofitFactory,
            subscriptionBus: SubscriptionBus,
            tipsManager: TipsManager
    ): SubscribeNotificationsInteractor {
        // The info center service comes from the shared RetrofitFactory, as for the scheduled
        // changes interactor.
        return SubscribeNotificationsInteractor(passportInteractor, tripsInteractor, scheduledChangesInteractor,
                subscribeNotificationsUtil, stationDao, scheduleChangeDao, retrofitFactory.infoCenterService,
                subscriptionBus, tipsManager)
    }

    @Provides
    @Singleton
    fun createSupUserLoginInteractor(
            retrofitFactory: RetrofitFactory,
            passportInteractor: PassportInteractor
    ): SupUserLoginInteractor {
        // Only the sup API service is taken from the factory.
        return SupUserLoginInteractor(retrofitFactory.supApiService, passportInteractor)
    }

    @Provides
    @Singleton
    fun createTimetableInteractor(daoProvider: DaoProvider,
                                   serverSettingsInteractor: ServerSettingsInteractor,
                                   teaserInteractor: TeaserInteractor,
                                   retrofitFactory: RetrofitFactory
    ): TimetableInteractor {
        // The two DAOs come from DaoProvider's getters rather than being injected directly. The
        // whole factory is passed along as well.
        return TimetableInteractor(daoProvider.getStationThreadDao(),
                daoProvider.getStationDao(), serverSettingsInteractor, teaserInteractor, retrofitFactory)
    }

    @Provides
    @Singleton
    // FindMaxDiscountInTariffUseCase is internal; the JVM name stays the one the generated factory calls
    @JvmName("createTripsInteractor")
    internal fun createTripsInteractor(retrofitFactory: RetrofitFactory,
                              tripsRemoteRepository: TripsRemoteRepository,
                              tripSegmentDao: TripSegmentDao,
                              tariffInfoDao: TariffInfoDao,
                              reminderInteractor: ReminderInteractor,
                              serverSettingsInteractor: ServerSettingsInteractor,
                              teaserInteractor: TeaserInteractor,
                              sellingPartnerLocalRepository: SellingPartnerLocalRepository,
                              sellingTariffDao: SellingTariffDao,
                              tripDiscountRepository: TripDiscountRepository,
                              findMaxDiscountInTariffUseCase: FindMaxDiscountInTariffUseCase
    ): TripsInteractor {
        // TripsInteractor receives the rasp API service and also the full RetrofitFactory it came
        // from, as the last argument.
        return TripsInteractor(retrofitFactory.raspApiService, tripsRemoteRepository, tripSegmentDao, tariffInfoDao,
                reminderInteractor, serverSettingsInteractor, teaserInteractor, sellingPartnerLocalRepository,
                sellingTariffDao, tripDiscountRepository, findMaxDiscountInTariffUseCase, retrofitFactory)
    }

}
