package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.api.PassportLoginAction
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
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })

        ViewModelProvider(activity).get(CommonViewModel::class.java).setCurrentErrorAndShow(EventError("network error"))

        assertEquals(true, idleUntil { activity.findViewById<Button>(R.id.button_retry) != null })
        assertEquals(activity.getString(R.string.passport_error_network), activity.findViewById<TextView>(R.id.text_message).text.toString())
        activity.findViewById<Button>(R.id.button_retry).performClick()
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })
        activity.onBackPressed()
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
    }

    @Test
    fun aCaptchaTheBackendAsksForIsAnsweredOnTheCaptchaScreen() {
        server.addAccount("commuter", "right-password")
        server.requireCaptcha("commuter", "x7k2")
        val activity = Robolectric.buildActivity(DomikActivity::class.java, domikIntent()).setup().get()

        enterLoginAndPassword(activity, "commuter", "right-password")

        assertEquals(true, idleUntil { activity.findViewById<ImageView>(R.id.image_captcha)?.visibility == View.VISIBLE })
        activity.findViewById<EditText>(R.id.edit_captcha).setText("x7k2")
        activity.findViewById<Button>(R.id.button_next).performClick()

        assertEquals(true, idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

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
        assertEquals(true, idleUntil {
            activity.findViewById<EditText>(R.id.edit_password) != null && activity.findViewById<EditText>(R.id.edit_login) == null
        })
        activity.findViewById<EditText>(R.id.edit_password).setText(password)
        activity.findViewById<Button>(R.id.button_next).performClick()
    }
}
