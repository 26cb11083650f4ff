/*
 * Lists every input the unbinding component takes from its caller: merchant, payer, environment,
 * session and API-instance identifiers, additional settings and an Android Context.
 * UnbindingDependenciesModule turns each of these seven properties into its own injectable
 * binding.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding

import android.content.Context
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId

internal interface UnbindingDependencies {

    val merchant: Merchant
    val payer: Payer

    val environment: DefaultEnvironment
    val sessionId: PaymentKitSessionId
    val apiInstanceId: PaymentKitApiInstanceId

    val additionalSettings: AdditionalSettings

    val context: Context
}
