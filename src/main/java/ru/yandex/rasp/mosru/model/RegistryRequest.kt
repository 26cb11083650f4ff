package ru.yandex.rasp.mosru.model

import com.google.gson.annotations.SerializedName

/**
 * Запрос для регистрации клиента, который будет работать с api mos.ru.
 *
 */
data class RegistryRequest(@SerializedName("software_id") val softwareId: String,
                           @SerializedName("device_type") val deviceType: String,
                           @SerializedName("software_statement") val softwareStatement: String)
