/*
 * Checks several suggest SDK building blocks in isolation. RecordingSource returns the same result
 * for every fetch and records whether destroy was called. It serves both the warm-up test, where
 * the builder lambda captures the identity it is handed, and the async wrapper test. The remaining
 * tests cover the configuration's endpoint fields, copies of a suggest container, and the headers
 * built for a request with extra headers and cookies.
 */
package com.yandex.suggest

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import com.yandex.suggest.composite.AbstractSuggestsSource
import com.yandex.suggest.composite.SuggestsSourceBuilder
import com.yandex.suggest.composite.SuggestsSourceResult
import com.yandex.suggest.composite.async.AsyncSuggestSourceWrapper
import com.yandex.suggest.model.TextSuggest

@RunWith(RobolectricTestRunner::class)
class SuggestModelTest {

    private class RecordingSource : AbstractSuggestsSource() {
        /**
         * destroyed starts false and is set only in destroy.
         */
        var destroyed = false

        /**
         * Every fetch answers with buildResult(null), whatever the text or request id.
         */
        override fun fetch(text: String?, requestId: Int): SuggestsSourceResult = buildResult(null)

        override fun destroy() {
            destroyed = true
        }

        override fun getType(): String = "TEST"
    }

    @Test
    fun warmUpIdentityTakesTheDeviceIdFromTheFirstAppIdAndTheUuidFromTheSecond() {
        var identity: UserIdentity? = null
        // The builder stores the identity from the state it receives and ignores its other
        // arguments.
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

        // The names don't pair up: trendUri must equal importUserHistoryUri, and noAnswerUri must
        // equal clearHistoryUri.
        assertEquals(SuggestSdk.importUserHistoryUri, config.trendUri)
        assertEquals(SuggestSdk.clearHistoryUri, config.noAnswerUri)
    }

    @Test
    fun insertingIntoACopiedContainerLeavesTheOriginalGroupsInPlace() {
        val builder = SuggestsContainer.Builder("TEST")
        builder.addGroup().addSuggest(text("a"))
        // Two groups of one suggest each, so group 1 starts at position 1.
        val original = builder.addGroup().addSuggest(text("b")).build().build()
        val copy = SuggestsContainer.Builder(original).build()
        // Inserting at 0 in the copy moves its group 1 to position 2, while the original keeps 1,
        // so the copy's group positions must not depend on the original's.
        copy.insertSuggest(0, text("c"))

        assertEquals(1, original.getGroup(1).startPosition)
        assertEquals(2, copy.getGroup(1).startPosition)
    }

    @Test
    fun cancellingTheAsyncWrapperKeepsTheWrappedSourceUntilDestroy() {
        val source = RecordingSource()
        val wrapper = AsyncSuggestSourceWrapper(source, Executors.newSingleThreadExecutor())

        // cancel must leave the wrapped source alive; only destroy passes through to it.
        wrapper.cancel()
        assertFalse(source.destroyed)
        wrapper.destroy()
        assertTrue(source.destroyed)
    }

    @Test
    fun extraHeadersGoAsHeadersAndExtraCookiesIntoTheCookieHeader() {
        val provider = SuggestSdk.createProvider(SuggestConfiguration.Builder("searchlib").build()) as SuggestProviderInternal
        val parameters = CommonSuggestRequestParameters.Builder(provider.parameters, null).build()
        // The first map becomes request headers, and the second is written as name=value into the
        // cookie header.
        val headers = NoResponseRequest.RequestBuilder(parameters, Uri.parse("https://yandex.ru/count"),
            mapOf("X-Extra" to "1"), mapOf("extra" to "2")).build().headers!!

        assertEquals("1", headers["X-Extra"])
        assertEquals("extra=2", headers["cookie"])
    }

    /**
     * Builds a plain TEST-type text suggest for the container test.
     */
    private fun text(value: String) = TextSuggest(value, 1.0, "TEST", "Pers", false, false)
}
