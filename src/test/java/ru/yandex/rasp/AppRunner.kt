package ru.yandex.rasp

import java.util.Properties
import org.robolectric.RobolectricTestRunner

/**
 * Runs the app alone: its own manifest and resource package (test_config.properties' app_manifest and
 * app_resource_apk). The other tests run a host app of the search library, whose manifest merges the
 * library's entries; the app never initialises the library, so it does not carry them.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun getBuildSystemApiProperties(): Properties? = super.getBuildSystemApiProperties()?.apply {
        setProperty("android_merged_manifest", getProperty("app_manifest"))
        setProperty("android_resource_apk", getProperty("app_resource_apk"))
    }
}
