/*
 * Holds a fixed, read-only set of host names. ErrorHandlingWebViewClient matches URL hosts against
 * such a set exactly, so a subdomain that is not listed counts as external.
 */
package ru.yandex.rasp.core.webview.controller

object WebViewDefaults {

    /**
     * Список Узнаваемых [WebView]-контроллером хостов.
     */
    val hosts = setOf(
        "trips.example",
        "trips-staging.example",
        "surveys.staff.example",
        "trips.qa.example",
        "surveys.example",
        "counter.example",
        "assets-cdn.example",
        "offers.trips.example",
        "trips-redirect.example",
        "login.example",
        "login-staging.example",
        "signin.staff.example",
        "login.staff.example",
        "gateway-auth.example",
        "single-signon.login.example",
        "account.example",
    )
}
