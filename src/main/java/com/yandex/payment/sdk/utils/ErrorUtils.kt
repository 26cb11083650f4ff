package com.yandex.payment.sdk.utils

import com.yandex.payment.sdk.core.data.PaymentKitError

/**
 * The text a result screen shows for the error: the error's own message, or defaultText when the
 * error came without one.
 */
internal fun resolveErrorText(error: PaymentKitError, defaultText: String): String =
    error.message.ifBlank { defaultText }
