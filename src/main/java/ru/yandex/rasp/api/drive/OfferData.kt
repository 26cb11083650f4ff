/*
 * Gson model of one offer; deeplink JSON fills the nullable deepLink.
 */
package ru.yandex.rasp.api.drive

import com.google.gson.annotations.SerializedName

data class OfferData(
        @SerializedName("deeplink") val deepLink: String?
)
