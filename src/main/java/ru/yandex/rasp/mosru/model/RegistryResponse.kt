package ru.yandex.rasp.mosru.model

import com.google.gson.annotations.SerializedName

/**
 * Ответ на регистрацию клиента.
 *
 * @param clientId id клиента.
 * @param clientSecret пароль клиента.
 * @param registrationAccessToken токен доступа регистрации.
 *
 */
data class RegistryResponse(@SerializedName("client_id") val clientId: String,
                            @SerializedName("client_secret") val clientSecret: String,
                            @SerializedName("registration_access_token") val registrationAccessToken: String)
