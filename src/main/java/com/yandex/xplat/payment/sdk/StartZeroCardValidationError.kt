/*
 * Error that StartZeroCardNumberValidator returns; it passes null upward.
 */
package com.yandex.xplat.payment.sdk

class StartZeroCardValidationError : CardValidationError(null)
