package com.yandex.payment.sdk.transportcards.ui

import androidx.lifecycle.Lifecycle
import com.yandex.payment.sdk.RegularPayment
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.stub.server.PaymentServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.App
import ru.yandex.rasp.selling.PaymentHelper
import ru.yandex.rasp.selling.PaymentSdkModule
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts

@RunWith(RobolectricTestRunner::class)
class TransportCardsActivityTest {

    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun theTransportCardScreenOpensFromTheAppsPaymentKitShowingTheServedDocument() {
        val app = RuntimeEnvironment.getApplication()
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, AdditionalSettings.Builder().build(), Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1") as RegularPayment
        val intent = kit.createIntent(TransportCardsActivity::class.java, false)
            .putExtra(TransportCardsActivity.EXTRA_DEEPLINK, "transport/cards")

        val screen = Robolectric.buildActivity(TransportCardsActivity::class.java, intent).setup().get()

        assertEquals(Lifecycle.State.RESUMED, screen.lifecycle.currentState)
        assertFalse(screen.isFinishing)
        val shown = screen.window.decorView
        assertTrue(texts(shown).toString() + billing.requests, idleUntil { "Transport cards for transport/cards" in texts(shown) })
    }
}
