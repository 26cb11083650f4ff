/*
 * Checks that AccountUpgraderActivity opens the backend's upgrade page and records a declined
 * upgrade. The test signs an account in and starts the activity with UpgraderExtras for it. It
 * then waits until the activity asks for another activity's result and reads the
 * SlothVariant.AccountUpgrade from that request. Finally it answers RESULT_CANCELED and reads the
 * account's upgrade status back through the Dagger component.
 */
package com.yandex.passport.internal.ui.account_upgrade

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.sloth.StandaloneSlothProperties
import com.yandex.passport.sloth.data.SlothVariant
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
class AccountUpgraderActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        // The server starts before initPassportAt, so its baseUrl is ready to pass to the SDK.
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun upgradeOpensTheServersUpgradePageAndADeclineIsRemembered() {
        val ivan = server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val uid = Uid(Environment.PRODUCTION, ivan.uid)
        val intent = Intent(context, AccountUpgraderActivity::class.java)
            .putExtras(bundleOf("key-upgrader-extras" to UpgraderExtras(uid, PassportTheme.LIGHT)))

        val activity = Robolectric.buildActivity(AccountUpgraderActivity::class.java, intent).setup().get()

        // idleUntil must return true, so the test fails if the request for a result never arrives;
        // peeking leaves the request queued for the next line.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val slothRequest = shadowOf(activity).nextStartedActivityForResult
        val variant = StandaloneSlothProperties.from(slothRequest.intent.extras!!).params.variant as SlothVariant.AccountUpgrade
        assertEquals("${server.baseUrl}profile/upgrade?uid=${ivan.uid}", variant.url.urlString)

        // A cancel with no data is how the decline reaches the activity.
        shadowOf(activity).receiveResult(slothRequest.intent, Activity.RESULT_CANCELED, null)
        assertTrue(idleUntil { activity.isFinishing })
        val account = DaggerWrapper.getComponent().accountsRetriever.retrieve().findByUid(uid)
        // SKIPPED is expected after the cancel; if the account is not found, the null also fails
        // this assertion.
        assertEquals(PassportAccountUpgradeStatus.SKIPPED, account?.upgradeStatus)
    }
}
