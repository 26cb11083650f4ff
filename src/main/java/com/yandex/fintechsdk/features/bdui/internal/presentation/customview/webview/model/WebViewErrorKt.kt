package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.model

/**
 * Преобразует ошибку в строковое представление.
 */
internal fun WebViewError.errorDescription(): String = when (this) {
    is WebViewError.NoAuthProvider -> "No auth provider"
    is WebViewError.AuthError -> "Auth error: ${throwable.message}"
    is WebViewError.FailedNavigation -> "Navigation failed for $url error: $throwable"
}

/**
 * Преобразует WebViewError в Exception.
 */
internal fun WebViewError.toException(): Exception = when (this) {
    is WebViewError.NoAuthProvider -> Exception("No auth provider")
    is WebViewError.AuthError -> throwable as? Exception ?: Exception(throwable)
    is WebViewError.FailedNavigation -> throwable as? Exception ?: Exception(throwable)
}
