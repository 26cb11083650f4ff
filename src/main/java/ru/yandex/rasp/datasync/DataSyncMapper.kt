/*
 * Converts between local Favorite objects and the records of the remote "favorites" collection, in
 * both directions. On the way out, toDeltaRequest groups a FavoriteDelta's insert, update and
 * delete lists into RecordChange entries, each carrying a full set of SET field changes built by
 * toFieldChanges. On the way in, fromSnapshot turns snapshot records back into Favorites. Station
 * ids are rewritten in both directions, so the remote form has a "city" prefix and the local form
 * has a "-meta" suffix.
 */
package ru.yandex.rasp.datasync

import android.os.Build
import java.util.Calendar
import java.util.Date
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.datasync.model.CollectionField
import ru.yandex.rasp.datasync.model.DeltaRequest
import ru.yandex.rasp.datasync.model.FavoriteDelta
import ru.yandex.rasp.datasync.model.FieldChange
import ru.yandex.rasp.datasync.model.FieldChangeType
import ru.yandex.rasp.datasync.model.FieldChangeValue
import ru.yandex.rasp.datasync.model.RecordChange
import ru.yandex.rasp.datasync.model.RecordChangeType
import ru.yandex.rasp.datasync.model.SnapshotResponse
import ru.yandex.rasp.util.TimeUtil

class DataSyncMapper(private val analyticsAppInfo: AnalyticsAppInfo) {

    companion object {
        private const val COLLECTION_ID = "favorites"
        private const val META_ID = "-meta"
        private const val CITY_ID = "city"
        private const val FORMATTED_FAVORITE_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"
    }

    /**
     * Moves a trailing "-meta" to a leading "city", so "123-meta" becomes "city123"; an id without
     * "-meta" is returned unchanged.
     */
    private fun suburbanToCityId(suburbanId: String): String = suburbanId.replace(Regex("(.*)$META_ID"), "$CITY_ID$1")

    /**
     * Inverse of suburbanToCityId: "city123" becomes "123-meta", and an id without "city" is left
     * as is.
     */
    private fun cityToSuburbanId(dataSyncId: String): String = dataSyncId.replace(Regex("$CITY_ID(.*)"), "$1$META_ID")

    /**
     * Builds one pipe-separated string from the OS release, a fixed app build label and the
     * analytics device id, and sends it with every inserted or updated record.
     */
    private fun buildDeviceInfo() = StringBuilder().apply {
        append("Android ${Build.VERSION.RELEASE}")
        append("|3.69.0(35000056)")
        append("|deviceId=${analyticsAppInfo.deviceId}")
    }.toString()

    /**
     * Every field is sent as SET, so an insert or update always overwrites all six remote fields
     * rather than only the ones that changed.
     */
    private fun toFieldChanges(favorite: Favorite): List<FieldChange> {
        val fromStationField = FieldChange(
            FieldChangeType.SET,
            CollectionField.FROM_STATION,
            FieldChangeValue.ofString(suburbanToCityId(favorite.departureStationId))
        )
        val toStationField = FieldChange(
            FieldChangeType.SET,
            CollectionField.TO_STATION,
            FieldChangeValue.ofString(suburbanToCityId(favorite.arrivalStationId))
        )
        // If the sync timestamp cannot be formatted, the current time is used instead, and an
        // empty string is the last resort.
        val formattedDate: String = TimeUtil.formatDateWithPattern(
            Date(favorite.updatedAtForSync),
            FORMATTED_FAVORITE_DATE
        )
            ?: TimeUtil.formatDateWithPattern(Calendar.getInstance().time, FORMATTED_FAVORITE_DATE)
            ?: ""
        val lastUpdatedField = FieldChange(
            FieldChangeType.SET,
            CollectionField.LAST_UPDATED_AT,
            FieldChangeValue.ofDatetime(formattedDate)
        )
        val isRemovedField = FieldChange(
            FieldChangeType.SET,
            CollectionField.IS_REMOVED,
            FieldChangeValue.ofBoolean(favorite.isArchived)
        )
        val sortIndexField = FieldChange(
            FieldChangeType.SET,
            CollectionField.SORT_INDEX,
            FieldChangeValue.ofInteger(favorite.order)
        )
        val deviceInfoField = FieldChange(
            FieldChangeType.SET,
            CollectionField.DEVICE_INFO,
            FieldChangeValue.ofString(buildDeviceInfo())
        )

        return listOf<FieldChange>(
            fromStationField, toStationField, lastUpdatedField, isRemovedField, sortIndexField, deviceInfoField
        )
    }

    /**
     * The record id is built from the converted (city-form) station ids, so it matches how
     * fromSnapshot reads the ids back. DELETE records carry no fields, because only the id is
     * needed.
     */
    private fun toRecordChanges(recordChangeType: RecordChangeType, favorites: List<Favorite>): List<RecordChange> =
        favorites.map {
            RecordChange(
                recordChangeType,
                COLLECTION_ID,
                Favorite.makeFavoriteId2(
                    suburbanToCityId(it.departureStationId),
                    suburbanToCityId(it.arrivalStationId)
                ),
                if (recordChangeType == RecordChangeType.DELETE) emptyList() else toFieldChanges(it)
            )
        }

    fun toDeltaRequest(favoriteDelta: FavoriteDelta, from: String): DeltaRequest {
        val description = String.format("why: %s", from)
        // Changes are listed as all inserts, then all updates, then all deletes; within each group
        // they keep the order of the delta's lists.
        val changes = toRecordChanges(RecordChangeType.INSERT, favoriteDelta.insertList) +
            toRecordChanges(RecordChangeType.UPDATE, favoriteDelta.updateList) +
            toRecordChanges(RecordChangeType.DELETE, favoriteDelta.deleteList)

        return DeltaRequest(description, changes)
    }

    /**
     * Records from other collections are skipped. A record without either station id is dropped. A
     * missing or unparseable date becomes 0L, a missing sort index becomes 0, and a missing
     * removed flag becomes false.
     */
    fun fromSnapshot(snapshotResponse: SnapshotResponse): List<Favorite> {
        val records = snapshotResponse.records
        val result: MutableList<Favorite> = mutableListOf()

        for (response in records.records) {
            if (response.collectionId == COLLECTION_ID) {
                // If a record repeats a field id, associate keeps the last value.
                val fields = response.fields.associate { it.fieldId to it.value }

                val departureStationId = fields[CollectionField.FROM_STATION]?.string
                val arrivalStationId = fields[CollectionField.TO_STATION]?.string
                if (departureStationId != null && arrivalStationId != null) {
                    result += Favorite(
                        cityToSuburbanId(departureStationId),
                        cityToSuburbanId(arrivalStationId),
                        TimeUtil.Locale.parseDate(
                            fields[CollectionField.LAST_UPDATED_AT]?.datetime,
                            FORMATTED_FAVORITE_DATE
                        )?.time ?: 0L,
                        fields[CollectionField.SORT_INDEX]?.integer ?: 0,
                        fields[CollectionField.IS_REMOVED]?.boolean ?: false
                    )
                }
            }
        }

        return result
    }
}
