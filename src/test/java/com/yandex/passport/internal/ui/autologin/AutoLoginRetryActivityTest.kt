/*
 * Checks that AutoLoginRetryActivity, given a login and password, signs in when its retry button
 * is tapped and finishes with the account. The intent comes from the limited intent factory
 * wrapping KPassportIntentFactoryImpl, with hooks that do nothing. After the tap, the test waits
 * until the activity finishes. It then checks the result code, that the returned uid is the
 * current account, and that the system AccountManager holds exactly that login.
 */
package com.yandex.passport.internal.ui.autologin

import android.accounts.AccountManager
import android.app.Activity
import android.widget.Button
import com.yandex.passport.R
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportUserCredentials
import com.yandex.passport.internal.impl.CommonImpl
import com.yandex.passport.internal.impl.KPassportIntentFactoryImpl
import com.yandex.passport.internal.impl.KPassportLimitedIntentFactoryImpl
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
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class AutoLoginRetryActivityTest {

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
    fun retryingSignsInAndFinishesWithTheAccount() {
        server.addAccount("traveller", "secret")
        // setup() drives the activity through creation to resume, so its views exist before the
        // tap.
        val activity = Robolectric.buildActivity(AutoLoginRetryActivity::class.java, retryIntent("traveller", "secret")).setup().get()

        activity.findViewById<Button>(R.id.button_retry).performClick()

        // idleUntil must return true, so the sign-in has to finish within the wait or the test
        // fails.
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uid = Passport.createPassportLoginResult(shadowOf(activity).resultIntent).uid
        // The uid in the login result must be the one the API now reports as current; the !! fails
        // the test if no account is current.
        assertEquals(uid, Passport.createPassportApi(context).currentAccount!!.uid)
        val accounts = AccountManager.get(context).getAccountsByType(PassportBackendStandIn.ACCOUNT_TYPE)
        // Exactly one account of this type, carrying the login, shows that the sign-in saved one
        // and only one account.
        assertEquals(listOf("traveller"), accounts.map { it.name })
    }

    private fun retryIntent(login: String, password: String) =
        KPassportLimitedIntentFactoryImpl(KPassportIntentFactoryImpl(context, NoHooks)).createAutoLoginRetryIntent(
            context,
            PassportAutoLoginProperties.Builder.create()
                .setFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
                .build(),
            object : PassportUserCredentials {
                override val uid = ""
                // The password is passed in the accessToken field of the credentials.
                override val accessToken = password
                override val login = login
                override val environment: PassportEnvironment = Passport.PASSPORT_ENVIRONMENT_PRODUCTION
            },
            true,
        )

    /**
     * A CommonImpl whose start and error hooks do nothing, so a RuntimeException passed to onError
     * is dropped.
     */
    private object NoHooks : CommonImpl {
        override fun onStart() = Unit
        override fun onError(ex: RuntimeException) = Unit
    }
}
