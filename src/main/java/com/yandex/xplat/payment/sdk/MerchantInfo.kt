/*
 * Holds the merchant behind a payment and carries it across Android components. The JSON path runs
 * parseResult into fromJson, which reads the required strings and hands legal_address to
 * MerchantAddress.parseAddress; the Parcel path writes and reads the same four fields in one fixed
 * order.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

/**
 * The merchant named in a payment's init response; the address is absent for some merchants.
 */
public open class MerchantInfo(
    public val id: String,
    public val name: String,
    public val orderNumber: String,
    public val address: MerchantAddress?
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel exactly: id, name, orderNumber, then address; a null
     * address is written as a null parcelable.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(orderNumber)
        dest.writeParcelable(address, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MerchantInfo> = object : Parcelable.Creator<MerchantInfo> {
            // Each string is force-unwrapped, so a parcel holding null for id, name or orderNumber
            // throws; the address is read with MerchantAddress's class loader so its class can be
            // found.
            public override fun createFromParcel(parcel: Parcel): MerchantInfo = MerchantInfo(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                orderNumber = parcel.readString()!!,
                address = parcel.readParcelable(MerchantAddress::class.java.classLoader)
            )

            public override fun newArray(size: Int): Array<MerchantInfo?> = arrayOfNulls(size = size)
        }

        /**
         * id, name and order_number are required; a malformed legal_address fails the parse.
         */
        private fun fromJson(item: JSONItem): MerchantInfo {
            val map = item.requireMap()
            // An absent legal_address leaves address null; a present one that fails to parse
            // throws here through getOrThrow.
            val address = map.get("legal_address")?.let { MerchantAddress.parseAddress(it).getOrThrow() }
            return MerchantInfo(
                map.tryGetString("id"),
                map.tryGetString("name"),
                map.tryGetString("order_number"),
                address
            )
        }

        /**
         * Wraps fromJson in decodeJSONItem so callers get a Result instead of a thrown exception
         * from the JSON accessors.
         */
        public fun parseResult(item: JSONItem): Result<MerchantInfo> = decodeJSONItem(item) { fromJson(it) }
    }
}
