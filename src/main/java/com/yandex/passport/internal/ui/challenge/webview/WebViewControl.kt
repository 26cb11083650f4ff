/*
 * Defines commands for a web view; Refresh is the one declared here.
 */
package com.yandex.passport.internal.ui.challenge.webview

interface WebViewControl {
    data object Refresh : WebViewControl
}
