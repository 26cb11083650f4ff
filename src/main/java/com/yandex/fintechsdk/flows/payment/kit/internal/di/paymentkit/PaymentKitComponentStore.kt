/*
 * Builds a PaymentKitComponent from IntentArgs and links it to a PaymentKitSharedComponent kept
 * per API instance id in RegularPayment. Construction runs in a fixed order: the uid provider and
 * insets holder are built as fields first, then the init block resolves the shared component and
 * builds the session graph. Finally, any token supplied by the host is written into the graph's
 * auth repository.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import android.content.Context
import androidx.lifecycle.ViewModel
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfig
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.data.auth.api.TokenSource
import com.yandex.fintechsdk.entities.auth.AccountCredentials
import com.yandex.fintechsdk.entities.region.Region
import com.yandex.fintechsdk.entities.ui.BottomSheetMode
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.ExternalTokenInitialized
import com.yandex.fintechsdk.flows.payment.kit.internal.di.DaggerPaymentKitSharedComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.model.IntentArgs
import com.yandex.fintechsdk.flows.payment.kit.internal.model.RegularPayment
import com.yandex.fintechsdk.flows.payment.kit.internal.utils.toDefaultEnvironment
import kotlinx.coroutines.CoroutineScope

/**
 * We need to have one instance of [PaymentKitSharedComponent] for every
 * [PaymentKitApiInstanceId], shared between its [PaymentKitComponent] instances.
 */
internal class PaymentKitComponentStore(
    context: Context,
    coroutineScope: CoroutineScope,
    intentArgs: IntentArgs,
) : ViewModel() {

    private val uidProvider = PaymentKitUidProvider(intentArgs)
    val insetsConfigHolder = InsetsConfigHolder(
        InsetsConfig(
            bottomSheetMode = if (intentArgs.isBottomSheet) {
                BottomSheetMode.REGULAR
            } else {
                BottomSheetMode.DISABLED
            }
        )
    )
    val component: PaymentKitComponent

    init {
        val apiInstanceId = intentArgs.apiInstanceId.value
        // The key parameter is ignored; computeIfAbsent runs this only when no shared component
        // exists for the id, so later stores with that id reuse the first one.
        val createSharedComponent: (String) -> PaymentKitSharedComponent = {
            DaggerPaymentKitSharedComponent.factory().create()
        }
        val sharedComponent: PaymentKitSharedComponent =
            RegularPayment.sharedComponents.computeIfAbsent(apiInstanceId, createSharedComponent)
        // Positional arguments must follow the Factory parameter order; Region is always RU here.
        component = DaggerPaymentKitComponent.factory().create(
            intentArgs.additionalSettings,
            intentArgs.apiInstanceId,
            context,
            coroutineScope,
            RegularPayment.deeplinkFlows.getFlow(apiInstanceId),
            intentArgs.environment.toDefaultEnvironment(),
            insetsConfigHolder,
            intentArgs.merchant,
            uidProvider,
            intentArgs.payer,
            Region.RU,
            intentArgs.scenario,
            intentArgs.sessionId,
            sharedComponent,
            RegularPayment.transportCardsFlowFor(apiInstanceId),
        )
        // Must run after component is assigned, since it reads authRepository and analytics from
        // it.
        initExternalToken(intentArgs)
    }

    private fun initExternalToken(intentArgs: IntentArgs) {
        // Both values are required: a missing token, or a uid that is absent or not a Long such as
        // "abc", leaves auth state untouched and reports nothing.
        val token = intentArgs.payer.oauthToken ?: return
        val uid = intentArgs.payer.uid?.toLongOrNull() ?: return

        component.authRepository.setAuthState(
            AuthState.Authorized(
                credentials = AccountCredentials(
                    token = token,
                    uid = uid,
                ),
                tokenSource = TokenSource.HOST_PASSPORT,
            )
        )
        component.analytics.reportEvent(ExternalTokenInitialized)
    }
}
