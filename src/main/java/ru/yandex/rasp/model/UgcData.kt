/*
 * Immutable Parcelable bundle of train, station and departure values; @Parcelize generates the
 * parceling code for it.
 */
package ru.yandex.rasp.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UgcData(
        val trainNumber: String?,
        val threadName: String,
        val stationEsrCode: String,
        val departureDate: String,
        val departureTime: String,
        val fromAction: String,
        val canonicalUid: String?
): Parcelable
