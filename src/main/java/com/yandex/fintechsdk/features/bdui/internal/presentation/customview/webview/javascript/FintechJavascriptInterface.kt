package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.javascript

/**
 * Интерфейс для js скриптов отображаемых в рамках [WebView]. Позволяет выполнять нативный код на
 * стороне пользователя
 */
internal interface FintechJavascriptInterface {

    /**
     * Название интерфейса по которому происходит общение с js стороной
     */
    fun getInterfaceName(): String
}
