/*
 * Checks provider methods that bring the device in line with the backend: a sync that refreshes an
 * account, a forced linkage between two accounts, and replacing the backend URL in the properties.
 * setUp points the SDK at the backend's base URL before each test. Tests then sign accounts in
 * through signIn as they need them.
 */
package com.yandex.passport.internal.provider

import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.properties.UpdateableProperties
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class InternalProviderSyncTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()

    @Before
    fun setUp() = initPassportAt(app, passport.baseUrl)

    @After
    fun stop() = passport.stop()

    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    /**
     * Registers the login with a fixed password and signs it in on the device, then returns the
     * production Uid so tests can pass it to methods.
     */
    private fun signIn(login: String, displayName: String): Uid {
        val uid = Uid(Environment.PRODUCTION, passport.addAccount(login, "secret", displayName).uid)
        passport.signInOnDevice(app, login, "secret")
        return uid
    }

    @Test
    fun aSyncGivesTheAccountTheNameItHasNowOnTheServer() {
        val uid = signIn("ivan.petrov", "Ivan Petrov")
        // The name is changed only on the backend after sign-in, so the device keeps the old name
        // until PerformSync runs.
        passport.setDisplayName("ivan.petrov", "Ivan Sidorov")

        call(Method.PerformSync(uid.toPassportUidImpl())).getOrThrow()

        assertEquals("Ivan Sidorov", call(Method.GetAccountByUid(uid.toPassportUidImpl())).getOrThrow().displayName)
    }

    @Test
    fun accountsLinkedFromTheDeviceAreLinkedOnTheServer() {
        val parent = signIn("ivan.petrov", "Ivan Petrov")
        val child = signIn("petya.petrov", "Petya Petrov")

        // The pair is given as parent first and child second, the same order GetLinkageState takes
        // below.
        call(Method.PerformLinkageForce(parent.toPassportUidImpl() to child.toPassportUidImpl())).getOrThrow()

        val state = call(Method.GetLinkageState(parent.toPassportUidImpl(), child.toPassportUidImpl())).getOrThrow()

        assertTrue(Linkage.from(state).isLinked)
    }

    @Test
    fun updatedPropertiesSendTheRequestsToTheNewBackend() {
        // A second backend is started so its requests can be told apart from the first backend's;
        // the finally block stops it even if an assertion fails.
        val newBackend = PassportBackendStandIn().start()
        try {
            // The first map is passed empty; only the BACKEND URL type is set, to the new server.
            call(Method.UpdateProperties(UpdateableProperties(emptyMap(), mapOf(PassportUrlType.BACKEND to newBackend.baseUrl)))).getOrThrow()

            call(Method.GetDeviceCode(PassportEnvironmentImpl.PRODUCTION, "TV", false)).getOrThrow()

            // Shows that the switch took effect: the new backend must have logged a POST to the
            // device code path.
            assertTrue(newBackend.requests.any { it.startsWith("POST /1/device/code") })
        } finally {
            newBackend.stop()
        }
    }
}
