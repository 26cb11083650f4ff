/*
 * Holds a pair of icon URLs for light and dark themes, parsed from backend JSON and passable
 * between Android components as a Parcelable.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class IconURLs(
    val light: String,
    val dark: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters: createFromParcel reads light first, then dark.
        dest.writeString(light)
        dest.writeString(dark)
    }

    class Creator : Parcelable.Creator<IconURLs> {
        override fun createFromParcel(parcel: Parcel): IconURLs {
            // A null string in the parcel makes the !! throw NullPointerException.
            return IconURLs(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IconURLs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances, so it must stay a
         * JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IconURLs> = Creator()

        internal fun parseIconUrls(json: JSONItem): IconURLs {
            val map = json.requireMap()
            return IconURLs(
                light = map.tryGetString("light"),
                dark = map.tryGetString("dark")
            )
        }

        internal fun parseResult(item: JSONItem): Result<IconURLs> = decodeJSONItem(item, { json -> parseIconUrls(json) })
    }
}
