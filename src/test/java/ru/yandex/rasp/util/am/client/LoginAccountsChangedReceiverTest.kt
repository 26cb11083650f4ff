/*
 * Checks that removing the device account the app is signed in with signs the app out. setUp
 * starts the PassportBackendStandIn backend and points the passport library at it. The test signs
 * an account in on the device, launches MainActivity and waits until Prefs.passportUid is set. It
 * then removes the account through AccountManager and sends the accounts-changed broadcast. After
 * switching to the settings tab, it expects the login text on the action view and passportUid back
 * at 0.
 */
package ru.yandex.rasp.util.am.client

import android.accounts.AccountManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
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
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class LoginAccountsChangedReceiverTest {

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
    fun removingTheSignedInAccountFromTheDeviceSignsTheAppOut() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        val account = server.signInOnDevice(context, "ivan.petrov", "secret")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The idleUntil result is asserted, so the test stops here with this message if the app
        // never picks up the device account.
        assertTrue("the app signs in with the account on the device", idleUntil { Prefs.passportUid != 0L })

        AccountManager.get(context).removeAccountExplicitly(account)
        // The broadcast is sent after the removal, so whatever handles it finds the device without
        // the account.
        context.sendBroadcast(Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION))

        // With smoothScroll false the pager jumps straight to the settings page; the action view
        // is only searched for after this switch.
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        idleUntil { main.findViewById<View>(R.id.action)?.isShown == true }
        assertEquals(context.getString(R.string.profile_login_text), main.findViewById<TextView>(R.id.action).text.toString())
        assertEquals(0L, Prefs.passportUid)
    }
}
