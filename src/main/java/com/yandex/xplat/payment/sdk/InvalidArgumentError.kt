/*
 * Card validation error for invalid arguments, triggered inside the SDK.
 */
package com.yandex.xplat.payment.sdk

internal class InvalidArgumentError(message: String): ExternalConvertibleError(ExternalErrorKind.card_validation_invalid_argument, ExternalErrorTrigger.internal_sdk, null, null, message)
