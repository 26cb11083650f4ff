/*
 * Turns the return URL of the account deletion web flow into a Boolean, and the status query
 * parameter alone decides it.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ui.common.web.AbstractWebCase

internal class DeleteForeverWebCase(
    override val startUrl: CommonUrl,
    override val returnUrl: CommonUrl
) : AbstractWebCase<Boolean>() {
    override fun buildResult(returnUrl: CommonUrl): Boolean {
        return returnUrl.checkStatus()
    }

    override fun CommonUrl.checkStatus(): Boolean {
        // Only "success" gives true. "cancel", "close", any other value or a missing parameter all
        // give false.
        return when (getQueryParameter("status")) {
            "success" -> true
            "cancel", "close" -> false
            else -> false
        }
    }

    private companion object
}
