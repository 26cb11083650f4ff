/*
 * Tests the account chooser inside the login activity against a local backend. Two accounts are
 * signed in on the device and read back through the SDK's retriever, and the activity is built
 * with that list. The test then opens the chooser through the activity's router. It waits until
 * both display names are rendered, clicks the row showing the second name, and expects a RESULT_OK
 * finish carrying that account's uid and the CAROUSEL login action.
 */
package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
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
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class DomikAccountChooserTest {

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
    fun theChooserListsTheSignedInAccountsAndTappingOneFinishesWithIt() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.addAccount("anna.orlova", "secret", "Anna Orlova")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        server.signInOnDevice(context, "anna.orlova", "secret")
        // Reading the accounts through the SDK's own retriever means the uids match the ones the
        // chooser receives in its intent.
        val accounts = DaggerWrapper.getPassportProcessGlobalComponent().accountsRetriever.retrieve().getAllAccounts()
        val intent = DomikActivity.createIntent(
            context, LoginProperties.Builder().build(), accounts, null, true, true, FrozenExperiments(emptyMap(), false, false),
        )
        val activity = Robolectric.buildActivity(DomikActivity::class.java, intent).setup().get()

        // The chooser is opened directly through the router, with no tap on the screen.
        activity.domikComponent.domikRouter.showAccountChooser(null)

        var recycler: RecyclerView? = null
        assertTrue(idleUntil {
            recycler = activity.findViewById(R.id.recycler)
            // Rows are bound after layout, so the check repeats until the recycler exists and
            // shows both names.
            recycler?.let { texts(it).containsAll(listOf("Ivan Petrov", "Anna Orlova")) } == true
        })
        // Only rows attached as children are searched. single fails the test if no row, or more
        // than one row, shows the name.
        val anna = (0 until recycler!!.childCount).map { recycler!!.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.text_primary_display_name).text.toString() == "Anna Orlova" }
        anna.performClick()

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = DomikResult.requireFromBundle(shadowOf(activity).resultIntent.extras!!)
        // The expected uid is looked up by display name in the retrieved list, so a result
        // carrying the other signed-in account fails here.
        assertEquals(accounts.single { it.primaryDisplayName == "Anna Orlova" }.uid, result.modernAccount.uid)
        assertEquals(PassportLoginAction.CAROUSEL, result.loginAction)
    }
}
