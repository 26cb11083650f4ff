package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.common.web.AbstractWebCase

/**
 * Callbacks:
 * 1) web case started with url: [startUrl]
 * 2) returnUrl received: [returnUrl]
 * 3) [buildResult] is true if [checkStatus] passes
 */
internal class ChallengeWebCase(
    override val startUrl: CommonUrl,
    override val returnUrl: CommonUrl,
) : AbstractWebCase<Boolean>() {
    /**
     * Fixed at true; this class never changes it.
     */
    val isEnabled: Boolean = true
    /**
     * The page is opened with the account's own session, so its cookies are kept.
     */
    val shouldClearCookies: Boolean = false
    /**
     * The page may turn with the device.
     */
    val shouldLockOrientation: Boolean = false
    /**
     * Ignores the stored returnUrl and judges only the URL that actually arrived.
     */
    override fun buildResult(returnUrl: CommonUrl): Boolean =
        returnUrl.checkStatus()
}
