/*
 * Adds or removes a token in a WebView's user agent string, and creates a
 * WebViewControllerInFragmentDelegate for a fragment.
 */
package ru.yandex.rasp.core.webview

import android.webkit.WebView
import androidx.fragment.app.Fragment
import ru.yandex.rasp.core.webview.controller.WebViewController

fun WebView.addUserAgentSuffix(value: String) {
    val userAgentString = settings.userAgentString
    // The check keeps repeated calls from appending the token twice.
    if (!userAgentString.contains(value)) {
        settings.userAgentString = "$userAgentString $value"
    }
}

fun WebView.removeUserAgentSuffix(value: String) {
    val currentUserAgentString = settings.userAgentString
    if (currentUserAgentString.contains(value)) {
        // The token and the whitespace around it become one space, then the ends are trimmed: "A X
        // B" without "X" gives "A B".
        settings.userAgentString = Regex("\\s*${Regex.escape(value)}\\s*").replace(currentUserAgentString, " ").trim()
    }
}

@JvmSynthetic
inline fun <T : WebViewController<*>> Fragment.createDelegate(
    noinline webViewControllerFactory: () -> T
) = WebViewControllerInFragmentDelegate(this, webViewControllerFactory)
