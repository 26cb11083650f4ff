/*
 * Builds the assertion and logging delegates from PassportProperties, falling back to NoOp
 * implementations.
 */
package com.yandex.passport.internal.logging

import com.yandex.passport.api.PassportProperties
import com.yandex.passport.common.logger.AssertionDelegate
import com.yandex.passport.common.logger.LoggingDelegate

object LoggingProvider {

    fun createAssertionDelegate(properties: PassportProperties): AssertionDelegate {
        return when (val delegate = properties.assertionDelegate) {
            else -> AssertionDelegate.NoOp
        }
    }

    /**
     * A delegate supplied in the properties gets wrapped so it receives converted log levels. With
     * none set, logging goes to LoggingDelegate.NoOp.
     */
    fun createLoggingDelegate(properties: PassportProperties): LoggingDelegate {
        val delegate = properties.loggingDelegate
        return if (delegate != null) {
            LoggingDelegateWrapper(delegate)
        } else {
            LoggingDelegate.NoOp
        }
    }
}
