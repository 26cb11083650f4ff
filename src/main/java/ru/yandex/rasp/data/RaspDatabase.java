/*
 * Declares the app's Room database: 36 entity classes that become its tables, schema version 59, a
 * chain of one-step automatic upgrades starting at 52, the type converters shared by all entities
 * and DAOs, and the abstract DAO accessors. Callers take DAOs from an instance of this class and
 * do all reads and writes through them. When an installed database is older, Room runs the listed
 * migrations in order before the first query. The nested spec class tells Room that the 54→55 step
 * drops two columns rather than renaming them.
 */
package ru.yandex.rasp.data;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.DeleteColumn;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.AutoMigrationSpec;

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
import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.converter.MarkerConverters;
import ru.yandex.rasp.data.model.CancelledSegmentInfo;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.OrderDetail;
import ru.yandex.rasp.data.model.PersonalData;
import ru.yandex.rasp.data.model.RecentSearch;
import ru.yandex.rasp.data.model.RecentStation;
import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.ReminderRingerConfig;
import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.data.model.ScheduleChange;
import ru.yandex.rasp.data.model.SellingPartner;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.Settlement;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.data.model.StationType;
import ru.yandex.rasp.data.model.Tag;
import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.Ticket;
import ru.yandex.rasp.data.model.TicketActivatingDevice;
import ru.yandex.rasp.data.model.TicketActivationInfoSync;
import ru.yandex.rasp.data.model.TrainKey;
import ru.yandex.rasp.data.model.TrainsStationEntity;
import ru.yandex.rasp.data.model.TrainsTicketEntity;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripDiscountEntity;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.TripSegmentSellingTariffCrossRef;
import ru.yandex.rasp.data.model.TripThread;
import ru.yandex.rasp.data.model.UgcAppreciate;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.data.model.ZonesSettlements;
import ru.yandex.rasp.data.model.ZonesStations;
import ru.yandex.rasp.data.model.marker.Marker;
import ru.yandex.rasp.data.model.tariff.TariffInfo;
import ru.yandex.rasp.data.model.widget.WidgetPreferences;

/**
 * Room checks at open that the on-disk schema matches these entities, so any change to an entity's
 * columns, keys or indexes needs a higher version and a matching migration, or Room reports an
 * error at open unless the builder allows a destructive fallback. Each entry steps one version, so
 * a database at 55 runs 55→56, 56→57, 57→58 and 58→59 in turn, and the last "to" must equal
 * version. Auto migrations diff exported schema files, so the JSON for each of these versions must
 * stay in the schema directory.
 */
@Database(entities = {
        RecentSearch.class,
        RecentStation.class,
        Station.class,
        Settlement.class,
        ZonesStations.class,
        ZonesSettlements.class,
        Zone.class,
        Reminder.class,
        Tag.class,
        Teaser.class,
        RtStation.class,
        TripThread.class,
        StationThread.class,
        Trip.class,
        TripSegment.class,
        Favorite.class,
        PersonalData.class,
        TrainKey.class,
        WidgetPreferences.class,
        UgcAppreciate.class,
        ScheduleChange.class,
        Marker.class,
        TariffInfo.class,
        ReminderRingerConfig.class,
        StationType.class,
        SellingPartner.class,
        SellingTariff.class,
        TripSegmentSellingTariffCrossRef.class,
        OrderDetail.class,
        Ticket.class,
        TicketActivatingDevice.class,
        TicketActivationInfoSync.class,
        CancelledSegmentInfo.class,
        TripDiscountEntity.class,
        TrainsStationEntity.class,
        TrainsTicketEntity.class
}, version = 59, autoMigrations = {
        @AutoMigration(from = 52, to = 53),
        @AutoMigration(from = 53, to = 54),
        @AutoMigration(from = 54, to = 55, spec = RaspDatabase.RemoveDiscountKeyColumnsFromTripSegmentAndTripThreadTables.class),
        @AutoMigration(from = 55, to = 56),
        @AutoMigration(from = 56, to = 57),
        @AutoMigration(from = 57, to = 58),
        @AutoMigration(from = 58, to = 59),
})
@TypeConverters({Converters.class, MarkerConverters.class})
public abstract class RaspDatabase extends RoomDatabase {

    // Room supplies these implementations. Not every entity has an accessor here, for example
    // Ticket and UgcAppreciate.
    public abstract RecentSearchDao recentSearchDao();
    // Room matches accessors by return type, not by name or order, and each return type must be a
    // Room DAO type. An entity with no accessor can still be read or written through SQL in
    // another DAO.
    public abstract RecentStationDao recentStationDao();
    public abstract StationDao stationDao();
    public abstract SettlementsDao settlementsDao();
    public abstract ZonesStationsDao zonesStationsDao();
    public abstract ZonesSettlementsDao zonesSettlementsDao();
    public abstract ZoneDao zoneDao();
    public abstract ReminderDao reminderDao();
    public abstract TagsDao tagsDao();
    public abstract RtStationDao rtStationDao();
    public abstract TeaserDao teaserDao();
    public abstract TripSegmentDao tripSegmentDao();
    public abstract TripThreadDao tripThreadDao();
    public abstract FavoriteDao favoriteDao();
    public abstract PersonalDataDao personalDataDao();
    public abstract MarkerDao markerDao();
    public abstract WidgetPreferencesDao widgetPreferencesDao();
    public abstract TrainKeyDao trainKeyDao();
    public abstract TripDao tripDao();
    public abstract OrderDetailDao orderDetailDao();
    public abstract TariffInfoDao tariffInfoDao();
    public abstract StationTypeDao stationTypeDao();
    public abstract StationThreadDao stationThreadDao();
    public abstract ReminderRingerConfigDao reminderRingerConfigDao();
    public abstract SellingPartnerDao sellingPartnerDao();
    public abstract SellingTariffDao sellingTariffDao();
    public abstract TripSegmentSellingTariffCrossRefDao tripSegmentSellingTariffCrossRefDao();
    public abstract CancelledSegmentInfoDao cancelledSegmentInfoDao();
    public abstract TicketActivationInfoSyncDao ticketActivationInfoSyncDao();
    public abstract FavoriteTripDao favoriteTripDao();
    public abstract RecentlySelectedTrainsStationDao recentlySelectedTrainsStationDao();
    public abstract TripDiscountDao tripDiscountDao();
    public abstract TrainsTicketDao trainsTicketDao();
    public abstract ScheduleChangeDao scheduleChangeDao();

    // Room's schema diff cannot tell a dropped column from a renamed one, so the 54→55 step needs
    // this spec. Declaring both drops lets Room rebuild trip_segment and trip_thread without
    // discount_key and then call this class's onPostMigrate, which is left as the empty default.
    // The class must keep a no-argument constructor, because the migration creates it with new.
    @DeleteColumn.Entries({
            // These columns were added at 53 and 54, and the table and column names must match the
            // version-54 schema exactly.
            @DeleteColumn(tableName = "trip_segment", columnName = "discount_key"),
            @DeleteColumn(tableName = "trip_thread", columnName = "discount_key")
    })
    static class RemoveDiscountKeyColumnsFromTripSegmentAndTripThreadTables implements AutoMigrationSpec {
    }
}
