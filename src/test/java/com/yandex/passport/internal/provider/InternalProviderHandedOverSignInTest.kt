/*
 * Each test obtains one kind of sign-in material from the backend started by
 * PassportBackendStandIn, passes it to the provider, and checks the uid of the account that gets
 * signed in. The call helper sends a Method's Bundle through ContentResolver.call to
 * InternalProvider's URI and parses the reply into a Result, whose getOrThrow fails the test on
 * error. setUp registers the parent account and points the SDK at the backend's base URL before
 * any call.
 */
package com.yandex.passport.internal.provider

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.UserCredentials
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

/**
 * Another process hands the SDK what a sign-in made elsewhere left: a login and password, the web
 * session's cookies, the backend's answer, or a parent's account for a child.
 */
@RunWith(RobolectricTestRunner::class)
class InternalProviderHandedOverSignInTest {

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

    private fun <T> call(method: Method<T>): Result<T> =
        method.parseResult(app.contentResolver.call(InternalProvider.getUri(app.packageName), method.name, null, method.toBundle())!!)

    @Test
    fun anotherProcessSignsInByLoginAndPassword() {
        val signedIn = call(Method.AuthorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "ivan.petrov", "secret"))).getOrThrow()

        assertEquals(account.uid, signedIn.uid.value)
        assertEquals("Ivan Petrov", signedIn.displayName)
    }

    @Test
    fun anotherProcessSignsInByTheCookiesOfAWebSignIn() {
        // Cookie.create combines the environment, a URL, and the cookie string returned by the
        // backend's web sign-in; the test asserts only on the uid this produces.
        val cookie = Cookie.create(PassportEnvironmentImpl.PRODUCTION, "https://passport.example.ru", passport.signInOnWeb("ivan.petrov", "secret"))

        val signedIn = call(Method.AuthorizeByCookie(cookie)).getOrThrow()

        assertEquals(account.uid, signedIn.uid.value)
    }

    @Test
    fun anotherProcessSavesTheAccountOfTheBackendsSignInAnswer() {
        // The backend's raw answer to a password sign-in is the only input the provider gets, and
        // the account it saves from it must include the display name.
        val answer = passport.authorizeByPassword("ivan.petrov", "secret")

        val signedIn = call(Method.AuthorizeByRawJson(PassportEnvironmentImpl.PRODUCTION, answer)).getOrThrow()

        assertEquals(account.uid, signedIn.uid.value)
        assertEquals("Ivan Petrov", signedIn.displayName)
    }

    @Test
    fun aParentsAccountGetsACodeThatSignsTheChildIn() {
        val child = passport.addAccount("masha.petrova", "child-secret", "Masha Petrova")
        passport.addChild("ivan.petrov", "masha.petrova")
        // The parent is linked to the child on the backend and signed in on the device before the
        // child code is requested; the child itself is never signed in here.
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        val parentUid = PassportUidImpl(PassportEnvironmentImpl.PRODUCTION, account.uid)
        val childUid = PassportUidImpl(PassportEnvironmentImpl.PRODUCTION, child.uid)

        val code = call(Method.GetChildCodeByUidParent(childUid, parentUid, CredentialProvider.FromProperties)).getOrThrow()
        // The code obtained through the parent's account goes straight to AuthorizeByCode, and the
        // result must be the child's uid, not the parent's.
        val signedIn = call(Method.AuthorizeByCode(code, CredentialProvider.FromProperties)).getOrThrow()

        assertEquals(child.uid, signedIn.uid.value)
    }
}
