/*
 * Runs the public account API against a local backend. An account signed in on the device is
 * picked up by auto-login and yields a token that stays the same until logout. The API also
 * produces an authorization URL on the backend's host, and after logout the account is no longer
 * current and gets a new token. setUp must start the server and point the library at its base URL
 * before the API object is created, and tearDown stops the server after each test.
 */
package com.yandex.passport

import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class PassportApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()
    private lateinit var api: PassportApi

    /**
     * Auto-login is limited to accounts in the production environment.
     */
    private val autoLogin = PassportAutoLoginProperties.Builder.create()
        .setFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
        .build()

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
        api = Passport.createPassportApi(context)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun accountSignedInOnTheDeviceLogsInGetsATokenAndLogsOut() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.signInOnDevice(context, "ivan.petrov", "secret")

        val account = api.tryAutoLogin(context, autoLogin).account!!
        assertEquals("Ivan Petrov", account.displayName)
        assertEquals(account.uid, api.currentAccount!!.uid)

        val token = api.getToken(account.uid)
        assertTrue(server.isClientTokenValid(token.value))
        // A second request returns the same value, so the token is reused rather than issued anew
        // on each call.
        assertEquals(token.value, api.getToken(account.uid).value)

        val url = api.getAuthorizationUrl(AuthorizationUrlProperties(com.yandex.passport.api.PassportUidImpl.from(account.uid), "https://example.org/back", "ru", emptyMap()))
        assertTrue(url.startsWith(server.baseUrl))

        api.logout(account.uid)
        assertNull(api.currentAccount)
        // Logout drops the stored token, so the next request for the same uid gets a different
        // value.
        assertNotEquals(token.value, api.getToken(account.uid).value)
    }

    @Test(expected = PassportAutoLoginImpossibleException::class)
    fun autoLoginWithoutAnAccountOnTheDeviceIsImpossible() {
        // No account was added or signed in, so auto-login has nothing to pick and must throw.
        api.tryAutoLogin(context, autoLogin)
    }
}
