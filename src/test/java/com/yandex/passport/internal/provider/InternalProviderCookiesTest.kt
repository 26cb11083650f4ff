/*
 * Checks the auth-cookie methods of InternalProvider for an account already signed in on the
 * device. Updating must store the cookies of a web session the backend opened, and invalidating
 * must hand back clearing cookies and delete what was stored. signIn registers the account, points
 * the SDK at the backend and signs in, so the uid field matches the device account. The first test
 * reads the stored cookie straight from the process-wide Dagger component's DAO and asks the
 * backend whether the session it names is open.
 */
package com.yandex.passport.internal.provider

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.standin.PassportBackendStandIn
import kotlinx.coroutines.runBlocking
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
class InternalProviderCookiesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()
    private lateinit var uid: Uid

    @Before
    fun signIn() {
        // Pairs the backend's numeric uid with the production environment, so it can be turned
        // into the PassportUidImpl the methods take.
        uid = Uid(Environment.PRODUCTION, passport.addAccount("ivan.petrov", "secret").uid)
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
    }

    @After
    fun stop() = passport.stop()

    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    @Test
    fun updatingTheAuthCookieStoresTheWebSessionTheBackendOpened() {
        call(Method.UpdateAuthCookie(uid.toPassportUidImpl(), "https://passport.yandex.ru", false)).getOrThrow()

        // Only the cast to the generated Dagger class exposes authCookieDaoWrapper; the cast fails
        // if the component in use is another implementation.
        val component = DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent
        val stored = runBlocking { component.authCookieDaoWrapper.getCookieByUid(uid) }.single()
        assertEquals("passport.yandex.ru", stored.domain)
        // Extracts the session value: for example "Session_id=abc; Domain=x" is cut at the first
        // semicolon to "Session_id=abc" and then loses its name, leaving "abc".
        val sessionId = stored.cookies.first().substringBefore(';').substringAfter("Session_id=")
        assertTrue(passport.isSessionOpen(sessionId))
    }

    @Test
    fun invalidatingGivesTheCookieNamesAndDeletesTheCookies() {
        call(Method.UpdateAuthCookie(uid.toPassportUidImpl(), "https://passport.yandex.ru", false)).getOrThrow()

        val invalidated = call(Method.GetInvalidateCookiesAndDeleteAuthCookies(uid.toPassportUidImpl())).getOrThrow()

        assertEquals("Session_id=; Domain=passport.yandex.ru; Path=/; HttpOnly", invalidated.single().cookies.first())
        // A second invalidation returns an empty list, which shows that the first call deleted the
        // stored cookies and did not just read them.
        assertEquals(emptyList<Any>(), call(Method.GetInvalidateCookiesAndDeleteAuthCookies(uid.toPassportUidImpl())).getOrThrow())
    }
}
