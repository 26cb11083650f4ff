/*
 * Checks how AccountSelectorActivity reacts to the account list it is launched with. With no
 * accounts it starts DomikActivity at once. With one ordinary account, a tap on the sheet's next
 * button returns that account with a client token. With a social account, while the
 * social_authorization_enabled experiment is on, it goes on into DomikActivity and does not
 * finish. Accounts are signed in on the device through the server and read back through the
 * process-wide accounts retriever, so the list matches what the library itself stores.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.yandex.passport.R
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.flags.experiments.FetchExperimentsService
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class AccountSelectorActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()
    /**
     * One frozen experiment set with no values, reused by every launch intent in this class.
     */
    private val experiments = FrozenExperiments(emptyMap(), false, false)

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun withNoAccountOnTheDeviceTheSelectorGoesStraightToSignIn() {
        val intent = AccountSelectorActivity.createLaunchIntent(context, LoginProperties.Builder().build(), emptyList(), experiments)
        val activity = Robolectric.buildActivity(AccountSelectorActivity::class.java, intent).setup().get()

        // No waiting is done here: the sign-in screen is expected to be queued as soon as setup()
        // returns.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DomikActivity::class.java.name, started.intent.component!!.className)
    }

    @Test
    fun choosingTheOnlyAccountReturnsItWithAClientToken() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        // The accounts are read back from the library and not built by hand, so their uids are the
        // ones the device holds. accounts.single() below also fails if more than one account is
        // present.
        val accounts = DaggerWrapper.getPassportProcessGlobalComponent().accountsRetriever.retrieve().getAllAccounts()
        val intent = AccountSelectorActivity.createLaunchIntent(context, LoginProperties.Builder().build(), accounts, experiments)
        val activity = Robolectric.buildActivity(AccountSelectorActivity::class.java, intent).setup().get()

        var next: View? = null
        // The selector shows the account in a DialogFragment. The loop polls until that sheet's
        // next button exists, is visible and is enabled, and keeps the button in next for the
        // click.
        assertTrue(idleUntil {
            val sheet = activity.supportFragmentManager.fragments.firstOrNull() as? DialogFragment
            next = sheet?.view?.findViewById<View>(R.id.button_next)?.takeIf { it.visibility == View.VISIBLE && it.isEnabled }
            next != null
        })
        next!!.performClick()

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = DomikResult.requireFromBundle(shadowOf(activity).resultIntent.extras!!)
        assertEquals(accounts.single().uid, result.modernAccount.uid)
        // Besides the account, the result must carry a client token.
        assertNotNull(result.clientToken)
    }

    @Test
    fun aSocialAccountGoesOnIntoSignInWhenSocialAuthorizationIsOn() {
        server.addSocialAccount("ivan.vk", "secret")
        server.signInOnDevice(context, "ivan.vk", "secret")
        // The flag is set on the server and then fetched explicitly, so it is known before the
        // selector starts.
        server.setExperiments("social_authorization_enabled=1")
        runBlocking { FetchExperimentsService.fetchExperiments(Environment.PRODUCTION) }
        val accounts = DaggerWrapper.getPassportProcessGlobalComponent().accountsRetriever.retrieve().getAllAccounts()
        // The filter limits the selection to social accounts of the production environment, so the
        // social account signed in above is the one offered.
        val filter = Filter.Builder().apply { primaryEnvironment = Environment.PRODUCTION }
            .includeAccountTypes(PassportAccountType.SOCIAL).build()
        val properties = LoginProperties.Builder().apply { setFilter(filter) }.build()
        val intent = AccountSelectorActivity.createLaunchIntent(context, properties, accounts, experiments)
        val activity = Robolectric.buildActivity(AccountSelectorActivity::class.java, intent).setup().get()

        var next: View? = null
        assertTrue(idleUntil {
            val sheet = activity.supportFragmentManager.fragments.firstOrNull() as? DialogFragment
            next = sheet?.view?.findViewById<View>(R.id.button_next)?.takeIf { it.visibility == View.VISIBLE && it.isEnabled }
            next != null
        })
        next!!.performClick()

        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        assertEquals(DomikActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        // The selector stays open while the sign-in screen runs, unlike the ordinary account,
        // where it finishes.
        assertFalse(activity.isFinishing)
    }
}
