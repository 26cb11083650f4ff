/*
 * Gson wrapper for a nullable list of PassportRf entries under doc_passport_rf.
 */
package ru.yandex.rasp.api.selling

import com.google.gson.annotations.SerializedName

data class PassportsDataResponse(
    @SerializedName("doc_passport_rf")
    val passportRfList: List<PassportRf>?
)
