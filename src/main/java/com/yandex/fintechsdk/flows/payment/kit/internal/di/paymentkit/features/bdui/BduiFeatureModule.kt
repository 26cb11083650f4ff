/*
 * Supplies what the server-driven UI feature needs for a payment kit session: device challenge
 * providers, error and font settings, fixed feature switches, the first document query and a
 * deeplink event emitter. Most factories are plain constructors or constants.
 * provideBduiDocumentQuery reads an NFC flag from config and leaves the body to InitialQuery. The
 * emitter routes events into the shared deeplink flows, keyed by the API instance.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.error.ErrorViewFactory
import com.yandex.fintechsdk.core.bdui.api.error.IsEngineErrorViewEnabled
import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import com.yandex.fintechsdk.core.bdui.api.spinner.IsSpinnerPreviewEnabled
import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper
import com.yandex.fintechsdk.core.ui.impl.api.error.DefaultErrorViewFactoryImpl
import com.yandex.fintechsdk.data.config.api.ConfigRepository
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitFlowExternalEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.DeeplinkFlowEventEmitter
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.DeviceChallengeSignatureProviderImpl
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.DevicePubkeyProviderImpl
import com.yandex.fintechsdk.flows.payment.kit.internal.model.FeatureFlag
import com.yandex.fintechsdk.flows.payment.kit.internal.model.RegularPayment
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal interface BduiFeatureModule {

    companion object {

        fun provideDeviceChallengeSignatureProvider(
            deviceChallengeHelper: DeviceChallengeHelper,
        ): DeviceChallengeSignatureProvider {
            // Wraps the given helper, as provideDevicePubkeyProvider also does, so both providers
            // work through the same helper when the graph passes one instance.
            return DeviceChallengeSignatureProviderImpl(deviceChallengeHelper)
        }

        fun provideDevicePubkeyProvider(
            deviceChallengeHelper: DeviceChallengeHelper,
        ): DevicePubkeyProvider {
            return DevicePubkeyProviderImpl(deviceChallengeHelper)
        }

        fun provideErrorViewFactory(): ErrorViewFactory {
            // A new default error view factory is created on every call.
            return DefaultErrorViewFactoryImpl()
        }

        fun provideFontScaleOverride(): FontScaleOverride {
            return FontScaleOverride.DEFAULT
        }

        fun provideBduiDocumentQuery(
            additionalSettings: AdditionalSettings,
            analytics: Analytics,
            configRepository: ConfigRepository,
            deviceChallengeHelper: DeviceChallengeHelper,
            scenario: Scenario,
        ): BduiDocumentQuery {
            // A missing config gives false here, not the flag default. A loaded config without the
            // key, or with an unparseable value, gives the flag default.
            val isNfcEnabled = configRepository.config?.let { config ->
                val flag = FeatureFlag.TroikaNfcEnabled
                val value = config.flags[flag.name]?.toString()
                if (value == null) {
                    flag.defaultValue
                } else {
                    runCatching { Json.decodeFromString(Boolean.serializer(), value) }.getOrDefault(flag.defaultValue)
                }
            } ?: false
            // InitialQuery reads the resolved NFC value only in the transport cards scenario,
            // where it is sent as a string.
            return InitialQuery.createQuery(
                additionalSettings = additionalSettings,
                analytics = analytics,
                deviceChallengeHelper = deviceChallengeHelper,
                isNfcEnabled = isNfcEnabled,
                scenario = scenario,
            )
        }

        fun provideIsSpinnerPreviewEnabled(): IsSpinnerPreviewEnabled {
            // Spinner preview is fixed off and the engine error view fixed on; neither is read
            // from config.
            return IsSpinnerPreviewEnabled(false)
        }

        fun provideIsEngineErrorViewEnabled(): IsEngineErrorViewEnabled {
            return IsEngineErrorViewEnabled(true)
        }

        fun provideDeeplinkFlowEventEmitter(
            apiInstanceId: PaymentKitApiInstanceId
        ): DeeplinkFlowEventEmitter {
            return object : DeeplinkFlowEventEmitter {
                override fun invoke(event: PaymentKitFlowExternalEvent) {
                    // Each event is emitted with this session's API instance id as its key, which
                    // lets RegularPayment.deeplinkFlows tell sessions apart.
                    RegularPayment.deeplinkFlows.emit(apiInstanceId.value, event)
                }
            }
        }
    }
}
