package com.yandex.suggest

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.yandex.suggest.composite.AbstractSuggestsSource
import com.yandex.suggest.composite.SuggestsSourceBuilder
import com.yandex.suggest.composite.SuggestsSourceResult

@RunWith(RobolectricTestRunner::class)
class SuggestModelTest {

    private class RecordingSource : AbstractSuggestsSource() {
        var destroyed = false

        override fun fetch(text: String?, requestId: Int): SuggestsSourceResult = buildResult(null)

        override fun destroy() {
            destroyed = true
        }

        override fun getType(): String = "TEST"
    }

    @Test
    fun warmUpIdentityTakesTheDeviceIdFromTheFirstAppIdAndTheUuidFromTheSecond() {
        var identity: UserIdentity? = null
        val builder = SuggestsSourceBuilder { _, _, state, _, _ -> identity = state.userIdentity; RecordingSource() }
        val config = SuggestConfiguration.Builder("searchlib").setSourceBuilder(builder)
            .setAppIdsProvider(AppIdsProvider.ConstAppIdsProvider("device", "uuid")).build()
        (SuggestSdk.createProvider(config) as SuggestProviderImpl).warmUpSync()

        assertEquals("device", identity?.deviceId)
        assertEquals("uuid", identity?.uuid)
    }

    @Test
    fun buildKeepsTheTrendAndNoAnswerEndpointsInTheirOwnFields() {
        val config = SuggestConfiguration.Builder("searchlib").build()

        assertEquals(SuggestSdk.importUserHistoryUri, config.trendUri)
        assertEquals(SuggestSdk.clearHistoryUri, config.noAnswerUri)
    }
}
