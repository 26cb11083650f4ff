/*
 * Checks how InternalProvider hands back a push payload saved on the device and the one-time code
 * of its track. Before each test, the account is signed in, the use_saved_push_payload experiment
 * is turned on, a two-factor track is started on the backend, and a payload naming that uid,
 * PUSH_ID and the track is saved. Each test therefore starts with exactly one saved push.
 */
package com.yandex.passport.internal.provider

import androidx.core.os.bundleOf
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class InternalProviderSavedPushTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()
    private lateinit var trackId: String

    @Before
    fun receiveASilentPush() {
        val uid = passport.addAccount("ivan.petrov", "secret").uid
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        // The experiment flag is set through the provider before the payload is saved; the call's
        // result is not checked.
        call(Method.OverrideExperiments(bundleOf("use_saved_push_payload" to "1")))
        trackId = passport.startTwoFactorTrack("ivan.petrov")
        PushPayloadStorage().save(
            bundleOf("uid" to "$uid", "push_id" to PUSH_ID, "webview_url" to "https://passport.yandex.ru/am/push", "track_id" to trackId)
        )
    }

    @After
    fun stop() = passport.stop()

    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    @Test
    fun theSavedPushIsHandedBackAndGivesTheOneTimeCodeOfItsTrack() {
        val payload = call(Method.GetSavedPushPayload).getOrThrow()!!

        // The code requested with the returned payload must match the backend's code for the same
        // track.
        assertEquals(passport.twoFactorCode(trackId), call(Method.GetPushCode(payload)).getOrThrow())
    }

    @Test
    fun aDeletedPushIsNoLongerHandedBack() {
        // Deleting by the push id must report true, after which GetSavedPushPayload returns null.
        assertTrue(call(Method.DeleteSavedPushPayload(PUSH_ID)).getOrThrow())

        assertNull(call(Method.GetSavedPushPayload).getOrThrow())
    }

    private companion object {
        /**
         * Shared by the saved payload and the deletion, so both refer to the same push.
         */
        const val PUSH_ID = "push-1"
    }
}
