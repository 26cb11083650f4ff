package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.event

import android.content.Context
import com.yandex.fintechsdk.core.analytics.api.event.BaseEventParamsProvider
import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId

/**
 * Parameters sent with every analytics event of a payment kit session: who hosts it, which
 * instance, session and scenario it is, the environment, whether the payer is signed in and the
 * experiments in force.
 */
internal class BaseEventParamsProviderImpl(
    private val context: Context,
    private val apiInstanceId: PaymentKitApiInstanceId,
    private val source: ConfigMemoryDataSource,
    private val environment: DefaultEnvironment,
    private val merchant: Merchant,
    private val payer: Payer,
    private val scenario: Scenario,
    private val sessionId: PaymentKitSessionId,
) : BaseEventParamsProvider {

    /**
     * Read on every event, so experiments loaded after the first event are sent too.
     */
    override val params: Map<String, String>
        get() = buildMap {
            put("host_app", context.packageName)
            put("api_instance_id", apiInstanceId.value)
            put("session_id", sessionId.value)
            put("scenario", scenario.name)
            put("environment", environment.name.lowercase())
            put("service_token", merchant.serviceToken)
            put("is_authorized", (payer.oauthToken != null).toString())
            source.config?.expBoxes?.takeIf { it.isNotEmpty() }?.let { put("exp_boxes", it) }
        }
}
