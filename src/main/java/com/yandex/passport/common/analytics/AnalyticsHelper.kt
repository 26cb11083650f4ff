package com.yandex.passport.common.analytics

import android.content.Context
import com.evraro.cookies.filterNotNullValues
import com.yandex.passport.common.logger.KAssert
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.util.applicationVersionName
import com.yandex.passport.common.util.cellProviderName
import com.yandex.passport.common.util.defaultSystemLocale
import com.yandex.passport.common.util.nullIfEmpty
import com.yandex.passport.common.util.runBlockingSafe
import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.common.value.Uuid
import java.util.Collections

/**
 * Collects analytical data:
 * - about the application
 * - data from [AnalyticalIdentifiersProvider]
 */
open class AnalyticsHelper(
    private val applicationContext: Context,
    private val identifiersProvider: AnalyticalIdentifiersProvider,
    private val deviceGeoLocation: String?,
    private val applicationClid: String?,
) {
    /**
     * Requests analytical data including the device id and the uuid and returns them as a [Map].
     *
     *
     * This method blocks until the data is collected and must not be called on the main thread.
     *
     * @return analytical parameters [Map]
     */
    open fun getAnalyticalData(): Map<String, String> = getAnalyticalDataForStatbox(null, null)

    /**
     * Requests analytical data including the device id and the uuid and returns them as a [Map].
     *
     *
     * This method blocks until the data is collected and must not be called on the main thread.
     * Allows specifying the package and the version of the Application,
     * this information will be used to fill the app_id param.
     *
     * @param applicationPackageName application package
     * @param applicationVersion     application version
     * @return analytical parameters [Map], empty if collecting them failed
     */
    open fun getAnalyticalDataForStatbox(
        applicationPackageName: String?,
        applicationVersion: String?
    ): Map<String, String> {
        // Checked before runBlockingSafe because the caller's thread stays blocked while
        // identifiers are fetched, for up to five seconds.
        KAssert.assertBackground()
        // Any failure inside the block gives an empty map instead of partial data, so callers
        // cannot tell "no data" from "error".
        return runBlockingSafe {
            val characteristics = collectCharacteristics(
                applicationPackageName = applicationPackageName,
                applicationVersion = applicationVersion
            )
            // Same value as identifiersTimeout but written separately, so changing one does not
            // change the other.
            val identifiers = identifiersProvider.getIdentifiersWithTimeout(CommonTime(seconds = 5).toMillis())
            buildAnalyticalParams(characteristics, identifiers)
        }.getOrDefault(emptyMap())
    }

    /**
     * Reads the current device id synchronously.
     *
     * @return the current device id
     */
    open fun readDeviceId(): DeviceId? {
        // Unlike getDeviceId, this neither suspends nor waits on the timeout; it takes whatever
        // the provider returns right away.
        return identifiersProvider.getIdentifiersNow().getDeviceId()
    }

    open suspend fun getDeviceId(): DeviceId? {
        return fetchIdentifiers().getDeviceId()
    }

    open suspend fun getUuid(): Uuid? {
        return fetchIdentifiers().getUuid()
    }


    private fun collectCharacteristics(applicationPackageName: String?, applicationVersion: String?): AnalyticalCharacteristics {
        val language = applicationContext.defaultSystemLocale.language
        val cell = applicationContext.cellProviderName.nullIfEmpty()
        val geo = deviceGeoLocation.nullIfEmpty()
        // Empty strings count as absent. An empty package name falls back to the context's
        // package. An empty version falls back to the installed version name, or null if that is
        // empty too.
        val packageName = applicationPackageName.nullIfEmpty() ?: applicationContext.packageName
        val version = applicationVersion.nullIfEmpty() ?: applicationContext.applicationVersionName.nullIfEmpty()
        val clid = applicationClid.nullIfEmpty()

        return AnalyticalCharacteristics(
            language,
            cell,
            geo,
            packageName,
            version,
            clid
        )
    }

    private suspend fun fetchIdentifiers(): AnalyticalIdentifiers {
        return identifiersProvider.getIdentifiersWithTimeout(identifiersTimeout.toMillis())
    }

    /**
     * Builds the params for the AM from the application characteristics and the device id.
     *
     * @return the params for the AM
     */
    open suspend fun buildWebAmParams(
        applicationPackageName: String?,
        applicationVersion: String?
    ): Map<String, String?> {
        val characteristics = collectCharacteristics(applicationPackageName, applicationVersion)
        val identifiers = fetchIdentifiers()
        // Unlike buildAnalyticalParams, null values are kept, so all seven keys are always
        // present. The key here is "device_id", not "deviceid", and there is no uuid.
        return mapOf(
            Pair("app_id", characteristics.applicationId),
            Pair("app_platform", "android"),
            Pair("manufacturer", characteristics.manufacturer),
            Pair("model", characteristics.model),
            Pair("am_version_name", characteristics.amVersionName),
            Pair("app_version_name", characteristics.applicationVersion),
            Pair("device_id", identifiers.getDeviceId()?.value),
        ).let { Collections.unmodifiableMap(it) }
    }

    /**
     * Builds analytical params from the application characteristics and the identifiers,
     * leaving out the params without a value.
     *
     * @return analytical parameters
     */
    private fun buildAnalyticalParams(
        characteristics: AnalyticalCharacteristics,
        identifiers: AnalyticalIdentifiers
    ): Map<String, String> = mapOf(
        Pair("manufacturer", characteristics.manufacturer),
        Pair("model", characteristics.model),
        Pair("app_platform", characteristics.applicationPlatform),
        Pair("am_version_name", characteristics.amVersionName),
        Pair("app_id", characteristics.applicationId),
        Pair("app_version_name", characteristics.applicationVersion),
        Pair("am_app", characteristics.amApp),
        Pair("deviceid", identifiers.getDeviceId()?.value),
        Pair("uuid", identifiers.getUuid()?.value),
    ).filterNotNullValues().let { Collections.unmodifiableMap(it) }


    companion object {
        /**
         * Shared by getDeviceId, getUuid and buildWebAmParams through fetchIdentifiers.
         */
        private val identifiersTimeout = CommonTime(seconds = 5)
    }


}
