/*
 * Forwards requests for the 3-D Secure web view delegate factory to the activity it wraps.
 */
package com.yandex.payment.sdk.ui.common

import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory

internal class ActivityIntegrationCallbacks(private val activity: PublicApiActivity) {

    fun getCard3DSWebViewDelegateFactory(): Card3DSWebViewDelegateFactory {
        return activity.getCard3DSWebViewDelegateFactory()
    }
}
