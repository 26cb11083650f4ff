/*
 * Calls InternalProvider through ContentResolver.call, as another process would, to list the
 * device's accounts and to read a one-time code. Each test does its own setup in a fixed order:
 * add the account to the backend, point the SDK at its URL with initPassportAt, then sign in on
 * the device, all before any call. stop shuts the backend down after each test.
 */
package com.yandex.passport.internal.provider

import com.yandex.passport.api.Passport
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class InternalProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()

    @After
    fun stop() = passport.stop()

    @Test
    fun anotherProcessListsTheAccountsSignedInOnTheDevice() {
        passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        // The filter keeps accounts of the primary environment, so the one signed-in account
        // should be the only entry listed.
        val method = Method.GetAccountsList(Filter.from(Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.ENVIRONMENT_PRIMARY).build()))

        // The call is written out in full: the method name picks the operation, the Bundle carries
        // its arguments, and a null reply fails at the !!.
        val reply = app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!

        assertEquals(listOf("Ivan Petrov"), method.parseResult(reply).getOrThrow().map { it.displayName })
    }

    @Test
    fun anotherProcessGetsTheOneTimeCodeOfAPushTrack() {
        val uid = Uid(Environment.PRODUCTION, passport.addAccount("ivan.petrov", "secret").uid)
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        val trackId = passport.startTwoFactorTrack("ivan.petrov")
        // The same uid identifies the requesting account and is also placed inside the TrackId,
        // together with the track the backend started.
        val method = Method.GetOtpByTrack(uid.toPassportUidImpl(), TrackId(uid, trackId))

        val reply = app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!

        assertEquals(passport.twoFactorCode(trackId), method.parseResult(reply).getOrThrow())
    }
}
