/*
 * Hands out the app's DAO objects by delegating each request to a DaoProvider.
 * provideDaoProvider() obtains that provider through DaoProvider.getInstance(), and every other
 * method takes a provider as an argument and returns the matching DAO from it. The module has no
 * fields, so its methods can be called in any order, and for the same provider they return
 * whatever that provider returns. The DaoModule_*Factory classes call these methods with the
 * DaoProvider their own provider yields and reject a null result.
 */
package ru.yandex.rasp.db;

import ru.yandex.rasp.data.Dao.CancelledSegmentInfoDao;
import ru.yandex.rasp.data.Dao.FavoriteDao;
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
import ru.yandex.rasp.data.Dao.TrainsTicketDao;
import ru.yandex.rasp.data.Dao.TripDao;
import ru.yandex.rasp.data.Dao.TripDiscountDao;
import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.data.Dao.TripThreadDao;
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Holds no state of its own. Whether a DAO is shared or built on each call is decided by
 * DaoProvider, not here.
 */
public class DaoModule {

    /**
     * Delegates straight to the argument; a null DaoProvider throws NullPointerException before
     * any DAO is looked up, and the same holds for every getter below.
     */
    public TripThreadDao getTripThreadDao(DaoProvider daoProvider) {
        return daoProvider.getTripThreadDao();
    }

    public WidgetPreferencesDao getWidgetPreferencesDao(DaoProvider daoProvider) {
        return daoProvider.getWidgetPreferencesDao();
    }

    public ZoneDao getZoneDao(DaoProvider daoProvider) {
        return daoProvider.getZoneDao();
    }

    public ZonesSettlementsDao getZonesSettlementsDao(DaoProvider daoProvider) {
        return daoProvider.getZonesSettlementsDao();
    }

    /**
     * The only method here that takes no DaoProvider: it reaches one through the static
     * DaoProvider.getInstance() call, so the module needs no constructor arguments to supply the
     * provider the other methods expect.
     */
    public DaoProvider provideDaoProvider() {
        return DaoProvider.getInstance();
    }

    public FavoriteDao getFavoriteDao(DaoProvider daoProvider) {
        return daoProvider.getFavoriteDao();
    }

    /**
     * Used by DaoModule_GetCancelledSegmentInfoDaoFactory, which null-checks the result, so a null
     * from the provider surfaces there as an exception rather than as a null DAO.
     */
    public CancelledSegmentInfoDao getCancelledSegmentInfoDao(DaoProvider daoProvider) {
        return daoProvider.getCancelledSegmentInfoDao();
    }

    public TicketActivationInfoSyncDao getTicketActivationInfoSyncDao(DaoProvider daoProvider) {
        return daoProvider.getTicketActivationInfoSyncDao();
    }

    public MarkerDao getMarkerDao(DaoProvider daoProvider) {
        return daoProvider.getMarkerDao();
    }

    public OrderDetailDao getOrderDetailDao(DaoProvider daoProvider) {
        return daoProvider.getOrderDetailDao();
    }

    public PersonalDataDao getPersonalDataDao(DaoProvider daoProvider) {
        return daoProvider.getPersonalDataDao();
    }

    public RecentSearchDao getRecentSearchDao(DaoProvider daoProvider) {
        return daoProvider.getRecentSearchDao();
    }

    public RecentStationDao getRecentStationDao(DaoProvider daoProvider) {
        return daoProvider.getRecentStationDao();
    }

    /**
     * A null from the provider reaches direct callers of this method unchanged; callers going
     * through the matching factory get a NullPointerException instead.
     */
    public RecentlySelectedTrainsStationDao getRecentlySelectedTrainsStationDao(DaoProvider daoProvider) {
        return daoProvider.getRecentlySelectedTrainsStationDao();
    }

    /**
     * Reminder and ringer-config DAOs come from separate calls, so a caller needing both must pass
     * the same DaoProvider to each to get them from one source.
     */
    public ReminderDao getReminderDao(DaoProvider daoProvider) {
        return daoProvider.getReminderDao();
    }

    public ReminderRingerConfigDao getReminderRingerConfigDao(DaoProvider daoProvider) {
        return daoProvider.getReminderRingerConfigDao();
    }

    public RtStationDao getRtStationDao(DaoProvider daoProvider) {
        return daoProvider.getRtStationDao();
    }

    public ScheduleChangeDao getScheduleChangeDao(DaoProvider daoProvider) {
        return daoProvider.getScheduleChangeDao();
    }

    public SellingPartnerDao getSellingPartnerDao(DaoProvider daoProvider) {
        return daoProvider.getSellingPartnerDao();
    }

    public SellingTariffDao getSellingTariffDao(DaoProvider daoProvider) {
        return daoProvider.getSellingTariffDao();
    }

    /**
     * Settlement lookups are separate from ZonesSettlementsDao above; each comes from its own
     * DaoProvider accessor.
     */
    public SettlementsDao getSettlementsDao(DaoProvider daoProvider) {
        return daoProvider.getSettlementsDao();
    }

    public StationDao getStationDao(DaoProvider daoProvider) {
        return daoProvider.getStationDao();
    }

    public StationThreadDao getStationThreadDao(DaoProvider daoProvider) {
        return daoProvider.getStationThreadDao();
    }

    public StationTypeDao getStationTypeDao(DaoProvider daoProvider) {
        return daoProvider.getStationTypeDao();
    }

    public TagsDao getTagsDao(DaoProvider daoProvider) {
        return daoProvider.getTagsDao();
    }

    public TariffInfoDao getTariffInfoDao(DaoProvider daoProvider) {
        return daoProvider.getTariffInfoDao();
    }

    public TeaserDao getTeaserDao(DaoProvider daoProvider) {
        return daoProvider.getTeaserDao();
    }

    public TrainsTicketDao getTrainsTicketDao(DaoProvider daoProvider) {
        return daoProvider.getTrainsTicketDao();
    }

    public TripDao getTripDao(DaoProvider daoProvider) {
        return daoProvider.getTripDao();
    }

    public TripDiscountDao getTripDiscountDao(DaoProvider daoProvider) {
        return daoProvider.getTripDiscountDao();
    }

    /**
     * Like the getters above, it adds no caching, validation or conversion: the result is exactly
     * what DaoProvider.getTripSegmentDao() returns.
     */
    public TripSegmentDao getTripSegmentDao(DaoProvider daoProvider) {
        return daoProvider.getTripSegmentDao();
    }
}
