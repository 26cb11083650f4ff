/*
 * Builds a TransportBannerView and wires it to a freshly created Dagger component for the
 * transport banner scenario. The payer's uid is wrapped in a PassportUidProvider whose state is
 * fixed at creation. The region (RU), the scenario, and the Default dispatcher are set here rather
 * than taken from the caller. A TransportBannerViewHandle then joins the view with the component's
 * auth initializer and controller. The factory keeps no reference to the handle; the caller gets
 * only the view.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget

import android.content.Context
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.UidState
import com.yandex.fintechsdk.entities.region.Region
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitEnvironment
import com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.widget.DaggerTransportBannerComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId
import com.yandex.fintechsdk.flows.payment.kit.internal.utils.toDefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.action.TransportBannerActionDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Suppress("UNUSED")
class TransportBannerFactory {

    fun create(
        actionDelegate: TransportBannerActionDelegate,
        additionalSettings: AdditionalSettings,
        apiInstanceId: String,
        bannerType: String,
        context: Context,
        environment: PaymentKitEnvironment,
        merchant: Merchant,
        payer: Payer,
        sessionId: String,
        sharedComponent: PaymentKitSharedComponent
    ): TransportBannerView {
        // uid "12345" gives UidProvided(12345); a null uid or a non-numeric one such as "abc"
        // fails toLongOrNull and gives NoUid.
        val uidProvider = object : PassportUidProvider {
            private val uidStateFlow = MutableStateFlow(
                payer.uid
                    ?.toLongOrNull()
                    ?.let(UidState::UidProvided)
                    ?: UidState.NoUid
            )

            // The flow is exposed as a read-only StateFlow, and nothing here emits after
            // construction, so the state stays at its initial value.
            override val uidState: StateFlow<UidState> get() = uidStateFlow
        }

        // The raw id strings are wrapped in typed identifiers, and the public environment is
        // mapped through toDefaultEnvironment before it reaches the component.
        val component =
            DaggerTransportBannerComponent
                .factory()
                .create(
                    actionDelegate = actionDelegate,
                    additionalSettings = additionalSettings,
                    apiInstanceId = PaymentKitApiInstanceId(apiInstanceId),
                    context = context,
                    defaultDispatcher = Dispatchers.Default,
                    environment = environment.toDefaultEnvironment(),
                    merchant = merchant,
                    passportUidProvider = uidProvider,
                    payer = payer,
                    region = Region.RU,
                    scenario = Scenario.TransportBanner,
                    sessionId = PaymentKitSessionId(sessionId),
                    sharedComponent = sharedComponent
                )

        val view = TransportBannerView(context)

        // The handle is built for its effects on the view and the component. Auth work is given
        // the IO dispatcher, while the controller's flow uses Default.
        @Suppress("LeakingThis")
        TransportBannerViewHandle(
            view = view,
            authCoroutineDispatcher = Dispatchers.IO,
            authInitializer = component.authInitializer,
            bannerType = bannerType,
            controller = component.controller
        )
        // The returned view starts out GONE, per its init block, until the handle shows content in
        // it.
        return view
    }
}
