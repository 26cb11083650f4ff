/*
 * A Room entity for a saved station-to-station route, keyed by the route id together with the
 * owner uid, so one owner holds at most one row per direction. The companion helpers build route
 * ids as "departure_arrival", and a reverse id just swaps the two parts. Fields marked @Ignore
 * hold stations and trip data in memory only and are never written to the table. equals and
 * hashCode cover only the primary-constructor fields, so timestamps and in-memory data do not
 * affect equality.
 */
package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@Entity(tableName = Favorite.TABLE_NAME, primaryKeys = ["favorite_id", "owner_uid"])
data class Favorite(
    @ColumnInfo(name = "favorite_id")
    var id: String,

    /**
     * Id станции откуда.
     */
    @ColumnInfo(name = "departure_station_id")
    var departureStationId: String,

    /**
     * Id станции куда.
     */
    @ColumnInfo(name = "arrival_station_id")
    var arrivalStationId: String,

    /**
     * Статус избранного:
     * [Favorite.STATUS_NEW]
     * [Favorite.STATUS_LOADING]
     * [Favorite.STATUS_ERROR]
     * [Favorite.STATUS_LOADED]
     */
    @ColumnInfo(name = "status")
    var status: Int = 0,
    /**
     * Наличие обратного избранного. 1 - существует, 0 - нет.
     */
    @ColumnInfo(name = "has_reverse")
    var hasReverse: Boolean = false,
    /**
     * Флаг удалённого. 1 - удалено, 0 - нет.
     */
    @ColumnInfo(name = "deleted_mark")
    var deletedMark: Boolean = false,
    /**
     * Порядок в списке (0 - первый).
     */
    @ColumnInfo(name = "item_order")
    var order: Int = 0,
    @ColumnInfo(name = "owner_uid")
    var ownerUid: Long = 0,
    @ColumnInfo(name = "is_archived")
    var isArchived: Boolean = false
) : Serializable {

    /**
     * Время последнего успешного обновления инфы о поездах по нему.
     */
    @ColumnInfo(name = "last_update")
    var lastUpdate: Long = 0

    @Ignore
    var todayTrip: FavoriteTrip? = null

    @Ignore
    var hasAllDaysTrip: Boolean = false

    /*
     Update for separate sync
     */
    @ColumnInfo(name = "updated_at_for_sync")
    var updatedAtForSync = 0L

    @Ignore
    var departureStation: Station? = null
    @Ignore
    var arrivalStation: Station? = null

    /**
     * Builds a favorite from Station objects. The id comes from the two station ids, the stations
     * are kept in memory, and the sync stamp is the current time. status, order and ownerUid keep
     * their defaults, so status starts as STATUS_NEW.
     */
    @Ignore
    public constructor (
        departureStation: Station,
        arrivalStation: Station
    ) : this(
        id = makeFavoriteId(departureStation.id, arrivalStation.id),
        departureStationId = departureStation.id,
        arrivalStationId = arrivalStation.id
    ) {
        this.departureStation = departureStation
        this.arrivalStation = arrivalStation
        this.updatedAtForSync = System.currentTimeMillis();
    }

    /**
     * A variant that takes ids instead of Station objects. The caller supplies the sync stamp and
     * the order rather than reading the clock.
     */
    @Ignore
    constructor(
        departureStationId: String,
        arrivalStationId: String,
        updatedAtForSync: Long,
        order: Int,
        isArchived: Boolean = false,
    ) : this (
        id = makeFavoriteId(departureStationId, arrivalStationId),
        departureStationId = departureStationId,
        arrivalStationId = arrivalStationId,
        order = order,
        isArchived = isArchived
    ) {
        this.updatedAtForSync = updatedAtForSync;
    }

    /**
     * True when lastUpdate lies within one day (86,400,000 ms) of now in either direction, because
     * the difference is taken as absolute. A favorite never updated, with lastUpdate 0, is not
     * actual.
     */
    fun isActual(): Boolean {
        return abs(lastUpdate - System.currentTimeMillis()) < TimeUnit.DAYS.toMillis(1)
    }

    /**
     * Возвращает id обратного направления этого избранного.
     */
    fun getReverseId(): String {
        // Swaps the stored ids, so a favorite with departure "s1" and arrival "s2" yields "s2_s1".
        // It never parses the id, unlike the companion version.
        return makeFavoriteId2(arrivalStationId, departureStationId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Favorite) return false

        if (id != other.id) return false
        if (departureStationId != other.departureStationId) return false
        if (arrivalStationId != other.arrivalStationId) return false
        if (status != other.status) return false
        if (hasReverse != other.hasReverse) return false
        if (deletedMark != other.deletedMark) return false
        if (order != other.order) return false
        if (ownerUid != other.ownerUid) return false
        if (isArchived != other.isArchived) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal objects always share a hash.
        var result = id.hashCode()
        result = 31 * result + departureStationId.hashCode()
        result = 31 * result + arrivalStationId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + hasReverse.hashCode()
        result = 31 * result + deletedMark.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + ownerUid.hashCode()
        result = 31 * result + isArchived.hashCode()
        return result
    }

    companion object {

        const val TABLE_NAME = "favorite"

        /**
         * Codes stored in the status column. The default value 0 means STATUS_NEW.
         */
        const val STATUS_NEW = 0

        const val STATUS_LOADING = 1

        const val STATUS_ERROR = 2

        const val STATUS_LOADED = 3

        const val TRIGGER_DELETE_TAG_ON_FAV_DELETE = "delete_tag_on_fav_delete"

        @JvmStatic
        fun getReverseId(favoriteId: String): String {
            return reverseIdFromId(favoriteId)
        }

        @JvmStatic
        fun makeFavoriteId(departureStationId: String, arrivalStationId: String): String {
            return makeFavoriteId2(departureStationId, arrivalStationId)
        }

        @JvmStatic
        fun makeReverseId(departureStationId: String, arrivalStationId: String): String {
            return makeReverseId2(departureStationId, arrivalStationId)
        }

        /**
         * Возвращает id обратного направления избранного.
         * @param favoriteId id избранного
         * @return id обратного направления избранного.
         */
        fun reverseIdFromId(favoriteId: String): String {
            // Expects exactly one underscore: "s1_s2" splits into two parts and returns "s2_s1".
            // An id with no underscore, or with an underscore inside a station id, gives a
            // different part count and throws.
            val ids = favoriteId.split("_")

            if (ids.size != 2) {
                throw IllegalArgumentException("Incorrect Favorite Id format.")
            }

            return makeReverseId2(ids[0], ids[1])
        }

        fun makeFavoriteId2(departureStationId: String, arrivalStationId: String): String {
            // Joins the two ids with a single underscore, the separator that the parsing in
            // reverseIdFromId depends on.
            return "${departureStationId}_$arrivalStationId"
        }

        fun makeReverseId2(departureStationId: String, arrivalStationId: String): String {
            return makeFavoriteId2(arrivalStationId, departureStationId) // здесь перекрестное использование
        }

    }
}
