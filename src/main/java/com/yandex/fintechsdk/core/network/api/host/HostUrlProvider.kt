/*
 * Single-method interface supplying a host URL, so a lambda can implement it.
 */
package com.yandex.fintechsdk.core.network.api.host

fun interface HostUrlProvider {
    fun provideHostUrl(): String
}
