/*
 * Checks the analytics events the app start recorded without any screen opening. The app must
 * report exactly one "activate" event and one "user_profile" event under the same API key. The
 * profile value must name installation_store and widget_update_mode, and single() fails on zero or
 * several events.
 */
package ru.yandex.rasp.util

import io.appmetrica.analytics.ReportedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsUtilTest {

    @Test
    fun appStartActivatesAnalyticsAndReportsTheUserProfile() {
        val apiKey = ReportedEvent.getByName("activate").single().apiKey

        val profile = ReportedEvent.getByName("user_profile").single()

        assertEquals(apiKey, profile.apiKey)
        assertTrue(profile.value!!.contains("installation_store"))
        assertTrue(profile.value!!.contains("widget_update_mode"))
    }
}
