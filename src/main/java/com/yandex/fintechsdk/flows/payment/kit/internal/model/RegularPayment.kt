/*
 * Turns the host's merchant, payer, environment and settings into PaymentKitActivity intents and
 * banner views. The kit draws one random API instance id when it is created. createIntent writes
 * that id, the scenario and a fresh session id into each intent, and createBannerView uses the id
 * to find or create the shared component. The companion maps are keyed by that id, and the
 * activity and the banner later look up the component and the event flows there, so the id in the
 * extras is what links them.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.model

import android.content.Context
import android.content.Intent
import android.view.View
import com.yandex.fintechsdk.flows.payment.kit.api.PaymentKit
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.ConsoleLoggingMode
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitEnvironment
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentToken
import com.yandex.fintechsdk.flows.payment.kit.internal.activity.PaymentKitActivity
import com.yandex.fintechsdk.flows.payment.kit.internal.data.deeplink.DeeplinkFlowEventRepository
import com.yandex.fintechsdk.flows.payment.kit.internal.di.DaggerPaymentKitSharedComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.TransportCardsFlowExternalEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.action.TransportBannerActionDelegate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The PaymentKit the factory returns. Every intent it creates carries the same API instance id, so
 * the screens it starts share one [PaymentKitSharedComponent] and one set of event flows.
 */
internal class RegularPayment(
    private val consoleLoggingMode: ConsoleLoggingMode,
    private val applicationContext: Context,
    private val environment: PaymentKitEnvironment,
    private val merchant: Merchant,
    private val payer: Payer,
    private val additionalSettings: AdditionalSettings,
) : PaymentKit {

    /**
     * Each kit draws its own UUID, so two kits built from the same data still key separate entries
     * in the companion maps.
     */
    private val apiInstanceId = UUID.randomUUID().toString()

    override fun createTokenIntent(token: PaymentToken): Intent {
        // A payer without an OAuth token counts as anonymous, whatever email it carries.
        val scenario = Scenario.Payment(
            purchase = token,
            email = payer.email,
            isAnonymous = payer.oauthToken == null,
        )
        return createIntent(scenario)
    }

    override fun createTransportCardIntent(deeplink: String, body: Map<String, String?>): Intent {
        // Null values are dropped because the decision holds a Map<String, String>: {"a" to "1",
        // "b" to null} becomes {"a" to "1"}.
        val params = buildMap {
            body.forEach { (key, value) -> if (value != null) put(key, value) }
        }
        return createIntent(Scenario.TransportCards(Scenario.TransportCardsDecision(deeplink, params)))
    }

    override fun createBannerView(activityContext: Context, bannerType: String): View {
        // computeIfAbsent on the concurrent map builds the component once per instance id, even
        // across threads, and later banners reuse it.
        val sharedComponent = sharedComponents.computeIfAbsent(apiInstanceId) {
            DaggerPaymentKitSharedComponent.factory().create()
        }
        // A deeplink from the banner starts the transport-card flow of this same kit.
        val actionDelegate = object : TransportBannerActionDelegate {
            override fun openDeeplink(deeplink: String) {
                // The intent still carries FLAG_ACTIVITY_NEW_TASK even though it is started from
                // an activity context.
                activityContext.startActivity(createTransportCardIntent(deeplink))
            }
        }
        // Each banner gets its own session id here, apart from the ones that intents draw.
        return sharedComponent.getTransportBannerFactory().create(
            actionDelegate = actionDelegate,
            additionalSettings = additionalSettings,
            apiInstanceId = apiInstanceId,
            bannerType = bannerType,
            context = activityContext,
            environment = environment,
            merchant = merchant,
            payer = payer,
            sessionId = UUID.randomUUID().toString(),
            sharedComponent = sharedComponent,
        )
    }

    /**
     * Each intent starts a new session; the command flow of the instance is created on the first
     * one and kept until its activity finishes.
     */
    private fun createIntent(scenario: Scenario): Intent {
        // The flow is made before the intent exists, so it is there when the activity starts. An
        // existing flow is kept, so every intent of this kit shares one.
        commandFlows.computeIfAbsent(apiInstanceId) { MutableSharedFlow(extraBufferCapacity = 1) }
        // NEW_TASK lets callers start the intent from a non-activity context. The environment is
        // cast so that the Parcelable putExtra overload is picked.
        return Intent(applicationContext, PaymentKitActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("PAYMENT_KIT.ADDITIONAL_SETTINGS", additionalSettings)
            .putExtra("PAYMENT_KIT.API_INSTANCE_ID", apiInstanceId)
            .putExtra("PAYMENT_KIT.ENVIRONMENT", environment as android.os.Parcelable)
            .putExtra("PAYMENT_KIT.IS_BOTTOM_SHEET", false)
            .putExtra("PAYMENT_KIT.MERCHANT_DATA", merchant)
            .putExtra("PAYMENT_KIT.PAYER_DATA", payer)
            .putExtra("PAYMENT_KIT.SCENARIO", scenario)
            .putExtra("PAYMENT_KIT.SESSION_ID", UUID.randomUUID().toString())
            .putExtra("PAYMENT_KIT.CONSOLE_LOGGING_MODE", consoleLoggingMode.name)
    }

    companion object {

        /**
         * Storages shared by every kit and screen, keyed by API instance id. The payment activity
         * removes its entries when it finishes for good.
         */
        internal val sharedComponents = ConcurrentHashMap<String, PaymentKitSharedComponent>()
        /**
         * One repository serves every instance; unlike the maps beside it, it is not keyed by
         * instance id here.
         */
        internal val deeplinkFlows = DeeplinkFlowEventRepository()
        internal val transportCardsFlows =
            ConcurrentHashMap<String, MutableSharedFlow<TransportCardsFlowExternalEvent>>()
        internal val commandFlows = ConcurrentHashMap<String, MutableSharedFlow<ExternalCommand>>()

        /**
         * Returns the instance's transport-card flow, creating it on the first call.
         * extraBufferCapacity 10 lets emitters run up to ten events ahead of slow collectors.
         */
        internal fun transportCardsFlowFor(apiInstanceId: String): MutableSharedFlow<TransportCardsFlowExternalEvent> =
            transportCardsFlows.computeIfAbsent(apiInstanceId) { MutableSharedFlow(extraBufferCapacity = 10) }
    }
}
