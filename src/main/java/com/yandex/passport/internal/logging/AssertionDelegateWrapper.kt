/*
 * Passes the enabled check and every failed assertion, with its message and optional throwable,
 * straight to the wrapped delegate; isEnabled is re-read from the delegate on each access.
 */
package com.yandex.passport.internal.logging

import com.yandex.passport.common.logger.AssertionDelegate
import com.yandex.passport.api.PassportAssertionDelegate

/**
 * Adapts the public PassportAssertionDelegate to the SDK's AssertionDelegate interface.
 */
internal class AssertionDelegateWrapper(private val wrapped: PassportAssertionDelegate) : AssertionDelegate {
    override val isEnabled: Boolean get() = wrapped.isEnabled
    override fun onAssertionFailed(message: String, throwable: Throwable?) {
        wrapped.onAssertionFailed(message, throwable)
    }
}
