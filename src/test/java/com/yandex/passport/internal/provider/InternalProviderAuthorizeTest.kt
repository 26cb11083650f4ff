/*
 * Checks that sign-in requests sent through InternalProvider's call interface return the account
 * the backend knows, for three ways of signing in: a confirmation code, a track forwarded from
 * another device, and a device code confirmed elsewhere. Each test builds a Method, and the call
 * helper sends its Bundle form to the provider URI for the app's package and parses the reply back
 * into a Result. setUp adds the account to the started backend and points the SDK at its base URL
 * before any call. stop shuts the backend down after each test.
 */
package com.yandex.passport.internal.provider

import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.entities.TrackId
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
class InternalProviderAuthorizeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()
    private lateinit var account: PassportBackendStandIn.StandInAccount

    @Before
    fun setUp() {
        account = passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(app, passport.baseUrl)
    }

    @After
    fun stop() = passport.stop()

    /**
     * Round trip used by every test: the method's name selects the operation, toBundle carries its
     * arguments through ContentResolver.call, and parseResult rebuilds the typed Result from the
     * reply; the !! fails the test at once if the provider gives back null.
     */
    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    @Test
    fun anotherProcessSignsInByAConfirmationCode() {
        val code = Code(PassportEnvironmentImpl.PRODUCTION, passport.authorizationCode("ivan.petrov"), 600)

        val signedIn = call(Method.AuthorizeByCode(code, CredentialProvider.FromProperties)).getOrThrow()

        assertEquals(account.uid, signedIn.uid.value)
        assertEquals("Ivan Petrov", signedIn.displayName)
    }

    @Test
    fun anotherProcessSignsInByATrackForwardedFromAnotherDevice() {
        // The Uid built here only fills the TrackId; the test compares the signed-in uid with the
        // backend account's uid, not with this one.
        val trackId = TrackId(Uid(Environment.PRODUCTION, 0), passport.forwardTrack("ivan.petrov"))

        val signedIn = call(Method.AuthorizeByTrackId(trackId)).getOrThrow()

        assertEquals(account.uid, signedIn.uid.value)
    }

    @Test
    fun anotherProcessSignsInByADeviceCodeConfirmedElsewhere() {
        val deviceCode = call(Method.GetDeviceCode(PassportEnvironmentImpl.PRODUCTION, "TV", false)).getOrThrow()
        // Order matters: the code is confirmed for the account through its userCode before the
        // deviceCode is exchanged below, so the exchange can yield that account.
        passport.confirmDeviceCode(deviceCode.userCode, "ivan.petrov")

        val signedIn = call(Method.AuthorizeByDeviceCode(PassportEnvironmentImpl.PRODUCTION, deviceCode.deviceCode)).getOrThrow()

        assertEquals(account.uid, signedIn.uid.value)
    }
}
