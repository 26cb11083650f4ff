/*
 * Robolectric tests of the app's passportInteractor against a RaspServerStandIn and a
 * PassportBackendStandIn. Before each test, one account is added to the backend. The Passport SDK
 * is then initialized at the backend's base URL and the account signed in on the device, while the
 * app itself has no account yet. The tests check three things: opening MainActivity stores that
 * account's uid in Prefs, and saving the uid makes it the current account. They also check that
 * decorate turns a web URL into a session URL on the backend's host, with a track id and the
 * original URL as retpath.
 */
package ru.yandex.rasp.util.am

import android.net.Uri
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
import ru.yandex.rasp.App
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs

@RunWith(RobolectricTestRunner::class)
class PassportInteractorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = RaspServerStandIn().start(0)
    private val passport = PassportBackendStandIn().start()
    private lateinit var ivan: PassportBackendStandIn.StandInAccount

    /** One account signed in on the device by another application, none in the app yet. */
    @Before
    fun setUp() {
        ivan = passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        // The SDK is initialized before the account is signed in on the device and before the app
        // is connected to the server.
        initPassportAt(context, passport.baseUrl)
        passport.signInOnDevice(context, "ivan.petrov", "secret")
        StandInNetwork.connect(server)
    }

    @After
    fun stop() {
        server.shutdown()
        passport.stop()
    }

    @Test
    fun theMainScreenSignsInWithTheAccountOnTheDevice() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Only starting MainActivity leads to the uid in Prefs; the wait's result is asserted, so
        // a timeout fails the test.
        assertTrue(idleUntil { Prefs.passportUid == ivan.uid })
    }

    @Test
    fun theCurrentAccountIsTheOneWhoseUidTheAppKeeps() {
        val interactor = App.from(context).applicationComponent.passportInteractor
        // Saving the uid alone is enough for currentAccount to resolve to the backend's account.
        interactor.saveUid(ivan.uid)

        assertEquals("Ivan Petrov", interactor.currentAccount!!.displayName)
    }

    @Test
    fun aDecoratedUrlOpensTheAccountsWebSessionOnTheSignInHost() {
        val interactor = App.from(context).applicationComponent.passportInteractor
        interactor.saveUid(ivan.uid)

        val url = Uri.parse(interactor.decorate("https://travel.yandex.ru/my/orders/"))

        // The session URL must sit on the backend's host and port, compared through the Uri
        // authority.
        assertEquals(Uri.parse(passport.baseUrl).authority, url.authority)
        assertEquals("/auth/session/", url.path)
        // The track id is issued by the backend, so only its presence is checked.
        assertTrue(url.getQueryParameter("track_id").orEmpty().isNotEmpty())
        // getQueryParameter decodes the value, so the retpath must come back equal to the input
        // URL.
        assertEquals("https://travel.yandex.ru/my/orders/", url.getQueryParameter("retpath"))
    }
}
