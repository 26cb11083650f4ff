/*
 * Wraps a string resource id as a parcelable inline value and resolves it through appContext; the
 * parcel carries only the Int id.
 */
package com.yandex.passport.common.resources

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.yandex.passport.common.util.appContext

@JvmInline
@SuppressLint("BanParcelableUsage")
value class StringResource(
    @StringRes
    val resId: Int,
) : Parcelable {

    /**
     * An id of -1 serves as a no-string marker and yields an empty result without touching
     * resources.
     */
    fun getString(): String =
        if (resId == -1) "" else appContext.resources.getString(resId)

    /**
     * Resolves the resource, so string templates and logs show the text, not the id.
     */
    override fun toString(): String = getString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
    }

    companion object {
        @JvmField
        val CREATOR: Creator = Creator()
    }

    class Creator : Parcelable.Creator<StringResource> {
        override fun createFromParcel(source: Parcel): StringResource = StringResource(source.readInt())

        override fun newArray(size: Int): Array<StringResource?> = arrayOfNulls(size)
    }
}
