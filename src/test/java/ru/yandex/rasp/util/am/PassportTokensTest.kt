/*
 * Checks, under Robolectric, how the app's passportInteractor handles tokens and sign-out against
 * the PassportBackendStandIn backend. Before each test, signIn creates an account on the backend
 * and points the passport library at the backend's base URL. It then signs that account in on the
 * device and writes its uid to Prefs.passportUid, so the interactor treats it as the app's
 * account. The tests ask for tokens, renew them, switch the stored uid or clear the session, and
 * check the results against the backend or the passport API; stop shuts the backend after each
 * test.
 */
package ru.yandex.rasp.util.am

import com.yandex.passport.api.Passport
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.App
import ru.yandex.rasp.util.preferences.Prefs

@RunWith(RobolectricTestRunner::class)
class PassportTokensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()
    /**
     * A getter, so each use looks the interactor up again in the application component instead of
     * keeping the instance seen at construction.
     */
    private val interactor get() = App.from(app).applicationComponent.passportInteractor
    private var uid = 0L

    @Before
    fun signIn() {
        uid = passport.addAccount("ivan.petrov", "secret").uid
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        Prefs.passportUid = uid
    }

    @After
    fun stop() = passport.stop()

    @Test
    fun tokenOfTheSignedInAccountComesFromTheSignInServer() {
        val token = interactor.refreshToken()!!

        assertTrue(passport.isClientTokenValid(token))
    }

    @Test
    fun refreshingDropsTheTokenAndFetchesANewOne() {
        val old = interactor.refreshToken()!!

        // After renewToken the cached token must be gone: the next refreshToken has to return a
        // different token that the backend still accepts.
        interactor.renewToken()

        val new = interactor.refreshToken()!!
        assertNotEquals(old, new)
        assertTrue(passport.isClientTokenValid(new))
    }

    @Test
    fun anotherAccountGetsItsOwnTokenNotTheCachedOne() {
        val maria = passport.addAccount("maria.ivanova", "secret").uid
        passport.signInOnDevice(app, "maria.ivanova", "secret")
        val ivans = interactor.refreshToken()!!

        // Only the stored uid changes here, so a different token shows that the interactor did not
        // hand back the first account's cached one.
        interactor.saveUid(maria)

        val marias = interactor.refreshToken()!!
        assertNotEquals(ivans, marias)
    }

    @Test
    fun logoutLeavesNoCurrentAccount() {
        // blockingGet waits for the auto-login to finish, so the passport API already has a
        // current account whose uid can be compared.
        interactor.autoLoginAsync(app).blockingGet()
        assertEquals(uid, Passport.createPassportApi(app).currentAccount!!.uid.value)

        interactor.clear()

        assertNull(Passport.createPassportApi(app).currentAccount)
        assertFalse(interactor.hasStoredUid())
    }
}
