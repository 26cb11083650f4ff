/*
 * Base bridge that page scripts reach under a fixed name, passing each posted string on to a
 * subclass's handleMessage.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.javascript

import android.webkit.JavascriptInterface

/**
 * @see FintechJavascriptInterface
 * Базовый скрипт для взаимодействия с WebView.
 */
internal abstract class PayPostMessageJavascriptInterface : FintechJavascriptInterface {

    override fun getInterfaceName(): String {
        return "YandexPayAndroid"
    }

    /**
     * Only methods with this annotation can be called from page JavaScript.
     */
    @JavascriptInterface
    fun receiveMessage(data: String) {
        this.handleMessage(data)
    }

    abstract fun handleMessage(data: String)
}
