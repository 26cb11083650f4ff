package ru.yandex.rasp.core.appinfo.api

import java.util.Locale

/**
 * App, device and store data for reporting. Values are read through properties, so an
 * implementation may compute some of them on access rather than fix them.
 */
interface GeneralAppInfo {

    /**
     * App version name
     */
    val versionName: String

    /**
     * OS version, e.g 11
     */
    val osVersion: String

    /**
     * Is app maybe enabled
     */
    val enabled: Boolean

    /**
     * Device model
     */
    val deviceModel: String

    /**
     * Current system locale
     */
    val locale: Locale

    /**
     * General app info initialized
     */
    val initialized: Boolean

    /**
     * Device manufacturer
     */
    val manufacturer: String

    /**
     * Application package name, e.g ru.yandex.rasp
     */
    val packageName: String

    /**
     * App version code
     */
    val versionCode: Int

    /**
     * Current app installation store
     */
    val installationStore: InstallationStore
}
