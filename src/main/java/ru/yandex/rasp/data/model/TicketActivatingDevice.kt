/*
 * Stores each pairing of a station activation type with a device type string as a Room row, and
 * makes it Parcelable so it can be passed between Android components. The parcel layout is a
 * presence flag, then the id if present, then the enum name and the device type. The secondary
 * constructor must read these in the same order that writeToParcel writes them.
 */
package ru.yandex.rasp.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import ru.yandex.rasp.data.converter.OrderDetailStationFromActivationTypeConverter

/**
 * The unique index on the pair means a second row with the same activation type and device type
 * violates the constraint.
 */
@Entity(
    tableName = "ticket_activating_device",
    indices = [Index(value = ["activation_type", "device_type"], unique = true)]
)
/**
 * StationFromActivationType has no native SQLite type, so Room uses this converter to store and
 * load the activation_type column.
 */
@TypeConverters(OrderDetailStationFromActivationTypeConverter::class)
data class TicketActivatingDevice(@PrimaryKey(autoGenerate = true) val id: Int? = null,
                                  @ColumnInfo(name = "activation_type") val activationType: StationFromActivationType,
                                  @ColumnInfo(name = "device_type") val deviceType: String) : Parcelable {

    // A leading flag tells whether the id follows
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            StationFromActivationType.valueOf(parcel.readString()!!),
            parcel.readString()!!) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null id is written as flag 0 with nothing after it. For example, id 5 becomes the ints 1
     * and 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // The enum is written by name and read back with valueOf, which throws if the name is no
        // longer a constant.
        parcel.writeString(activationType.name)
        parcel.writeString(deviceType)
    }

    /**
     * The companion must be named CREATOR for the Android framework to find it when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<TicketActivatingDevice> {
        override fun createFromParcel(parcel: Parcel): TicketActivatingDevice {
            return TicketActivatingDevice(parcel)
        }

        override fun newArray(size: Int): Array<TicketActivatingDevice?> {
            return arrayOfNulls(size)
        }
    }
}
