/*
 * Models a nearby-cars offer that is shown as an item embedded in a trip. It carries the car
 * count, the install state and deep link, the station names, three drawable ids, the coordinates
 * and the display state. applyNearbyStation fills the station name fields only when the given
 * station lies near the offer's coordinates, and getCarsNameRes picks the phrase that matches the
 * car count. The item reports itself highlighted once shown, uses priority as its list position
 * and becomes expandable when it is older than one minute. It passes between components as a
 * Parcelable that is written and read in the same field order.
 */
@file:JvmName("DriveDataKt")

package ru.yandex.rasp.model.drive

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.StationWithStationTypeData
import ru.yandex.rasp.model.trip.ITripEmbeddedItem
import ru.yandex.rasp.util.DriveAppUtils
import java.util.concurrent.TimeUnit

data class DriveData(
        val carsCount: Int,
        val isAppInstalled: Boolean,
        val deepLink: String?,
        var stationNameGenitiveField: String?, // Кого?/Чего?
        var stationTypeNameGenitiveField: String?, // Кого?/Чего?
        @DrawableRes val notifDrawableRes: Int,
        @DrawableRes val smallDrawableRes: Int,
        @DrawableRes val bigDrawableRes: Int,
        val latitude: Double,
        val longitude: Double,
        val createdAt: Long = System.currentTimeMillis(),
        var wasShown: Boolean = false,
        var priority: Int = 2,
        var wasUsed: Boolean = false
) : Parcelable, ITripEmbeddedItem {

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and the parcel, and it is
     * null again after a parcel round trip.
     */
    var clickHandler: ITripEmbeddedItem.ClickHandler? = null

    @StringRes
    fun getCarsNameRes(isShort: Boolean): Int {
        // Only 1, 2 and 3 have their own strings; any other count, including 0 or a negative,
        // takes the "many" branch, so carsCount 5 with isShort true gives
        // drive_app_many_cars_short.
        return when (carsCount) {
            1 -> {
                if (isShort) {
                    R.string.drive_app_one_car_short
                } else {
                    R.string.drive_app_one_car_full
                }
            }
            2 -> {
                if (isShort) {
                    R.string.drive_app_two_cars_short
                } else {
                    R.string.drive_app_two_cars_full
                }
            }
            3 -> {
                if (isShort) {
                    R.string.drive_app_three_cars_short
                } else {
                    R.string.drive_app_three_cars_full
                }
            }
            else -> {
                if (isShort) {
                    R.string.drive_app_many_cars_short
                } else {
                    R.string.drive_app_many_cars_full
                }
            }
        }
    }

    /**
     * Becomes true once wasShown is set.
     */
    override val isHighlighted get() = wasShown

    override val position get() = priority

    /**
     * Reads the clock on each access: an item created 61000 ms ago gives 61000 > 60000, so it is
     * true; at exactly 60000 ms it is still false.
     */
    override val isExpandable get() = System.currentTimeMillis() - createdAt > expirationMillis

    /**
     * Returns false and leaves both name fields unchanged when the station is not near the offer;
     * otherwise it copies the station's genitive title and type title and returns true.
     */
    fun applyNearbyStation(stationWithStationTypeData: StationWithStationTypeData): Boolean = with(stationWithStationTypeData) {
        val stationData = station

        if (!DriveAppUtils.isNearby(latitude, longitude, stationData.latitude, stationData.longitude)) {
            return false
        }

        stationNameGenitiveField = stationTitleGenitive
        stationTypeNameGenitiveField = stationTypeTitle

        return true
    }

    /**
     * The field order here must match createFromParcel exactly, and each Boolean is written as an
     * Int of 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(carsCount)
        dest.writeInt(if (isAppInstalled) 1 else 0)
        dest.writeString(deepLink)
        dest.writeString(stationNameGenitiveField)
        dest.writeString(stationTypeNameGenitiveField)
        dest.writeInt(notifDrawableRes)
        dest.writeInt(smallDrawableRes)
        dest.writeInt(bigDrawableRes)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeLong(createdAt)
        dest.writeInt(if (wasShown) 1 else 0)
        dest.writeInt(priority)
        dest.writeInt(if (wasUsed) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DriveData> {
        /**
         * Reads the values in the order writeToParcel wrote them, and any nonzero Int becomes
         * true.
         */
        override fun createFromParcel(parcel: Parcel) = DriveData(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<DriveData>(size)
    }
}

/**
 * One minute, which is 60000 ms, used as the threshold in isExpandable.
 */
val expirationMillis = TimeUnit.MINUTES.toMillis(1)
