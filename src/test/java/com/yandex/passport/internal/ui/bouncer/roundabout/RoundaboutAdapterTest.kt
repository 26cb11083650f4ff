/*
 * Shows the roundabout adapter in a RecyclerView on a plain AppCompatActivity and checks the
 * account rows through their views and the wishes they post. showAccountList signs two accounts
 * in, binds one DefaultAccount row for each, and adds every wish from a BouncerWishSource to
 * wishes through a collector on the activity's lifecycle scope. Each click or dialog button is
 * followed by idling the main looper, so work posted to the main thread has run before the
 * assertions.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.report.reporters.CreateProfileReporter
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.model.DisplayState
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountVariant
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.CreateProfileSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.MemberAccountSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItem
import com.yandex.passport.standin.PassportBackendStandIn
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.yandex.rasp.util.am.initPassportAt
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class RoundaboutAdapterTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started as the test instance is built and stopped after each test.
     */
    private val passport = PassportBackendStandIn().start()

    @After
    fun stop() = passport.stop()

    /**
     * Filled by the collector started in showAccountList; each test has its own instance and so
     * its own list.
     */
    private val wishes = mutableListOf<BouncerWish>()
    /**
     * Set by showAccountList, sorted by displayName so the indexes match the order of the rows
     * bound there.
     */
    private lateinit var accounts: List<ModernAccount>

    /**
     * The account list shows a row per signed-in account with its name (the child's row says so),
     * and tapping a row posts the wish to sign in with that account.
     */
    @Test
    fun accountRowsShowTheNamesAndATapSelectsTheAccount() {
        val list = showAccountList()

        // One view per bound row.
        assertEquals(2, list.childCount)
        val titles = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.passport_roundabout_account_title).text.toString() }
        // The names are wrapped for bidirectional text; its marks are not part of the name.
        assertEquals(listOf("Ivan Petrov", "Masha Petrova"), titles.map { it.replace(bidiMarks, "") })
        // The Child variant's subtitle joins a child label and the login with a bullet, U+2022.
        val childSubtitle = list.getChildAt(1).findViewById<TextView>(R.id.passport_roundabout_account_subtitle).text.toString()
        assertEquals("Child account \u2022 masha.petrova", childSubtitle)

        // Tapping the second row must post exactly one SelectAccount wish for that account, with
        // an empty list as its second argument.
        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<BouncerWish>(BouncerWish.SelectAccount(accounts[1], emptyList())), wishes)
    }

    /**
     * A long press on a row asks before deleting; only the dialog's delete button posts the wish to
     * delete that account.
     */
    @Test
    fun longPressAsksAndDeletesTheAccountOnlyOnConfirm() {
        val list = showAccountList()

        // The first long press is dismissed with the negative button, which must post nothing.
        list.getChildAt(0).performLongClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<BouncerWish>(), wishes)

        // The dialog is asked for again; only its positive button leads to a DeleteAccount wish
        // for the pressed row's account.
        list.getChildAt(0).performLongClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<BouncerWish>(BouncerWish.DeleteAccount(accounts[0])), wishes)
    }

    /**
     * Signs two accounts in on the device (the second a child of the first) and shows them through
     * the roundabout adapter, collecting the wishes the rows post.
     */
    private fun showAccountList(): RecyclerView {
        // The three-argument form sets the display name that the rows show; addChild makes the
        // second account a child of the first.
        passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        passport.addAccount("masha.petrova", "secret", "Masha Petrova")
        passport.addChild("ivan.petrov", "masha.petrova")
        // The SDK starts after the server knows both accounts and before they are signed in on the
        // device.
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        passport.signInOnDevice(app, "masha.petrova", "secret")
        val component = DaggerWrapper.getComponent() as DaggerPassportProcessGlobalComponent
        accounts = component.accountsRetriever.retrieve().getAllAccounts().sortedBy { it.displayName }

        // An AppCompatActivity supplies the lifecycleScope that the wish collector runs in.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val wishSource = BouncerWishSource(activity)
        // Launched before any row exists, so no wish posted later is missed.
        activity.lifecycleScope.launch { wishSource.flow().collect { wishes.add(it) } }
        // One delete dialog provider, shared by the phonish slab and the account slab.
        val deleteDialogProvider = AccountDeleteDialogProvider(activity, wishSource)
        // One Provider per slab kind; each lambda builds a new slab on every get(), so rows never
        // share a slab instance.
        val adapter = RoundaboutAdapter(
            Provider { CreateProfileSlab(activity, wishSource, CreateProfileReporter(component.reportEventReporter)) },
            Provider { AddNewSlab(activity, wishSource) },
            Provider { PhonishSlab(activity, wishSource, deleteDialogProvider) },
            Provider { AccountSlab(activity, wishSource, deleteDialogProvider) },
            Provider { MemberAccountSlab(activity, wishSource) },
        )
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // Attaching the list to the activity lets it lay out its children after the main looper is
        // idled.
        activity.setContentView(list)

        // The first account is bound as a Portal row and the second as a Child row, so only the
        // second shows the child subtitle.
        adapter.bind(listOf(row(accounts[0], AccountVariant.Portal), row(accounts[1], AccountVariant.Child)))
        ShadowLooper.idleMainLooper()
        return list
    }

    /**
     * Matches the Unicode directional marks: LRM and RLM, the embeddings and overrides U+202A to
     * U+202E, and the isolates U+2066 to U+2069.
     */
    private val bidiMarks = Regex("[\u200E\u200F\u202A-\u202E\u2066-\u2069]")

    /**
     * Fills only the account, its name, its login and the variant; every other field is null,
     * false or empty.
     */
    private fun row(account: ModernAccount, variant: AccountVariant) = RoundaboutItem.DefaultAccount(
        modernAccount = account,
        publicName = account.displayName,
        displayLogin = account.displayLogin,
        phoneNumber = null,
        email = null,
        avatarCommonUrl = null,
        hasPlus = false,
        variant = variant,
        deleteMessageOverride = null,
        badges = emptyList(),
        displayState = DisplayState.Simple,
    )
}
