/*
 * Holds optional card markup text, built either from a parcel or from the "card" key of a JSON
 * map.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class PaymethodMarkup(val card: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This one nullable string is the whole parcel form, so createFromParcel reads back
        // exactly one string.
        dest.writeString(card)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymethodMarkup> = object : Parcelable.Creator<PaymethodMarkup> {
            override fun createFromParcel(parcel: Parcel): PaymethodMarkup {
                return PaymethodMarkup(parcel.readString())
            }

            override fun newArray(i: Int): Array<PaymethodMarkup?> {
                return arrayOfNulls(i)
            }
        }

        fun parse(item: JSONItem): Result<PaymethodMarkup> {
            // Only the "card" entry is read and other keys are ignored. decodeJSONItem wraps the
            // decoding so the caller gets a Result.
            return decodeJSONItem<PaymethodMarkup>(item, res@{ json: JSONItem ->
                val map: MapJSONItem = json.requireMap()
                return@res PaymethodMarkup(map.tryGetString("card"))
            }
            )
        }
    }
}
