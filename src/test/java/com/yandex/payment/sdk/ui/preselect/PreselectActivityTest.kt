/*
 * Binds a card on PreselectActivity, then opens the screen again to see that card offered and
 * returned. Both openings use the same bind-card intent and the same billing server, which keeps
 * the bound card between them. The first opening shows the card form, whose fields sit inside
 * card_number_view, expiration_date_view and cvn_view. The second opening shows the method list
 * with the new card selected, and its result extra must carry that card.
 */
package com.yandex.payment.sdk.ui.preselect

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.stub.server.PaymentServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.App
import ru.yandex.rasp.selling.PaymentHelper
import ru.yandex.rasp.selling.PaymentSdkModule
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil

@RunWith(RobolectricTestRunner::class)
class PreselectActivityTest {

    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun aCardBoundOnThePreselectScreenIsOfferedThereNextTimeAndComesBackPicked() {
        val app = RuntimeEnvironment.getApplication()
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, AdditionalSettings.Builder().build(), Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1")
        val intent = kit.createBindCardIntent(PreselectActivity::class.java)
        val screen = Robolectric.buildActivity(PreselectActivity::class.java, intent).setup().get()

        // The billing offers only a new card, so the list is skipped for the card form.
        assertTrue(idleUntil(20) { screen.findViewById<View>(R.id.card_number_view) != null })
        // The digits go in without spaces or a slash; each input is the EditText with id field
        // inside its wrapper view.
        screen.findViewById<View>(R.id.card_number_view).findViewById<EditText>(R.id.field).setText("5555555555554444")
        screen.findViewById<View>(R.id.expiration_date_view).findViewById<EditText>(R.id.field).setText("1230")
        screen.findViewById<View>(R.id.cvn_view).findViewById<EditText>(R.id.field).setText("123")
        // The button is the first child of the preselect_button group, and the cast fails if that
        // child is not a Button.
        val button = screen.findViewById<ViewGroup>(R.id.preselect_button).getChildAt(0) as Button
        // The button must already be enabled once a full card has been entered.
        assertTrue(button.isEnabled)
        button.performClick()
        idleUntil(20) { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Now the billing lists the bound card first, so the list comes with it selected.
        val next = Robolectric.buildActivity(PreselectActivity::class.java, intent).setup().get()
        val nextButton = next.findViewById<ViewGroup>(R.id.preselect_button).getChildAt(0) as Button
        // Waits until the button is visible and enabled, which is when the list has loaded with a
        // method selected.
        assertTrue(idleUntil(20) { nextButton.isShown && nextButton.isEnabled })
        nextButton.performClick()
        idleUntil(5) { next.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(next).resultCode)
        // The extra is read as the PaymentMethod base type and cast to Card, so any other method
        // type fails the cast.
        val picked = shadowOf(next).resultIntent.getParcelableExtra<PaymentMethod>(PreselectActivity.EXTRA_SELECTED_METHOD)
        // This is the same id the bind test expects for this card number.
        assertEquals(CardId("card-x5555554444"), (picked as PaymentMethod.Card).cardId)
    }
}
