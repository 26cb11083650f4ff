/*
 * Checks that the diary of provider calls is uploaded exactly once. A GetAccountByName call is
 * recorded in the background, each UploadDiary reports how many entries it sent, and an upload
 * after everything has been sent must send none.
 */
package com.yandex.passport.internal.provider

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
class InternalProviderDiaryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()

    @Before
    fun setUp() = initPassportAt(app, passport.baseUrl)

    @After
    fun stop() = passport.stop()

    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    @Test
    fun anUploadSendsTheCallsTheDiaryRecordedOnce() {
        // The result is ignored because only the recording of this call matters; an error here
        // does not fail the test.
        call(Method.GetAccountByName("ivan.petrov"))

        // The diary writes in the background: upload until the call's method and argument stats came.
        var sent = 0
        // Polls up to 50 times with 100 ms sleeps, about five seconds, adding each upload's count.
        // Once sent reaches 2, the remaining iterations do nothing. Asserting exactly 2 also
        // catches an entry that is sent twice.
        repeat(50) {
            if (sent < 2) {
                Thread.sleep(100)
                sent += call(Method.UploadDiary).getOrThrow()
            }
        }

        assertEquals(2, sent)
        assertEquals(0, call(Method.UploadDiary).getOrThrow())
    }
}
