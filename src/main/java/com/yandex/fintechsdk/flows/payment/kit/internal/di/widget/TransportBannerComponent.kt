/*
 * Dagger component for the transport banner widget, living in WidgetScope and taking whatever it
 * cannot build itself from PaymentKitSharedComponent. Callers build it through Factory.create,
 * passing every runtime value as a bound instance, then read its two entry points, the auth
 * initializer and the banner controller. Objects marked WidgetScope are shared within one
 * component instance only, so each create call yields a separate graph.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.widget

import android.content.Context
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider
import com.yandex.fintechsdk.core.architecture.api.component.FintechComponent
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.entities.region.Region
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerAuthInitializer
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerController
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.action.TransportBannerActionDelegate
import dagger.BindsInstance
import dagger.Component
import kotlinx.coroutines.CoroutineDispatcher

@WidgetScope
@Component(dependencies = [PaymentKitSharedComponent::class])
internal interface TransportBannerComponent : FintechComponent {

    val authInitializer: TransportBannerAuthInitializer
    val controller: TransportBannerController

    @Component.Factory
    fun interface Factory {
        /**
         * Every argument except sharedComponent becomes an injectable binding; sharedComponent is
         * a component dependency whose exposed getters satisfy the remaining needs. All parameter
         * types are non-nullable, so none of these values may be null.
         */
        fun create(
            @BindsInstance actionDelegate: TransportBannerActionDelegate,
            @BindsInstance additionalSettings: AdditionalSettings,
            @BindsInstance apiInstanceId: PaymentKitApiInstanceId,
            @BindsInstance context: Context,
            @BindsInstance defaultDispatcher: CoroutineDispatcher,
            @BindsInstance environment: DefaultEnvironment,
            @BindsInstance merchant: Merchant,
            @BindsInstance passportUidProvider: PassportUidProvider,
            @BindsInstance payer: Payer,
            @BindsInstance region: Region,
            @BindsInstance scenario: Scenario,
            @BindsInstance sessionId: PaymentKitSessionId,
            sharedComponent: PaymentKitSharedComponent,
        ): TransportBannerComponent
    }
}
