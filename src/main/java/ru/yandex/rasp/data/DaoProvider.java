/*
 * Process-wide lazy cache of Room DAOs. The single static instance must first receive a
 * DatabaseProvider and a DateProvider through initialize(). Each getter then checks that this
 * happened, fetches its DAO from databaseProvider.getDatabase() on first use, stores it in a field
 * and returns that same object on later calls. initialize() refuses a second call once a provider
 * is set, so the cached DAOs come from the provider given at that time. getWritableDatabase is the
 * one accessor that goes to the database on every call without caching.
 */
package ru.yandex.rasp.data;

import androidx.sqlite.db.SupportSQLiteDatabase;

import ru.yandex.rasp.data.Dao.CancelledSegmentInfoDao;
import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.FavoriteTripDao;
import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.data.Dao.OrderDetailDao;
import ru.yandex.rasp.data.Dao.PersonalDataDao;
import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.Dao.RecentStationDao;
import ru.yandex.rasp.data.Dao.RecentlySelectedTrainsStationDao;
import ru.yandex.rasp.data.Dao.ReminderDao;
import ru.yandex.rasp.data.Dao.ReminderRingerConfigDao;
import ru.yandex.rasp.data.Dao.RtStationDao;
import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.data.Dao.SellingPartnerDao;
import ru.yandex.rasp.data.Dao.SellingTariffDao;
import ru.yandex.rasp.data.Dao.SettlementsDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.StationThreadDao;
import ru.yandex.rasp.data.Dao.StationTypeDao;
import ru.yandex.rasp.data.Dao.TagsDao;
import ru.yandex.rasp.data.Dao.TariffInfoDao;
import ru.yandex.rasp.data.Dao.TeaserDao;
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao;
import ru.yandex.rasp.data.Dao.TrainKeyDao;
import ru.yandex.rasp.data.Dao.TrainsTicketDao;
import ru.yandex.rasp.data.Dao.TripDao;
import ru.yandex.rasp.data.Dao.TripDiscountDao;
import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.data.Dao.TripSegmentSellingTariffCrossRefDao;
import ru.yandex.rasp.data.Dao.TripThreadDao;
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao;
import ru.yandex.rasp.data.Dao.ZonesStationsDao;

public class DaoProvider {

    /**
     * Created eagerly at class load; the protected constructor allows subclasses, but getInstance
     * only ever hands out this object.
     */
    private static final DaoProvider instance = new DaoProvider();

    /**
     * Used only to configure FavoriteDao when it is first fetched.
     */
    private DateProvider dateProvider;

    /**
     * Doubles as the initialization flag: null means initialize() has not run, or ran with a null
     * provider, and every getter then throws.
     */
    private DatabaseProvider databaseProvider;
    /**
     * Each DAO field from here down starts null and is set by its getter on the first call, after
     * which the getter returns it without touching the database again.
     */
    private ZoneDao zoneDao;
    private ZonesStationsDao zonesStationsDao;
    private ZonesSettlementsDao zonesSettlementsDao;
    private CancelledSegmentInfoDao cancelledSegmentInfoDao;
    private FavoriteDao favoriteDao;
    private FavoriteTripDao favoriteTripDao;
    private MarkerDao markerDao;
    private OrderDetailDao orderDetailDao;
    private PersonalDataDao personalDataDao;
    private RtStationDao rtStationDao;
    private RecentSearchDao recentSearchDao;
    private RecentStationDao recentStationDao;
    private ReminderDao reminderDao;
    private ReminderRingerConfigDao reminderRingerConfigDao;
    private ScheduleChangeDao scheduleChangeDao;
    private SellingPartnerDao sellingPartnerDao;
    private SellingTariffDao sellingTariffDao;
    private SettlementsDao settlementsDao;
    private StationDao stationDao;
    private StationThreadDao stationThreadDao;
    private StationTypeDao stationTypeDao;
    private TagsDao tagsDao;
    private TariffInfoDao tariffInfoDao;
    private TeaserDao teaserDao;
    private TicketActivationInfoSyncDao ticketActivationInfoSyncDao;
    private TrainKeyDao trainKeyDao;
    private TrainsTicketDao trainsTicketDao;
    private TripDao tripDao;
    private TripDiscountDao tripDiscountDao;
    private TripSegmentDao tripSegmentDao;
    private TripSegmentSellingTariffCrossRefDao tripSegmentSellingTariffCrossRefDao;
    private TripThreadDao tripThreadDao;
    private WidgetPreferencesDao widgetPreferencesDao;
    private RecentlySelectedTrainsStationDao recentlySelectedTrainsStationDao;

    /**
     * Empty; the state is supplied later through initialize rather than at construction.
     */
    protected DaoProvider() {

    }

    /**
     * Must run before any getter. A second call throws IllegalStateException because
     * databaseProvider is already set; if the databaseProvider passed is null, the guard stays
     * open and a later call is accepted. dateProvider is not checked, so a null one is stored as
     * is.
     */
    public static void initialize(DatabaseProvider databaseProvider, DateProvider dateProvider) {
        if (instance.databaseProvider != null) {
            throw new IllegalStateException("DaoProvider has been already initialized.");
        }
        instance.databaseProvider = databaseProvider;
        instance.dateProvider = dateProvider;
    }

    /**
     * Called first in every getter, so a call made before initialize fails with
     * IllegalStateException instead of a NullPointerException on databaseProvider.
     */
    private void checkInitialized() {
        if (databaseProvider == null) {
            throw new IllegalStateException("DaoProvider hasn't been initialized. " +
                    "Call initialize(Context) until calling any other method.");
        }
    }

    /**
     * Performs no initialization check; calling a getter on the returned object is what enforces
     * the initialize-first order.
     */
    public static DaoProvider getInstance() {
        return instance;
    }

    /**
     * Example of the shared pattern: the first call after initialize passes the check, finds
     * tripDao null, asks getDatabase() for tripDao() and stores it; a second call finds the field
     * set and returns the same object without calling getDatabase().
     */
    public TripDao getTripDao() {
        checkInitialized();
        if (tripDao == null) {
            tripDao = databaseProvider.getDatabase().tripDao();
        }
        return tripDao;
    }

    /**
     * The discount DAO follows the same fetch-once-then-reuse steps as getTripDao.
     */
    public TripDiscountDao getTripDiscountDao() {
        checkInitialized();
        if (tripDiscountDao == null) {
            tripDiscountDao = databaseProvider.getDatabase().tripDiscountDao();
        }
        return tripDiscountDao;
    }

    /**
     * Cached after the first call; later calls skip getDatabase() entirely.
     */
    public TripSegmentDao getTripSegmentDao() {
        checkInitialized();
        if (tripSegmentDao == null) {
            tripSegmentDao = databaseProvider.getDatabase().tripSegmentDao();
        }
        return tripSegmentDao;
    }

    /**
     * Cross-reference DAO, obtained from the database once and then returned from the field.
     */
    public TripSegmentSellingTariffCrossRefDao getTripSegmentSellingTariffCrossRefDao() {
        checkInitialized();
        if (tripSegmentSellingTariffCrossRefDao == null) {
            tripSegmentSellingTariffCrossRefDao = databaseProvider.getDatabase().tripSegmentSellingTariffCrossRefDao();
        }
        return tripSegmentSellingTariffCrossRefDao;
    }

    /**
     * Throws IllegalStateException before initialize; otherwise returns the cached thread DAO,
     * fetching it only the first time.
     */
    public TripThreadDao getTripThreadDao() {
        checkInitialized();
        if (tripThreadDao == null) {
            tripThreadDao = databaseProvider.getDatabase().tripThreadDao();
        }
        return tripThreadDao;
    }

    /**
     * Widget preferences DAO, fetched on first use and reused afterwards.
     */
    public WidgetPreferencesDao getWidgetPreferencesDao() {
        checkInitialized();
        if (widgetPreferencesDao == null) {
            widgetPreferencesDao = databaseProvider.getDatabase().widgetPreferencesDao();
        }
        return widgetPreferencesDao;
    }

    /**
     * Not cached: each call goes through getDatabase().getOpenHelper() to the writable SQLite
     * handle, which also makes Room open the database if it is not open yet, running creation or
     * migrations on the calling thread.
     */
    public SupportSQLiteDatabase getWritableDatabase() {
        checkInitialized();
        return databaseProvider.getDatabase().getOpenHelper().getWritableDatabase();
    }

    /**
     * The zone DAO is memoized in zoneDao the first time it is requested.
     */
    public ZoneDao getZoneDao() {
        checkInitialized();
        if (zoneDao == null) {
            zoneDao = databaseProvider.getDatabase().zoneDao();
        }
        return zoneDao;
    }

    public ZonesSettlementsDao getZonesSettlementsDao() {
        checkInitialized();
        if (zonesSettlementsDao == null) {
            zonesSettlementsDao = databaseProvider.getDatabase().zonesSettlementsDao();
        }
        return zonesSettlementsDao;
    }

    public ZonesStationsDao getZonesStationsDao() {
        checkInitialized();
        if (zonesStationsDao == null) {
            zonesStationsDao = databaseProvider.getDatabase().zonesStationsDao();
        }
        return zonesStationsDao;
    }

    /**
     * Same lazy fetch; the cancelled-segment DAO is requested from the database at most once while
     * the field stays set.
     */
    public CancelledSegmentInfoDao getCancelledSegmentInfoDao() {
        checkInitialized();
        if (cancelledSegmentInfoDao == null) {
            cancelledSegmentInfoDao = databaseProvider.getDatabase().cancelledSegmentInfoDao();
        }
        return cancelledSegmentInfoDao;
    }

    /**
     * The only getter with an extra step: the newly fetched FavoriteDao receives the stored
     * dateProvider, so later calls reuse a DAO that is already configured.
     */
    public FavoriteDao getFavoriteDao() {
        checkInitialized();
        if (favoriteDao == null) {
            favoriteDao = databaseProvider.getDatabase().favoriteDao();
            // Runs inside the null check, so setDateProvider is applied once per cached DAO, with
            // whatever dateProvider initialize received, null included.
            favoriteDao.setDateProvider(dateProvider);
        }
        return favoriteDao;
    }

    public FavoriteTripDao getFavoriteTripDao() {
        checkInitialized();
        if (favoriteTripDao == null) {
            favoriteTripDao = databaseProvider.getDatabase().favoriteTripDao();
        }
        return favoriteTripDao;
    }

    public MarkerDao getMarkerDao() {
        checkInitialized();
        if (markerDao == null) {
            markerDao = databaseProvider.getDatabase().markerDao();
        }
        return markerDao;
    }

    public OrderDetailDao getOrderDetailDao() {
        checkInitialized();
        if (orderDetailDao == null) {
            orderDetailDao = databaseProvider.getDatabase().orderDetailDao();
        }
        return orderDetailDao;
    }

    /**
     * Personal data DAO, fetched lazily like the others and kept for reuse.
     */
    public PersonalDataDao getPersonalDataDao() {
        checkInitialized();
        if (personalDataDao == null) {
            personalDataDao = databaseProvider.getDatabase().personalDataDao();
        }
        return personalDataDao;
    }

    public RtStationDao getRtStationDao() {
        checkInitialized();
        if (rtStationDao == null) {
            rtStationDao = databaseProvider.getDatabase().rtStationDao();
        }
        return rtStationDao;
    }

    public RecentSearchDao getRecentSearchDao() {
        checkInitialized();
        if (recentSearchDao == null) {
            recentSearchDao = databaseProvider.getDatabase().recentSearchDao();
        }
        return recentSearchDao;
    }

    /**
     * The recent-station DAO object returned here is the same one on every call after the first.
     */
    public RecentStationDao getRecentStationDao() {
        checkInitialized();
        if (recentStationDao == null) {
            recentStationDao = databaseProvider.getDatabase().recentStationDao();
        }
        return recentStationDao;
    }

    public RecentlySelectedTrainsStationDao getRecentlySelectedTrainsStationDao() {
        checkInitialized();
        if (recentlySelectedTrainsStationDao == null) {
            recentlySelectedTrainsStationDao = databaseProvider.getDatabase().recentlySelectedTrainsStationDao();
        }
        return recentlySelectedTrainsStationDao;
    }

    /**
     * Reminder DAO, requested from the database only while the field is still null.
     */
    public ReminderDao getReminderDao() {
        checkInitialized();
        if (reminderDao == null) {
            reminderDao = databaseProvider.getDatabase().reminderDao();
        }
        return reminderDao;
    }

    public ReminderRingerConfigDao getReminderRingerConfigDao() {
        checkInitialized();
        if (reminderRingerConfigDao == null) {
            reminderRingerConfigDao = databaseProvider.getDatabase().reminderRingerConfigDao();
        }
        return reminderRingerConfigDao;
    }

    public ScheduleChangeDao getScheduleChangeDao() {
        checkInitialized();
        if (scheduleChangeDao == null) {
            scheduleChangeDao = databaseProvider.getDatabase().scheduleChangeDao();
        }
        return scheduleChangeDao;
    }

    /**
     * Selling partner DAO, cached after its first lookup.
     */
    public SellingPartnerDao getSellingPartnerDao() {
        checkInitialized();
        if (sellingPartnerDao == null) {
            sellingPartnerDao = databaseProvider.getDatabase().sellingPartnerDao();
        }
        return sellingPartnerDao;
    }

    public SellingTariffDao getSellingTariffDao() {
        checkInitialized();
        if (sellingTariffDao == null) {
            sellingTariffDao = databaseProvider.getDatabase().sellingTariffDao();
        }
        return sellingTariffDao;
    }

    public SettlementsDao getSettlementsDao() {
        checkInitialized();
        if (settlementsDao == null) {
            settlementsDao = databaseProvider.getDatabase().settlementsDao();
        }
        return settlementsDao;
    }

    /**
     * The station DAO is fetched on first access and then served from stationDao.
     */
    public StationDao getStationDao() {
        checkInitialized();
        if (stationDao == null) {
            stationDao = databaseProvider.getDatabase().stationDao();
        }
        return stationDao;
    }

    public StationThreadDao getStationThreadDao() {
        checkInitialized();
        if (stationThreadDao == null) {
            stationThreadDao = databaseProvider.getDatabase().stationThreadDao();
        }
        return stationThreadDao;
    }

    public StationTypeDao getStationTypeDao() {
        checkInitialized();
        if (stationTypeDao == null) {
            stationTypeDao = databaseProvider.getDatabase().stationTypeDao();
        }
        return stationTypeDao;
    }

    public TagsDao getTagsDao() {
        checkInitialized();
        if (tagsDao == null) {
            tagsDao = databaseProvider.getDatabase().tagsDao();
        }
        return tagsDao;
    }

    /**
     * Tariff info DAO, memoized the same way as getTripDao.
     */
    public TariffInfoDao getTariffInfoDao() {
        checkInitialized();
        if (tariffInfoDao == null) {
            tariffInfoDao = databaseProvider.getDatabase().tariffInfoDao();
        }
        return tariffInfoDao;
    }

    public TeaserDao getTeaserDao() {
        checkInitialized();
        if (teaserDao == null) {
            teaserDao = databaseProvider.getDatabase().teaserDao();
        }
        return teaserDao;
    }

    public TicketActivationInfoSyncDao getTicketActivationInfoSyncDao() {
        checkInitialized();
        if (ticketActivationInfoSyncDao == null) {
            ticketActivationInfoSyncDao = databaseProvider.getDatabase().ticketActivationInfoSyncDao();
        }
        return ticketActivationInfoSyncDao;
    }

    public TrainKeyDao getTrainKeyDao() {
        checkInitialized();
        if (trainKeyDao == null) {
            trainKeyDao = databaseProvider.getDatabase().trainKeyDao();
        }
        return trainKeyDao;
    }

    /**
     * Trains ticket DAO, the last of the lazily cached DAOs; it still requires initialize to have
     * run first.
     */
    public TrainsTicketDao getTrainsTicketDao() {
        checkInitialized();
        if (trainsTicketDao == null) {
            trainsTicketDao = databaseProvider.getDatabase().trainsTicketDao();
        }
        return trainsTicketDao;
    }
}
