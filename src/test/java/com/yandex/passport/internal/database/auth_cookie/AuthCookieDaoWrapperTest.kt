/*
 * Saves a cookie for one uid through the cookie wrapper, reads it back and deletes it. It then
 * repeats the save with encryption switched on through experiment overrides. That second test
 * checks that the stored row no longer holds the plain cookie while the wrapper still returns it
 * unchanged. setUp initializes the library for production with fixed credentials before it takes
 * the process-wide component.
 */
package com.yandex.passport.internal.database.auth_cookie

import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthCookieDaoWrapperTest {

    private val uid = Uid.from(Environment.PRODUCTION, 42L)
    private val cookie = "Session_id=3:1700000000.5.0; Domain=.yandex.ru; Path=/"
    private lateinit var component: DaggerPassportProcessGlobalComponent

    @Before
    fun setUp() {
        val properties = PassportProperties.Builder.create()
            .setEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, PassportCredentials.create("client-id", "client-secret"))
            .build()
        Passport.initialize(RuntimeEnvironment.getApplication(), properties)
        component = DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent
    }

    @Test
    fun accountsCookieIsSavedReadBackAndDeleted() = runBlocking {
        val cookies = component.authCookieDaoWrapper

        cookies.insertCookie(AuthCookieEntity(uid, listOf(cookie), "https://passport.yandex.ru"))

        assertEquals(listOf(cookie), cookies.getCookieByUid(uid).single().cookies)
        // deleteCookieByUid returns how many rows it removed, and exactly one is expected after
        // the single insert.
        assertEquals(1, cookies.deleteCookieByUid(uid))
        assertTrue(cookies.getCookieByUid(uid).isEmpty())
    }

    @Test
    fun withEncryptionOnTheCookieIsStoredEncryptedAndReadBackPlain() = runBlocking {
        // Both overrides are set before the wrapper is first used.
        component.experimentsOverrides.setOverrides(mapOf("auth_cookie_encryption" to "1", "encryption_enabled" to "1"))
        val cookies = component.authCookieDaoWrapper

        cookies.insertCookie(AuthCookieEntity(uid, listOf(cookie), "https://passport.yandex.ru"))

        // Reads through wrapped, bypassing the wrapper, to see the row as it is stored. This call
        // runs on Dispatchers.IO rather than on the blocking test thread.
        val storedRow = withContext(Dispatchers.IO) { cookies.wrapped.getByUid(uid).single() }
        assertFalse(storedRow.cookies.single().contains("Session_id"))
        assertEquals(listOf(cookie), cookies.getCookieByUid(uid).single().cookies)
    }
}
