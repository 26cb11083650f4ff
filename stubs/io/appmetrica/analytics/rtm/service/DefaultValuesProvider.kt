// Stand-in for the AppMetrica RTM plugin's defaults, which can't be had here.
package io.appmetrica.analytics.rtm.service

/**
 * Values used while the host has not sent them through SET_DATA.
 */
interface DefaultValuesProvider {
    fun getVersion(): String?

    fun getVersionFlavor(): String?

    fun getDeviceId(): String?
}
