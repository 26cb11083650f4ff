package com.yandex.passport.api

import com.yandex.passport.common.logger.AssertionDelegate

/**
 * Delegate for handling assertions.
 */
public interface PassportAssertionDelegate : AssertionDelegate
