/*
 * Tests the SMS code screen against a local backend, which it reaches in two ways. For
 * registration, openRegistrationSmsCodeScreen starts a registration track on the server and runs
 * the SDK's SMS request use case on it. The use case's callback then opens the code screen through
 * the registration router. For login, a phonish account's number is typed on the login screen and
 * the flow reaches the code screen on its own. The code is read from the server's record of sent
 * SMS. A correct code finishes the activity with the account; a wrong one shows an error.
 */
package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import com.yandex.passport.standin.PassportBackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/**
 * The SMS code screens: the SDK asks the backend to send an SMS, the route opens the code screen,
 * and the code the phone got registers a phonish account (registration) or signs the account in
 * (a phone-only login entered on the login screen).
 */
@RunWith(RobolectricTestRunner::class)
class DomikSmsCodeTest {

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
    fun theSmsCodeThePhoneGotRegistersAPhonishAccount() {
        val activity = openRegistrationSmsCodeScreen()

        // Only the code is typed and no button is clicked, so entering the code alone must move
        // the flow on.
        activity.findViewById<EditText>(R.id.edit_code).setText(checkNotNull(server.smsCode(PHONE)))

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val account = DomikResult.requireFromBundle(checkNotNull(shadowOf(activity).resultIntent.extras)).modernAccount
        assertEquals(PassportAccountType.PHONISH, account.accountType)
        assertEquals(PHONE, account.phone)
        // The new account must also be stored on the device, found by its uid through the
        // retriever.
        assertNotNull(DaggerWrapper.getPassportProcessGlobalComponent().accountsRetriever.retrieve().findByUid(account.uid))
    }

    @Test
    fun aWrongCodeIsShownUnderTheFieldAndRegistersNothing() {
        val activity = openRegistrationSmsCodeScreen()

        // This code is expected not to match the one the server sent.
        activity.findViewById<EditText>(R.id.edit_code).setText("000000")

        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.text_error).visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.passport_error_code_incorrect), activity.findViewById<TextView>(R.id.text_error).text.toString())
        assertFalse(activity.isFinishing)
        // The prefix match covers any phonish registration path, so no registration request may
        // have been sent.
        assertTrue(server.requests.none { it.startsWith("POST /1/bundle/mobile/register/phonish") })
    }

    @Test
    fun aPhoneOnlyLoginOpensTheSmsCodeScreenAndTheCodeSignsItIn() {
        // addPhonishAccount returns the account with a raw uid, which is compared further down
        // with the result's uid value.
        val standInAccount = server.addPhonishAccount(PHONE)
        val activity = openDomik()
        assertTrue(idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })

        activity.findViewById<EditText>(R.id.edit_login).setText(PHONE)
        activity.findViewById<Button>(R.id.button_next).performClick()
        // After button_next, the flow itself requests the SMS and opens the code screen.
        assertTrue(idleUntil { activity.findViewById<EditText>(R.id.edit_code) != null })
        activity.findViewById<EditText>(R.id.edit_code).setText(checkNotNull(server.smsCode(PHONE)))

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = DomikResult.requireFromBundle(checkNotNull(shadowOf(activity).resultIntent.extras))
        assertEquals(standInAccount.uid, result.modernAccount.uid.value)
        // A sign-in with a code, rather than a registration, must report the SMS login action.
        assertEquals(PassportLoginAction.SMS, result.loginAction)
    }

    /**
     * What the identifier screen does for a number no account has: the SMS is requested on the
     * registration track and the registration route opens the code screen.
     */
    private fun openRegistrationSmsCodeScreen(): DomikActivity {
        val activity = openDomik()
        // The track holds the server's registration track id and the phone number that the SMS
        // goes to.
        val authTrack = AuthTrack.create(activity.loginProperties).withTrackId(server.startRegistrationTrack()).withPhoneNumber(PHONE)
        // The auth track becomes a registration track with the REGISTRATION origin. authBySms is
        // false because this is a registration, not a sign-in.
        requestSms(RegTrack.from(authTrack, RegTrack.RegOrigin.REGISTRATION), authBySms = false) { track, result ->
            activity.domikComponent.regRouter.showSmsCode(track as RegTrack, result, false)
        }
        assertTrue(idleUntil { activity.findViewById<EditText>(R.id.edit_code) != null })
        return activity
    }

    private fun openDomik(): DomikActivity {
        val intent = DomikActivity.createIntent(
            context,
            LoginProperties.Builder().build(),
            emptyList(),
            null,
            false,
            true,
            FrozenExperiments(emptyMap(), false, false),
        )
        return Robolectric.buildActivity(DomikActivity::class.java, intent).setup().get()
    }

    /**
     * The SMS request the SDK's screens make before the code screen: the backend "sends" the code
     * and [onSmsRequested] routes on with its answer.
     */
    private fun requestSms(track: BaseTrack, authBySms: Boolean, onSmsRequested: (BaseTrack, PhoneConfirmationResult) -> Unit) {
        // The cast to the generated component is needed to reach its newRequestSmsUseCase factory,
        // typed here for BaseTrack.
        val requestSms = (DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent)
            .newRequestSmsUseCase<BaseTrack>()
        // runBlocking makes the SMS request and its callback finish before this method returns.
        // The caller's idleUntil then only waits for the screen.
        runBlocking {
            requestSms.execute(
                RequestSmsUseCase.Params(
                    track,
                    null,
                    authBySms,
                    onSmsRequested = onSmsRequested,
                    onPhoneConfirmed = {},
                    onError = { throw AssertionError(it.errorCode) },
                    onProgress = {},
                )
            )
        }
    }

    private companion object {
        /**
         * This number is typed into the login field, used to look up the sent code, and compared
         * with the account's phone. The stored phone must therefore keep this exact format.
         */
        const val PHONE = "+79001234567"
    }
}
