package com.yandex.payment.common.select

/** External view state. */
internal sealed class ExternalViewState {

    /**
     * Show 3DS WebView.
     */
    abstract class Show3DS protected constructor() : ExternalViewState() {
        /**
         * The protected constructor allows only subclasses, each supplying url.
         * Show3DSWithTrustedUrls does not extend Show3DS, so matching on Show3DS does not catch
         * it.
         */
        abstract val url: String
    }

    /**
     * Show 3DS WebView and trust urls.
     */
    class Show3DSWithTrustedUrls(val url: String, val trustedUrls: List<String>) : ExternalViewState()

    /**
     * Hide 3DS WebView.
     */
    object Hide3DS : ExternalViewState()

    /**
     * Show CVV input field.
     */
    class ShowCvv(val digits: Int, val cardSystem: String, val cardSuffix: String) : ExternalViewState()

    /**
     * Hide CVV input field.
     */
    object HideCvv : ExternalViewState()
}
