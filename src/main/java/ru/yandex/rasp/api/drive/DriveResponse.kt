/*
 * Gson model of the offers response; offers is nullable when the key is absent.
 */
package ru.yandex.rasp.api.drive

import com.google.gson.annotations.SerializedName

data class DriveResponse(
        @SerializedName("offers") val offers: List<OfferData>?
)
