@file:JvmName("DriveRetrofitProviderKt")

package ru.yandex.rasp.api.drive

/**
 * Base URL returned by DriveRetrofitProvider.getBaseUrl. Being internal keeps it within this
 * module.
 */
internal const val API_ENDPOINT = "https://offers.example"
