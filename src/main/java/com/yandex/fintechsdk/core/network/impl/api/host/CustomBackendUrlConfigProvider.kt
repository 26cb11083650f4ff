/*
 * Supplies the custom-backend settings, which CustomBackendUrlProvider reads again on every
 * lookup.
 */
package com.yandex.fintechsdk.core.network.impl.api.host

fun interface CustomBackendUrlConfigProvider {
    fun getConfig(): CustomBackendUrlConfig
}
