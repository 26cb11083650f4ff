/*
 * Registers two named CustomViewConfiguration bindings that build native views for BDUI custom
 * elements: a stacked card-details form and a web view. Each one claims its custom type string and
 * builds a new view on every createView call. The web view can pass JSON messages from its page
 * into the Flex state manager, nested under names read from the element's props.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.customview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.customview.configuration.CustomViewConfiguration
import com.yandex.fintechsdk.core.bdui.api.state.BduiStateTag
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.payment.method.api.CardBindingRepository
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.entities.region.Region
import com.yandex.fintechsdk.features.bdui.databinding.FinsdkViewCardPanInputBinding
import com.yandex.fintechsdk.features.bdui.databinding.FinsdkViewDateExpiredInputBinding
import com.yandex.fintechsdk.features.bdui.databinding.FinsdkViewSecretCodeInputBinding
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.javascript.PayPostMessageJavascriptInterface
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.model.SendToBackendConfig
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.postmessage.toMap
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The custom views a BDUI document may hold: the card input and the web view.
 */
@Module
internal interface BduiCustomViewModule {

    companion object {

        @Provides
        @Named("CustomViewConfiguration")
        fun provideCardInputViewConfiguration(
            analytics: Analytics,
            cardBindingRepository: CardBindingRepository,
        ): CustomViewConfiguration = object : CustomViewConfiguration {

            override val customTypes: Set<String> = setOf("DivCustomCardInputView")

            /**
             * The card number, expiry date and security code inputs, one under another.
             */
            override fun createView(context: Context, customType: String, customProps: JsonObject?): View {
                val inflater = LayoutInflater.from(context)
                val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                // Each call makes a new vertical container and attaches it to the root at once, so
                // the order of the calls below fixes the order on screen.
                fun section() = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layout.addView(this)
                }
                // Each input goes into its own fresh section, so the three layouts never share a
                // parent.
                FinsdkViewCardPanInputBinding.inflate(inflater, section())
                FinsdkViewDateExpiredInputBinding.inflate(inflater, section())
                FinsdkViewSecretCodeInputBinding.inflate(inflater, section())
                return layout
            }
        }

        @Provides
        @Named("WebViewConfiguration")
        fun provideWebViewConfiguration(
            analytics: Analytics,
            authRepository: AuthRepository,
            defaultEnvironment: DefaultEnvironment,
            flexAdapter: FlexAdapter?,
            passportAdapter: PassportAdapter?,
            region: Region,
            userAgentProvider: UserAgentProvider,
        ): CustomViewConfiguration = object : CustomViewConfiguration {

            override val customTypes: Set<String> = setOf("DivCustomWebView")

            /**
             * Loads the page the props' "url" names, with the SDK's user agent; links open in the
             * same view. With a "sendToBackend" config, each JSON message the page posts is kept in
             * the screen's state under stateName.stateKey, to go with the next request.
             */
            @SuppressLint("SetJavaScriptEnabled")
            override fun createView(context: Context, customType: String, customProps: JsonObject?): View {
                val webView = WebView(context)
                // JavaScript must be on for the page's scripts and for the bridge added below. DOM
                // storage lets the page use localStorage and sessionStorage.
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.userAgentString = userAgentProvider.get()
                webView.webViewClient = WebViewClient()
                // Decoding errors are swallowed. If sendToBackend is absent, is not an object or
                // does not fit SendToBackendConfig, the value is null and no bridge is installed.
                val sendToBackend = (customProps?.get("sendToBackend") as? JsonObject)?.let {
                    runCatching { Json.decodeFromJsonElement(SendToBackendConfig.serializer(), it) }.getOrNull()
                }
                if (sendToBackend != null) {
                    val messages = object : PayPostMessageJavascriptInterface() {
                        override fun handleMessage(data: String) {
                            // Data that is not valid JSON, or whose top level is not an object (an
                            // array or a bare string, for example), is dropped without a trace.
                            val message = runCatching { Json.parseToJsonElement(data) as? JsonObject }.getOrNull() ?: return
                            // For example, stateName "card", stateKey "form" and a posted
                            // {"ok":true} give {card: {form: <toMap of the message>}}. With no
                            // Flex adapter or no state manager, the message is lost.
                            flexAdapter?.stateManager?.update(
                                payload = mapOf(sendToBackend.stateName to mapOf(sendToBackend.stateKey to message.toMap())),
                                tags = listOf(BduiStateTag.SEND_TO_BACKEND.key),
                            )
                        }
                    }
                    // The bridge is added before loadUrl, because a WebView exposes a newly added
                    // interface only to pages loaded after the call. Scripts reach it under the
                    // name getInterfaceName returns.
                    webView.addJavascriptInterface(messages, messages.getInterfaceName())
                }
                (customProps?.get("url") as? JsonPrimitive)?.content?.let(webView::loadUrl)
                // The view is returned whether or not a URL was loaded; without a "url" prop it
                // stays blank.
                return webView
            }
        }
    }
}
