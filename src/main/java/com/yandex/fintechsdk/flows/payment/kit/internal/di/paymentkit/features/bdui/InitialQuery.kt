/*
 * Builds the first server-driven UI document request for a session, choosing the screen path and
 * request body from the Scenario. Every call first reports a start analytics event. It then
 * assembles base parameters from AdditionalSettings, which each branch with a body copies in
 * before adding its own keys. The non-anonymous payment branch also asks DeviceChallengeHelper for
 * challenge data. The dynamic link branch hands off to buildDynamicLinkQuery, which merges in
 * parameters parsed from the link.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.VerificationParams
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.BiometrySendPublicKey
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.OperationType
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.PaymentKitFlowEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import com.yandex.fintechsdk.flows.payment.kit.internal.utils.DynamicLinkParser

internal object InitialQuery {

    fun createQuery(
        additionalSettings: AdditionalSettings,
        analytics: Analytics,
        deviceChallengeHelper: DeviceChallengeHelper,
        isNfcEnabled: Boolean,
        scenario: Scenario,
    ): BduiDocumentQuery {
        // This is reported before any branch runs, so the start event is sent even for scenarios
        // whose query has an empty path.
        analytics.reportEvent(PaymentKitFlowEvent.Start(scenario))

        // Optional settings are added only when non-null, so absent ones are left out of the body
        // rather than sent as null.
        val baseParams = buildMap {
            put("show_success_result_screen", additionalSettings.showSuccessScreen)
            put("show_fail_result_screen", additionalSettings.showFailureScreen)
            additionalSettings.paymentTo?.let { put("payment_to", it) }
            additionalSettings.params?.let { put("additional_params", it) }
        }

        // Each map is filled in order, so a later put replaces an earlier one with the same key.
        val query = when (scenario) {
            is Scenario.CardBinding -> {
                val body = buildMap {
                    putAll(baseParams)
                    additionalSettings.pos?.let { put("pos_id", it) }
                    additionalSettings.currency?.let { put("currency", it) }
                    scenario.verificationToken?.let { put("verification_token", it) }
                }
                BduiDocumentQuery(path = "v2/screens/card_binding", body = body)
            }

            is Scenario.SbpTokenBinding -> {
                val body = buildMap {
                    putAll(baseParams)
                    // SBP token binding sends the redirect setting under the term_url key.
                    additionalSettings.redirectURLForSbpTokenBinding?.let { put("term_url", it) }
                    additionalSettings.currency?.let { put("currency", it) }
                    additionalSettings.pos?.let { put("pos_id", it) }
                    scenario.verificationToken?.let { put("verification_token", it) }
                }
                BduiDocumentQuery(path = "v2/screens/bind/sbp/startup", body = body)
            }

            is Scenario.GooglePlayBinding -> {
                val body = buildMap {
                    putAll(baseParams)
                    additionalSettings.currency?.let { put("currency", it) }
                    additionalSettings.pos?.let { put("pos_id", it) }
                    scenario.data.verificationToken?.let { put("verification_token", it) }
                }
                BduiDocumentQuery(path = "v2/screens/googlepay", body = body)
            }

            is Scenario.Payment -> {
                // Anonymous payments send an email when one is given and never consult the device
                // challenge helper.
                if (scenario.isAnonymous) {
                    val body = buildMap {
                        putAll(baseParams)
                        scenario.email?.let { put("email", it) }
                        scenario.purchase.purchaseToken?.let { put("purchase_token", it) }
                    }
                    BduiDocumentQuery(path = "v2/screens/payment/anonymous", body = body)
                } else {
                    // Challenge data may be null, and in that case neither the analytics event nor
                    // the device_pubkey entry is produced.
                    val challengeData: String? = deviceChallengeHelper.getChallengeData()
                    challengeData?.let { analytics.reportEvent(BiometrySendPublicKey(it, OperationType.PAYMENT)) }
                    val body = buildMap {
                        putAll(baseParams)
                        scenario.purchase.purchaseToken?.let { put("purchase_token", it) }
                        challengeData?.let { put("device_pubkey", it) }
                    }
                    BduiDocumentQuery(path = "v2/screens/payment", body = body)
                }
            }

            is Scenario.TransportCards -> {
                val body = buildMap {
                    putAll(baseParams)
                    put("deeplink", scenario.decision.deeplink)
                    // NFC support is sent as the string true or false, not as a boolean value.
                    put("is_nfc_supported", isNfcEnabled.toString())
                    // Decision params are added last, so a key such as deeplink inside them
                    // overrides the value set just above.
                    putAll(scenario.decision.params)
                }
                BduiDocumentQuery(path = "v2/transport/decide_next_action", body = body)
            }

            is Scenario.Verification -> {
                val body = buildMap {
                    putAll(baseParams)
                    additionalSettings.currency?.let { put("currency", it) }
                    additionalSettings.pos?.let { put("pos_id", it) }
                    // At most one of binding_id or verification_token is added, chosen by the kind
                    // of verification params, and neither is added when the chosen id is null.
                    when (val params = scenario.params) {
                        is VerificationParams.ByBindingId -> params.bindingId?.let { put("binding_id", it) }
                        is VerificationParams.ByVerificationToken -> {
                            params.verificationToken?.let { put("verification_token", it) }
                        }
                    }
                }
                BduiDocumentQuery(path = "v2/screens/init_additional_verification", body = body)
            }

            is Scenario.DynamicLinkFlow -> return buildDynamicLinkQuery(baseParams, scenario)

            is Scenario.Unbinding -> {
                BduiDocumentQuery(path = "")
            }

            is Scenario.TransportBanner -> {
                BduiDocumentQuery(path = "", body = emptyMap())
            }
        }

        return query
    }

    private fun buildDynamicLinkQuery(
        baseParams: Map<String, Any>,
        scenario: Scenario.DynamicLinkFlow,
    ): BduiDocumentQuery {
        val parsedParams = DynamicLinkParser.parse(scenario.url)
        // The type's string form is appended with no separator, so a type that renders as /x
        // yields dynamic-link/x.
        val documentPath = "dynamic-link${scenario.type}"
        val body = buildMap {
            putAll(baseParams)
            put("deeplink", scenario.deeplink)
            // Parsed link parameters go in last and replace any base or deeplink entry with the
            // same key.
            putAll(parsedParams)
        }
        return BduiDocumentQuery(
            path = documentPath,
            body = body,
        )
    }
}
