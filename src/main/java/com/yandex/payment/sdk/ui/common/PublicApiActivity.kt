/*
 * Lets an activity supply the factory used for 3-D Secure web views.
 */
package com.yandex.payment.sdk.ui.common

import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory

interface PublicApiActivity {

    fun getCard3DSWebViewDelegateFactory(): Card3DSWebViewDelegateFactory
}
