/*
 * Holds the current auth token and lets callers clear, save or refresh it.
 */
package ru.yandex.rasp.core.network.impl.authorization

interface AuthTokenDataSource {
    val token: String?
    fun clearToken()
    fun saveToken(token: String)
    fun refreshToken(): String?
}
