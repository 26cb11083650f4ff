/*
 * Robolectric tests of AmHelper's current account. One adds an account through
 * YandexAccountManager and makes it current. It checks that a LOGIN_ACCOUNTS_CHANGED broadcast,
 * handled by LoginAccountsChangedReceiver, keeps the account current while it is still on the
 * device, and that logout clears the signed-in state. The other checks that an account never added
 * cannot be made current.
 */
package ru.yandex.rasp.util.am

import android.accounts.AccountManager
import android.content.Intent
import com.yandex.auth.YandexAccount
import com.yandex.auth.YandexAccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.util.am.client.LoginAccountsChangedReceiver

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun accountOnTheDeviceBecomesCurrentUntilLogout() {
        val account = YandexAccount("Ivan.Petrov", "xtoken-1", "login", "prod", 42L, mapOf("time" to "1"))
        assertTrue(YandexAccountManager.from(context).addAccount(account))
        // The lookup key differs from the stored name in case and in dash for dot, yet must find
        // the same account.
        assertEquals(account, YandexAccountManager.from(context).getAccount("ivan-petrov"))

        assertTrue(AmHelper.setCurrentAccount(context, account))
        // the account is still on the device, so a change of accounts keeps it current
        LoginAccountsChangedReceiver().onReceive(context, Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION))
        assertEquals(account, AmHelper.getCurrentAccount(context))

        AmHelper.logout(context)
        assertFalse(AmHelper.isLogged(context))
    }

    @Test
    fun accountNotOnTheDeviceCannotBecomeCurrent() {
        // An account absent from YandexAccountManager: setCurrentAccount returns false and nothing
        // becomes signed in.
        assertFalse(AmHelper.setCurrentAccount(context, YandexAccount("nobody", "x")))
        assertFalse(AmHelper.isLogged(context))
    }
}
