/*
 * Gathers the payment kit's Dagger modules into one. The interface declares no bindings itself. A
 * component that includes it receives the bindings of all eleven listed modules. If two of those
 * modules bind the same key, the graph fails to compile.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import com.yandex.fintechsdk.features.bdui.api.di.BduiModule
import com.yandex.fintechsdk.features.error.api.di.ErrorModule
import com.yandex.fintechsdk.features.splash.api.di.SplashModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.adapters.divkit.DivKitAdapterModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance.PerformanceMetricsModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.flex.FlexAdapterModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport.PassportAdapterModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.navigation.CoreNavigationModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.CoreNetworkModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry.CoreOpenTelemetryModule
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule
import dagger.Module

/**
 * Everything [PaymentKitComponent] is built from: the feature modules whose graphs make up
 * [EnabledFeatures], the adapters and the core network, navigation, telemetry and metrics.
 */
@Module(
    includes = [
        BduiFeatureModule::class,
        BduiModule::class,
        CoreNavigationModule::class,
        CoreNetworkModule::class,
        CoreOpenTelemetryModule::class,
        DivKitAdapterModule::class,
        ErrorModule::class,
        FlexAdapterModule::class,
        PassportAdapterModule::class,
        PerformanceMetricsModule::class,
        SplashModule::class,
    ]
)
/**
 * To add a feature, add its module to the includes list above. An interface that holds only
 * includes needs no companion and no abstract methods.
 */
internal interface PaymentKitComponentModule
