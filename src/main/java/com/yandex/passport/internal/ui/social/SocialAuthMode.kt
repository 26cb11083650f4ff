package com.yandex.passport.internal.ui.social

import android.content.Intent

/**
 * Each subclass passes one fixed name, so every instance of a data subclass shares it whatever its
 * fields hold. Since the class is sealed, a when over modes must cover all seven subclasses or add
 * an else branch.
 */
internal sealed class SocialAuthMode(val name: String) {

    /**
     * Social auth.
     */

    /**
     * Native social auth
     */
    data class NativeSocial(val nativeSocialIntent: Intent) : SocialAuthMode("native_social")

    /**
     * WebView social auth
     */
    data class WebViewSocial(val nativeApplication: String?, val trackId: String?) :
        SocialAuthMode("webview_social")

    /**
     * Browser social auth
     */
    data class BrowserSocial(val nativeApplication: String?) : SocialAuthMode("browser_social")

    /**
     * Mail auth
     */

    /**
     * Mail auth in the browser
     */
    object BrowserMail : SocialAuthMode("browser_mail")

    /**
     * Mail auth in a WebView
     */
    object WebViewMail : SocialAuthMode("webview_mail")

    /**
     * Mail auth through an Intent handled by a native application
     */
    data class NativeMail(val nativeSocialIntent: Intent) : SocialAuthMode("native_mail_oauth")

    /**
     * Native mail auth by password
     */
    data class NativeMailPassword(val primaryDisplayName: String?) :
        SocialAuthMode("native_mail_password")
}
