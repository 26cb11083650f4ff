/*
 * Common contract for map markers: an icon resource, a type name, a localized title, and
 * Parcelable transport.
 */
package ru.yandex.rasp.model.markers

import android.content.Context
import android.os.Parcelable
import androidx.annotation.DrawableRes

interface MarkerType : Parcelable {
    @DrawableRes
    fun getIcon(): Int

    fun getTypeName(): String

    fun getTitle(context: Context): String
}
