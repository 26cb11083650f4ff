package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.model

/**
 * Why a web view page could not be shown.
 */
internal sealed class WebViewError {

    data object NoAuthProvider : WebViewError()

    data class AuthError(val throwable: Throwable) : WebViewError()

    data class FailedNavigation(val url: String, val throwable: Throwable) : WebViewError()
}
