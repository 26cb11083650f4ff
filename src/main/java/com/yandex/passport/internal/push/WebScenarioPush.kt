/*
 * Carries a push payload that opens a web page, and flattens it into an Android Parcel field by
 * field, with the companion CREATOR reading the fields back in the same order. Nullable booleans
 * are stored as two ints, a presence flag and then the value, so the reader can tell null from
 * false.
 */
package com.yandex.passport.internal.push

import android.os.Parcel
import android.os.Parcelable

data class WebScenarioPush(
    val passpAmProto: Float,
    val pushService: String?,
    override val timestamp: Long,
    override val uid: Long,
    override val pushId: String?,
    override val title: String?,
    override val body: String?,
    override val subtitle: String?,
    val minAmVersion: String?,
    val isSilent: Boolean?,
    val webviewUrl: String,
    val requireWebAuth: Boolean?,
    override val trackId: String? = null,
) : PushPayload(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(passpAmProto)
        parcel.writeString(pushService)
        parcel.writeLong(timestamp)
        parcel.writeLong(uid)
        parcel.writeString(pushId)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(subtitle)
        parcel.writeString(minAmVersion)
        // Nullable Boolean layout: null writes a single 0; a value writes 1 and then 1 or 0. For
        // example, isSilent = false writes 1, 0, and isSilent = null writes only 0.
        if (isSilent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSilent) 1 else 0)
        }
        parcel.writeString(webviewUrl)
        if (requireWebAuth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (requireWebAuth) 1 else 0)
        }
        // trackId goes last even though it has a default, and createFromParcel reads it last, so
        // the two lists stay aligned.
        parcel.writeString(trackId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebScenarioPush> {
        override fun createFromParcel(parcel: Parcel): WebScenarioPush {
            // Arguments are read positionally in exactly the write order; inserting or reordering
            // a field on only one side shifts every later read. If webviewUrl comes back null, the
            // !! throws NullPointerException.
            return WebScenarioPush(
                parcel.readFloat(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        /**
         * Returns an empty array of the requested size, as Parcelable.Creator requires for typed
         * array unmarshalling.
         */
        override fun newArray(size: Int): Array<WebScenarioPush?> {
            return arrayOfNulls(size)
        }
    }

}
