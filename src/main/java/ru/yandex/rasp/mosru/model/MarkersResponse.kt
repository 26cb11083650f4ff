package ru.yandex.rasp.mosru.model

import com.google.gson.annotations.SerializedName

/**
 * Ответ с токеном доступа.
 *
 * @param accessToken токен доступа.
 *
 */
data class MarkersResponse(@SerializedName("access_token") val accessToken: String)
