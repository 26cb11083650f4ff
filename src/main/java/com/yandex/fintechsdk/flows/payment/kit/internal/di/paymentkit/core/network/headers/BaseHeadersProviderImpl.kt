/*
 * Builds the common request headers from the merchant, the payer, the session, the device
 * identifiers and the settings. Each getHeaders call builds a new map, so the theme, the payer uid
 * and the config state are read at request time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.headers

import android.content.Context
import com.yandex.fintechsdk.core.analytics.api.identifiers.IdentifiersProvider
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import com.yandex.fintechsdk.core.network.impl.api.headers.BaseHeadersProvider
import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId

/**
 * Headers that tell the backend who pays, in which app and session, and how the screens look.
 */
internal class BaseHeadersProviderImpl(
    private val context: Context,
    private val settings: AdditionalSettings,
    private val themeProvider: BduiThemeProvider,
    private val configMemoryDataSource: ConfigMemoryDataSource,
    private val identifiersProvider: IdentifiersProvider,
    private val merchant: Merchant,
    private val payer: Payer,
    private val sessionId: PaymentKitSessionId,
) : BaseHeadersProvider {

    override fun getHeaders(): Map<String, String> = buildMap {
        // These six headers are always sent. The region id is sent as its number in text.
        put("X-Service-Token", merchant.serviceToken)
        put("X-Session-Id", sessionId.value)
        put("X-App-Id", context.packageName)
        put("X-Device-Id", identifiersProvider.deviceId)
        put("X-Uuid", identifiersProvider.uuid)
        put("X-Region-Id", settings.regionId.toString())
        // Sent only when a theme is known, as the lower-cased toString of the theme value.
        themeProvider.getTheme()?.let { put("X-Theme", it.toString().lowercase()) }
        // X-Uid and X-Integration-Profile-Id are left out when their values are null.
        payer.uid?.let { put("X-Uid", it) }
        settings.integrationProfileId?.let { put("X-Integration-Profile-Id", it) }
        // Present only while no config is in memory, so the header stops being sent once the
        // config is loaded.
        if (configMemoryDataSource.config == null) put("X-Config-Required", "true")
    }
}
