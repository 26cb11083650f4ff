/*
 * Drives the main login activity against a local backend, covering these cases: the error screen,
 * a password login, a wrong password, the choose-account menu item, and a captcha. Screens are
 * swapped after background work, so every step waits with idleUntil until the views it needs
 * exist. It then acts through findViewById and performClick. enterLoginAndPassword goes through
 * the two steps, login first and then password. optionsMenu fills a menu the way the framework
 * would, so that an item's visibility can be checked.
 */
package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class DomikActivityTest {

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
    fun anErrorNoScreenHandlesOpensTheErrorScreenAndBackCancelsTheFlow() {
        val activity = Robolectric.buildActivity(DomikActivity::class.java, domikIntent()).setup().get()
        // Waiting for the login field makes sure the first screen is in place before the error is
        // shown over it.
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })

        // The error is pushed through the shared view model, so no backend call is needed to reach
        // the error screen.
        ViewModelProvider(activity).get(CommonViewModel::class.java).setCurrentErrorAndShow(EventError("network error"))

        assertEquals(true, idleUntil { activity.findViewById<Button>(R.id.button_retry) != null })
        // An EventError with the code "network error" is expected to show the network error text.
        assertEquals(activity.getString(R.string.passport_error_network), activity.findViewById<TextView>(R.id.text_message).text.toString())
        activity.findViewById<Button>(R.id.button_retry).performClick()
        // Retry returns to the login screen. The back press after that therefore leaves the whole
        // flow rather than going back to the error.
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })
        activity.onBackPressed()
        // Back from the first screen finishes the activity with RESULT_CANCELED.
        assertEquals(true, activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aLoginAndItsPasswordSignTheAccountInAndFinishWithIt() {
        val account = server.addAccount("commuter", "right-password")
        val activity = Robolectric.buildActivity(DomikActivity::class.java, domikIntent()).setup().get()

        enterLoginAndPassword(activity, "commuter", "right-password")

        assertEquals(true, idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = DomikResult.requireFromBundle(shadowOf(activity).resultIntent.extras!!)
        // addAccount gives a raw uid, so it is compared with the value inside the result's uid
        // object.
        assertEquals(account.uid, result.modernAccount.uid.value)
        assertEquals(PassportLoginAction.PASSWORD, result.loginAction)
    }

    @Test
    fun aWrongPasswordIsShownOnThePasswordScreen() {
        server.addAccount("commuter", "right-password")
        val activity = Robolectric.buildActivity(DomikActivity::class.java, domikIntent()).setup().get()

        enterLoginAndPassword(activity, "commuter", "wrong-password")

        val incorrect = activity.getString(R.string.passport_error_password_incorrect)
        assertEquals(true, idleUntil { activity.findViewById<TextView>(R.id.text_error)?.text?.toString() == incorrect })
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.text_error).visibility)
        assertEquals(false, activity.isFinishing)
        // With no account preselected, the choose-account menu item stays hidden even while the
        // password error is showing.
        assertEquals(false, optionsMenu(activity).findItem(R.id.action_choose_account).isVisible)
    }

    @Test
    fun thePasswordScreenOfAnAccountChosenInTheSelectorLeadsBackToTheAccountChooser() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val accounts = DaggerWrapper.getPassportProcessGlobalComponent().accountsRetriever.retrieve().getAllAccounts()
        // The account selector opens the flow for the account chosen in it under that account's uid.
        val properties = LoginProperties.Builder().apply { setUid(accounts.single().uid.toPassportUidImpl()) }.build()
        // The single device account is passed both as the account list and as the selected
        // account, and the properties carry its uid.
        val intent = DomikActivity.createIntent(context, properties, accounts, accounts.single(), true, false, FrozenExperiments(emptyMap(), false, false))
        val activity = Robolectric.buildActivity(DomikActivity::class.java, intent).setup().get()

        enterLoginAndPassword(activity, "ivan.petrov", "wrong-password")
        // Only the error's visibility is awaited here, not its text, because this test is about
        // the menu that follows.
        assertEquals(true, idleUntil { activity.findViewById<TextView>(R.id.text_error)?.visibility == View.VISIBLE })
        val chooseAccount = optionsMenu(activity).findItem(R.id.action_choose_account)
        assertEquals(true, chooseAccount.isVisible)
        // The item is sent as if picked from the options panel. The chooser that opens should list
        // the device account again.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, chooseAccount)

        assertEquals(true, idleUntil { activity.findViewById<View>(R.id.recycler)?.let { "Ivan Petrov" in texts(it) } == true })
    }

    /** The options menu as the activity fills it when the user opens it. */
    private fun optionsMenu(activity: DomikActivity): Menu {
        // PopupMenu provides an empty Menu tied to the activity, which onCreatePanelMenu then
        // fills.
        val menu = PopupMenu(activity, activity.window.decorView).menu
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        return menu
    }

    @Test
    fun aCaptchaTheBackendAsksForIsAnsweredOnTheCaptchaScreen() {
        server.addAccount("commuter", "right-password")
        // Makes the server demand a captcha for this login, with "x7k2" as the accepted answer.
        server.requireCaptcha("commuter", "x7k2")
        val activity = Robolectric.buildActivity(DomikActivity::class.java, domikIntent()).setup().get()

        enterLoginAndPassword(activity, "commuter", "right-password")

        // The captcha image becomes visible only after the password step has been answered with
        // the captcha requirement.
        assertEquals(true, idleUntil { activity.findViewById<ImageView>(R.id.image_captcha)?.visibility == View.VISIBLE })
        activity.findViewById<EditText>(R.id.edit_captcha).setText("x7k2")
        activity.findViewById<Button>(R.id.button_next).performClick()

        assertEquals(true, idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * Intent used by most tests: default properties, no accounts and no selected account.
     */
    private fun domikIntent() = DomikActivity.createIntent(
        context,
        LoginProperties.Builder().build(),
        emptyList(),
        null,
        false,
        true,
        FrozenExperiments(emptyMap(), false, false),
    )

    private fun enterLoginAndPassword(activity: DomikActivity, login: String, password: String) {
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })
        activity.findViewById<EditText>(R.id.edit_login).setText(login)
        activity.findViewById<Button>(R.id.button_next).performClick()
        // The wait also needs the login field to be gone. That way the following findViewById
        // calls see only the password screen, and button_next resolves to that screen's button.
        assertEquals(true, idleUntil {
            activity.findViewById<EditText>(R.id.edit_password) != null && activity.findViewById<EditText>(R.id.edit_login) == null
        })
        activity.findViewById<EditText>(R.id.edit_password).setText(password)
        activity.findViewById<Button>(R.id.button_next).performClick()
    }
}
