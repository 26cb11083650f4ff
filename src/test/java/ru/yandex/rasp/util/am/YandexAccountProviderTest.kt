/*
 * Checks that the app exposes the device's signed-in accounts through a content provider whose
 * authority AccountProvider.getAccountProviderAuthority derives from the package name. An account
 * is added to the PassportBackendStandIn backend and signed in on the device, and then the
 * provider's account path is queried. The first row must carry the account's name in column 0 and,
 * in column 1, a master token that the backend accepts.
 */
package ru.yandex.rasp.util.am

import android.net.Uri
import com.yandex.auth.sync.AccountProvider
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YandexAccountProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()

    @After
    fun stop() = passport.stop()

    @Test
    fun theLegacyAccountsProviderGivesTheAccountsSignedIn() {
        passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(app, passport.baseUrl)
        val account = passport.signInOnDevice(app, "ivan.petrov", "secret")
        val uri = Uri.parse("content://${AccountProvider.getAccountProviderAuthority(app.packageName)}/account")

        // use closes the cursor even when an assertion inside fails; the !! fails the test if the
        // provider returns no cursor.
        app.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertEquals(account.name, cursor.getString(0))
            assertTrue(passport.isMasterTokenValid(cursor.getString(1)))
        }
    }
}
