/*
 * Carries the order details shown in an error dialog: email, tariff type, selling provider, tariff
 * date and the screen it was opened from. It can be passed through a Parcel. equals, hashCode and
 * toString are written by hand over all five fields. writeToParcel and createFromParcel must keep
 * the same field order, and the two enums travel by their names.
 */
package ru.yandex.rasp.ui.view

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.model.tariffs.TariffTypeInfo

class ErrorDialogOrderInfo(
    val email: String?,
    val tariffType: TariffTypeInfo,
    val provider: SellingProvider,
    val tariffDate: String,
    val screenOpenedFrom: String?
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorDialogOrderInfo) return false

        if (email != other.email) return false
        if (tariffType != other.tariffType) return false
        if (provider != other.provider) return false
        if (tariffDate != other.tariffDate) return false
        if (screenOpenedFrom != other.screenOpenedFrom) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, and each step multiplies by 31. Fields that are equal under
        // equals therefore always give the same hash.
        var result = email?.hashCode() ?: 0
        result = 31 * result + tariffType.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + tariffDate.hashCode()
        result = 31 * result + (screenOpenedFrom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorDialogOrderInfo(email=$email, tariffType=$tariffType, provider=$provider, tariffDate=$tariffDate, screenOpenedFrom=$screenOpenedFrom)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        // Enums are written by name, so the read side has to resolve the same constant names.
        dest.writeString(tariffType.name)
        dest.writeString(provider.name)
        dest.writeString(tariffDate)
        dest.writeString(screenOpenedFrom)
    }


    companion object CREATOR : Parcelable.Creator<ErrorDialogOrderInfo> {
        /**
         * Reads in write order. valueOf throws on an unknown name, and each "as String" cast
         * throws if the Parcel holds null for that required field.
         */
        override fun createFromParcel(parcel: Parcel) = ErrorDialogOrderInfo(
            parcel.readString(),
            TariffTypeInfo.valueOf(parcel.readString() as String),
            SellingProvider.valueOf(parcel.readString() as String),
            parcel.readString() as String,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<out ErrorDialogOrderInfo?> = arrayOfNulls(size)
    }
}
