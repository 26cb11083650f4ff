/*
 * Carries four web-flow options as an immutable value that can be sent through an Android Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order: flag, testId, flag,
 * flag. Each Boolean travels as an Int, and any non-zero Int reads back as true. create accepts
 * nullable flags for callers that may lack a value, and turns null into false.
 */
package com.yandex.passport.common.properties

import android.os.Parcel
import android.os.Parcelable

class CommonWebProperties(
    val ignoreBackToNativeFallback: Boolean = false,
    val testId: String? = null,
    val isClearCookiesBeforeAuthorization: Boolean = false,
    val useBundleCache: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (ignoreBackToNativeFallback) 1 else 0)
        dest.writeString(testId)
        dest.writeInt(if (isClearCookiesBeforeAuthorization) 1 else 0)
        dest.writeInt(if (useBundleCache) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonWebProperties> = object : Parcelable.Creator<CommonWebProperties> {
            // Reads in exactly the order writeToParcel wrote; reordering either side would shift
            // every later field.
            override fun createFromParcel(source: Parcel): CommonWebProperties = CommonWebProperties(
                ignoreBackToNativeFallback = source.readInt() != 0,
                testId = source.readString(),
                isClearCookiesBeforeAuthorization = source.readInt() != 0,
                useBundleCache = source.readInt() != 0,
            )

            override fun newArray(size: Int): Array<CommonWebProperties?> = arrayOfNulls(size)
        }

        fun create(
            ignoreBackToNativeFallback: Boolean?,
            testId: String?,
            isClearCookiesBeforeAuthorization: Boolean?,
            useBundleCache: Boolean?,
        ): CommonWebProperties = CommonWebProperties(
            ignoreBackToNativeFallback == true,
            testId,
            isClearCookiesBeforeAuthorization == true,
            useBundleCache == true,
        )
    }
}
