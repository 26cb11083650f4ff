/*
 * Receives challenge events: a new challenge, completion, and a URL to open.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Uri

interface ChallengeCallback {
    fun onChallenge(challenge: PaymentChallengeInfo)
    fun onFinished()
    fun openUrl(url: Uri)
}
