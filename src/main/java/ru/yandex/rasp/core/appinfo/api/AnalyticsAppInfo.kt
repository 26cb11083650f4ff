package ru.yandex.rasp.core.appinfo.api

/**
 * Values can still be null right after creation and may be filled in later.
 */
interface AnalyticsAppInfo {

    /**
     * AppMetrica UUID. Null if not available.
     */
    val uuid: String?

    /**
     * AppMetrica Device ID. Null if not available.
     */
    val deviceId: String?
}
