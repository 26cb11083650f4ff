/*
 * Opens SetCurrentComposeActivity with properties naming the second of two accounts signed in on
 * the device. It checks that the activity finishes with RESULT_OK and that the public API then
 * reports that account as current. setUp starts the server and initializes the SDK at its address
 * before each test.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.SetCurrentAccountPropertiesImpl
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
class SetCurrentComposeActivityTest {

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
    fun theChosenAccountBecomesCurrent() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        // The returned record gives the uid that the properties and the final check use.
        val maria = server.addAccount("maria", "secret", "Maria")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        server.signInOnDevice(context, "maria", "secret")
        // The uid is built in the production environment, together with default progress
        // properties and the light theme.
        val properties = SetCurrentAccountPropertiesImpl(
            Uid(Environment.PRODUCTION, maria.uid).toPassportUidImpl(), ProgressPropertiesImpl(), PassportTheme.LIGHT,
        )
        // The properties go under the extra key the activity reads; with another key the activity
        // gets no properties.
        val intent = Intent(context, SetCurrentComposeActivity::class.java)
            .putExtras(bundleOf("passport-set-current-account-properties" to properties))

        val activity = Robolectric.buildActivity(SetCurrentComposeActivity::class.java, intent).setup().get()

        // idleUntil has to return true, meaning the activity reached finishing.
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The safe calls turn a missing current account into null, which fails the comparison.
        assertEquals(maria.uid, Passport.createPassportApi(context).currentAccount?.uid?.value)
    }
}
