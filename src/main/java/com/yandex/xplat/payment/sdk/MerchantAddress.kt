/*
 * Holds a merchant's postal address as five required strings and moves it between Android parcels
 * and JSON. writeToParcel and CREATOR.createFromParcel form a pair: fields are written and read in
 * the same fixed order (city, country, home, street, zip), so changing one side without the other
 * shifts every value. JSON input goes through parseAddress, which wraps the private fromJson in
 * decodeJSONItem and hands back a Result instead of the address itself.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

public open class MerchantAddress(
    public val city: String,
    public val country: String,
    public val home: String,
    public val street: String,
    public val zip: String
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(home)
        dest.writeString(street)
        dest.writeString(zip)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MerchantAddress> = object : Parcelable.Creator<MerchantAddress> {
            // The non-null assertions mean a parcel holding a null string fails here;
            // writeToParcel only writes the non-null properties.
            public override fun createFromParcel(parcel: Parcel): MerchantAddress = MerchantAddress(
                city = parcel.readString()!!,
                country = parcel.readString()!!,
                home = parcel.readString()!!,
                street = parcel.readString()!!,
                zip = parcel.readString()!!
            )

            public override fun newArray(size: Int): Array<MerchantAddress?> = arrayOfNulls(size = size)
        }

        private fun fromJson(item: JSONItem): MerchantAddress {
            val json = item.requireMap()
            return MerchantAddress(
                city = json.requireString(key = "city"),
                country = json.requireString(key = "country"),
                home = json.requireString(key = "home"),
                street = json.requireString(key = "street"),
                zip = json.requireString(key = "zip")
            )
        }

        public fun parseAddress(item: JSONItem): Result<MerchantAddress> {
            return decodeJSONItem(item) { value -> fromJson(value) }
        }
    }
}
