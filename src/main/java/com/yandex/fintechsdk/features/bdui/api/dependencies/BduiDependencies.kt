/*
 * Declares every collaborator the BDUI feature takes from outside, as one contract extending
 * FeatureDependencies. Each member hands over a single object: repositories, adapters, network
 * pieces, listeners or UI providers. The interface holds no state and requires no call order. Five
 * accessors return nullable types (flexAdapter, networkEventsListener, passportAdapter,
 * plusAdapter, ybAdapter), so consumers must treat a null result as that collaborator being
 * absent. Being internal, it can be implemented and consumed only within its own module.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies

import android.content.Context

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.adapters.plus.sdk.api.PlusAdapter
import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.architecture.api.feature.dependencies.FeatureDependencies
import com.yandex.fintechsdk.core.bdui.api.error.ErrorViewFactory
import com.yandex.fintechsdk.core.bdui.api.error.IsEngineErrorViewEnabled
import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraHeadersProvider
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraQueriesProvider
import com.yandex.fintechsdk.core.bdui.api.performance.FirstInteractionEventsListener
import com.yandex.fintechsdk.core.bdui.api.performance.NetworkEventsListener
import com.yandex.fintechsdk.core.bdui.api.performance.RenderingEventsListener
import com.yandex.fintechsdk.core.bdui.api.performance.SdkLoadingFinishedListener
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import com.yandex.fintechsdk.core.bdui.api.spinner.IsSpinnerPreviewEnabled
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import com.yandex.fintechsdk.core.navigation.api.Router
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider
import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.payment.method.api.CardBindingRepository
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.entities.region.Region
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider
import com.yandex.fintechsdk.features.bdui.api.dependencies.googlepay.GooglePayDependenciesProvider
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.BduiNavigator
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider

import okhttp3.OkHttpClient

/**
 * Members are functions rather than properties, so the implementation decides whether each call
 * returns the same instance or a new one.
 */
internal interface BduiDependencies : FeatureDependencies {
    fun actionsDelegate(): BduiActionsDelegate
    fun analytics(): Analytics
    /**
     * The only member declared as a property, so it is read as a value rather than called.
     */
    val applicationContext: Context
    fun authRepository(): AuthRepository
    fun authTokenProvider(): AuthTokenProvider
    fun cardBindingRepository(): CardBindingRepository
    fun devicePubkeyProvider(): DevicePubkeyProvider
    fun deviceChallengeSignatureProvider(): DeviceChallengeSignatureProvider
    fun documentQuery(): BduiDocumentQuery
    /**
     * Returns a dedicated type rather than a Boolean, as spinnerPreviewEnabled does, so each flag
     * is requested through its own type.
     */
    fun engineErrorViewEnabled(): IsEngineErrorViewEnabled
    fun environment(): DefaultEnvironment
    fun errorViewFactory(): ErrorViewFactory
    fun extraHeadersProvider(): BduiExtraHeadersProvider
    fun extraQueriesProvider(): BduiExtraQueriesProvider
    fun firstInteractionEventsListener(): FirstInteractionEventsListener
    /**
     * Like the passport, plus and yb adapters, this may be null, and code using it must check
     * before calling into it.
     */
    fun flexAdapter(): FlexAdapter?
    fun fontScaleOverride(): FontScaleOverride
    fun googlePayDependencies(): GooglePayDependenciesProvider
    /**
     * Typed as the BDUI subtype rather than the core HostUrlProvider, so this feature can be given
     * a provider separate from any other HostUrlProvider.
     */
    fun hostUrlProvider(): BduiHostUrlProvider
    fun insetsConfigHolder(): InsetsConfigHolder
    fun navigator(): BduiNavigator
    fun networkApi(): DefaultNetworkApi
    /**
     * The only nullable listener: the rendering, first-interaction and loading-finished listeners
     * are typed non-null, while network events may have no receiver.
     */
    fun networkEventsListener(): NetworkEventsListener?
    fun nfcControllerProvider(): NfcControllerProvider
    /**
     * Returns a builder, not a built client, so the caller can still add configuration before
     * build(). If the implementation hands out one shared builder, those changes reach every later
     * caller.
     */
    fun okHttpClientBuilder(): OkHttpClient.Builder
    fun passportAdapter(): PassportAdapter?
    fun plusAdapter(): PlusAdapter?
    fun region(): Region
    fun renderingEventsListener(): RenderingEventsListener
    fun router(): Router
    fun sdkLoadingFinishedListener(): SdkLoadingFinishedListener
    fun shimmersLayoutProvider(): ShimmersLayoutProvider
    fun spinnerPreviewEnabled(): IsSpinnerPreviewEnabled
    fun themeProvider(): BduiThemeProvider
    fun transportBannerRepository(): TransportBannerRepository
    fun userAgentProvider(): UserAgentProvider
    fun ybAdapter(): YbAdapter?
}
