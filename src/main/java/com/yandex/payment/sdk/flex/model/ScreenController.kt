package com.yandex.payment.sdk.flex.model

/**
 * Lets the flow close the screen it runs in.
 */
internal interface ScreenController {
    fun closeScreen()
}
