/*
 * Supplies the base URL that HttpClient puts in front of every request path.
 */
package ru.yandex.rasp.core.network.impl

interface NetworkConfig {
    fun getBaseUrl(): String
}
