/*
 * Adds QR messages for "unknown error" and "account.invalid_type" to the CommonErrors map, set
 * after the superclass init so they replace any earlier entries.
 */
package com.yandex.passport.internal.ui.authbytrack

import com.yandex.passport.R
import com.yandex.passport.internal.ui.CommonErrors

class AuthByTrackErrors : CommonErrors() {
    init {
        errorToMessage["unknown error"] = R.string.passport_error_qr_unknown_error
        errorToMessage["account.invalid_type"] = R.string.passport_error_qr_2fa_account
    }
}
