/*
 * Follows a signed-in person from the add-to-favourites dialog to a saved notification
 * subscription. It checks both what RaspServerStandIn stored and how
 * SubscribeNotificationsFormActivity looks afterwards. setUp creates and signs in an account and
 * points the network and info center host at the server. The test shows
 * FavoriteAddWithSubscriptionDialogFragment itself, follows its OK button to the form, sets
 * frequency, importance and the start of the interval, then saves. Dialogs are found by their
 * fragment tags, and each step idles until the previous one has taken effect.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.RaspServerStandIn.StandInSubscription
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteAddWithSubscriptionDialogFragment.FavoriteAddWithSubscriptionConfig
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class SubscribeNotificationsFormActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = RaspServerStandIn().start(0)
    private val passport = PassportBackendStandIn().start()

    /** A person signed in on the device, and the app pointed at the stand-ins, info center included. */
    @Before
    fun setUp() {
        val account = passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(context, passport.baseUrl)
        passport.signInOnDevice(context, "ivan.petrov", "secret")
        App.from(context).applicationComponent.passportInteractor.saveUid(account.uid)
        StandInNetwork.connect(server)
        Prefs.setInfoCenterHost(server.url)
    }

    @After
    fun stop() {
        server.shutdown()
        passport.stop()
    }

    @Test
    fun aSignedInPersonSubscribesToTheCancellationsOfARoutesEveningTrains() {
        val main = MainScreen.openOnMoscowZone()
        // The dialog is shown directly with a config for one route and its title, which later
        // appears in the form's subtitle.
        FavoriteAddWithSubscriptionDialogFragment.newInstance(FavoriteAddWithSubscriptionConfig(
            SubscribeNotificationInfoResponse("s9600213", "s9600701"), "Москва Яр. — Пушкино"))
            .show(main.supportFragmentManager, "FavoriteAddWithSubscriptionDialogFragment")
        // The OK button can only be found once the fragment's view exists, hence the wait.
        idleUntil { main.supportFragmentManager.findFragmentByTag("FavoriteAddWithSubscriptionDialogFragment")?.view != null }
        main.supportFragmentManager.findFragmentByTag("FavoriteAddWithSubscriptionDialogFragment")!!
            .requireView().findViewById<View>(R.id.favoriteAddOkButton).performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val form = Robolectric.buildActivity(SubscribeNotificationsFormActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val save = form.findViewById<Button>(R.id.save_notification_settings_button)
        // Save starts disabled, before any choice on the form is made.
        assertFalse(save.isEnabled)

        form.findViewById<View>(R.id.subscribe_notifications_frequency_every_day).performClick()
        form.findViewById<View>(R.id.subscribe_notification_form_importance_only_cancellations).performClick()
        form.findViewById<View>(R.id.subscribe_notification_interval_from_button).performClick()
        // Waits until the interval dialog is attached and its picker is on screen; each null-aware
        // step keeps the condition false until then.
        idleUntil { form.supportFragmentManager.findFragmentByTag("INTERVAL_TRAINS_FROM_DIALOG_TAG")?.view
            ?.findViewById<NumberPicker>(R.id.interval_trains_picker)?.isShown == true }
        val from = form.supportFragmentManager.findFragmentByTag("INTERVAL_TRAINS_FROM_DIALOG_TAG") as IntervalTrainsDialog
        val picker = from.requireView().findViewById<NumberPicker>(R.id.interval_trains_picker)
        // Value 16 selects the seventeenth label of displayedValues, which the next line checks.
        picker.value = 16
        assertEquals("08:00: 6 электричек", picker.displayedValues[picker.value])
        from.requireView().findViewById<View>(R.id.interval_trains_done_button).performClick()
        // Either flag is enough, since the dialog may still be being removed, or already gone,
        // when the loop checks.
        idleUntil { from.isRemoving || !from.isAdded }
        save.performClick()
        // The wait for the alert gives the save request time to reach the server before
        // subscriptions is read.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        // single() requires exactly one stored value. That value maps the route's (from, to) pair
        // to the subscription with the frequency and importance codes the server received.
        assertEquals(mapOf(("s9600213" to "s9600701") to StandInSubscription("s9600213", "s9600701", "every_day", "only_important", 480, 1439)),
            server.subscriptions.values.single())
        assertEquals(form.getString(R.string.subscription_modify_successful_dialog_text),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(form.getString(R.string.subscribe_notification_form_direction_text_format, "Москва Яр. — Пушкино"),
            form.findViewById<TextView>(R.id.subscribe_notifications_subtitle_text).text.toString())
        // The from-button now reads the chosen start, "с 08:00", the same time as picker label 16.
        assertEquals("с 08:00", form.findViewById<TextView>(R.id.subscribe_notification_interval_from_button).text.toString())
        // After saving, the same button shows the save-changes text, and the unsubscribe button
        // becomes visible.
        assertEquals(form.getString(R.string.subscribe_notification_save_changes_button_text), save.text.toString())
        assertTrue(form.findViewById<View>(R.id.unsubscribe_notification_button).isShown)
    }
}
