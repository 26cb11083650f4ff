/*
 * Exposes an optional authorization header and a way to clear the data.
 */
package ru.yandex.rasp.util.am

interface IAuthData {

    fun getAuthorizationHeader(): String?

    fun clear()
}
