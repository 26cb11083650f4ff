package com.yandex.payment.sdk.core.data

import android.net.Uri
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

/**
 * What the host shows while a card is paid or bound: the 3DS page, a challenge, a card error.
 * show3ds without trusted URLs opens the page with an empty trusted list.
 */
interface PaymentCallbacks {
    fun onBindingStarted() {}

    fun show3ds(url: Uri) = show3ds(url, emptyList())

    fun show3ds(url: Uri, trustedUrls: List<String>)

    fun hide3ds()

    fun requestChallenge(challengeType: String)

    fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge)

    fun hideChallenge()

    fun showCardError()
}
