/*
 * Opens LogoutComposeActivity with DROP_CLIENT_TOKEN for an account whose challenge the server is
 * set to deny. It checks that the logout ends as Forbidden: the activity finishes, the server
 * received a POST to /external-score, and the account is still current in the public API. setUp
 * starts the server and initializes the SDK at its address before each test.
 */
package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportLogoutResult
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class LogoutComposeActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anAccountTheChallengeCheckRefusesStaysSignedIn() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        // Set before the activity opens, so the challenge check it makes is refused.
        server.setChallenge("ivan.petrov", PassportBackendStandIn.CHALLENGE_DENY)
        val api = Passport.createPassportApi(context)
        val autoLogin = PassportAutoLoginProperties.Builder.create()
            .setFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
            .build()
        // Auto-login restricted to production picks the signed-in account; the !! fails the test
        // if none is chosen.
        val uid = api.tryAutoLogin(context, autoLogin).account!!.uid
        val properties = PassportLogoutPropertiesImpl.Builder().setUid(uid).build()

        val intent = LogoutComposeActivity.createIntent(context, properties, LogoutBehaviour.DROP_CLIENT_TOKEN)
        val activity = Robolectric.buildActivity(LogoutComposeActivity::class.java, intent).setup().get()

        assertTrue(idleUntil { activity.isFinishing })
        // The result is decoded from the activity's result code and intent, the same way a caller
        // would decode it.
        val result = PassportLogoutResult.fromActivityResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(PassportLogoutResult.Forbidden, result)
        // server.requests holds method and path strings, so this shows the challenge check reached
        // the server.
        assertTrue("POST /external-score" in server.requests)
        // The same uid must still be current, so the refused logout changed nothing on the device.
        assertEquals(uid, api.currentAccount?.uid)
    }
}
