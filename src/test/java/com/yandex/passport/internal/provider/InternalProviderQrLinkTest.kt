/*
 * Checks that GetQrLink, called through InternalProvider, builds its link on the backend's base
 * URL. The expected link joins the base URL, the path passed in, and a track_id query taken from
 * the answer itself, so the test checks how the parts fit rather than a fixed track.
 */
package com.yandex.passport.internal.provider

import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class InternalProviderQrLinkTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()

    @Before
    fun setUp() = initPassportAt(app, passport.baseUrl)

    @After
    fun stop() = passport.stop()

    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    @Test
    fun anotherProcessGetsTheQrLinkOfANewSignInTrack() {
        val link = call(Method.GetQrLink(PassportEnvironmentImpl.PRODUCTION, "auth/magic")).getOrThrow()

        assertEquals(PassportEnvironmentImpl.PRODUCTION, link.environment)
        assertEquals("${passport.baseUrl}auth/magic?track_id=${link.trackId}", link.linkPrefix + link.linkPath)
    }
}
