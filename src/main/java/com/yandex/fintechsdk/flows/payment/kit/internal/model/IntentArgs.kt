/*
 * Holds the launch arguments of a PaymentKit screen and parses them from an Intent's extras.
 * fromIntent reads each value under a fixed PAYMENT_KIT key. The five parcelables and both id
 * strings are required, while the bottom-sheet flag falls back to false.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.model

import android.content.Intent
import android.os.Bundle
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitEnvironment
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId

internal data class IntentArgs(

    val additionalSettings: AdditionalSettings,
    val apiInstanceId: PaymentKitApiInstanceId,
    val environment: PaymentKitEnvironment,
    val merchant: Merchant,
    val payer: Payer,
    val scenario: Scenario,
    val sessionId: PaymentKitSessionId,
    val isBottomSheet: Boolean,
) {

    companion object {

        fun fromIntent(intent: Intent): IntentArgs {
            // An Intent with no extras throws NullPointerException here. The values are read in
            // order, so the first missing one decides the error: with both additional settings and
            // session id absent, readAdditionalSettings throws NullPointerException before any
            // IllegalArgumentException.
            return intent.extras!!.run {
                val additionalSettingsArg = readAdditionalSettings(this)
                // A missing or null id string throws IllegalArgumentException.
                val apiInstanceId = getString("PAYMENT_KIT.API_INSTANCE_ID")?.let(::PaymentKitApiInstanceId)
                    ?: throw IllegalArgumentException("EXTRA_API_INSTANCE_ID must be present in Intent")
                val environmentArg = readEnvironment(this)
                // An absent key gives false.
                val isBottomSheet = getBoolean(
                    "PAYMENT_KIT.IS_BOTTOM_SHEET",
                    false
                )
                val merchantArg = readMerchant(this)
                val payerArg = readPayer(this)
                val scenarioArg = readScenario(this)
                val sessionId = getString("PAYMENT_KIT.SESSION_ID")?.let(::PaymentKitSessionId)
                    ?: throw IllegalArgumentException("EXTRA_SESSION_ID must be present in Intent")

                IntentArgs(
                    additionalSettings = additionalSettingsArg,
                    apiInstanceId = apiInstanceId,
                    environment = environmentArg,
                    merchant = merchantArg,
                    payer = payerArg,
                    scenario = scenarioArg,
                    sessionId = sessionId,
                    isBottomSheet = isBottomSheet,
                )
            }
        }

        /**
         * Each private reader asserts non-null, so a missing or null parcelable under its key
         * throws NullPointerException.
         */
        private fun readAdditionalSettings(extras: Bundle): AdditionalSettings {
            return extras.getParcelable<AdditionalSettings>("PAYMENT_KIT.ADDITIONAL_SETTINGS")!!
        }

        private fun readEnvironment(extras: Bundle): PaymentKitEnvironment {
            return extras.getParcelable<PaymentKitEnvironment>("PAYMENT_KIT.ENVIRONMENT")!!
        }

        private fun readMerchant(extras: Bundle): Merchant {
            return extras.getParcelable<Merchant>("PAYMENT_KIT.MERCHANT_DATA")!!
        }

        private fun readPayer(extras: Bundle): Payer {
            return extras.getParcelable<Payer>("PAYMENT_KIT.PAYER_DATA")!!
        }

        private fun readScenario(extras: Bundle): Scenario {
            return extras.getParcelable<Scenario>("PAYMENT_KIT.SCENARIO")!!
        }

    }

}
