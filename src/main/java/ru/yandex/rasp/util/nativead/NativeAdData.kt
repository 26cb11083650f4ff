/*
 * Sealed ad payload with an optional listener for leave, return and close events.
 */
package ru.yandex.rasp.util.nativead

sealed interface NativeAdData {
    var onEventListener: OnEventListener?

    interface OnEventListener {
        fun onLeftApplication()

        fun onReturnedToApplication()

        fun onAdClosed()
    }
}
