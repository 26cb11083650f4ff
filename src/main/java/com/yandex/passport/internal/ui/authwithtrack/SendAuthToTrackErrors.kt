/*
 * Adds two entries to the inherited errorToMessage table, mapping the "unknown error" and
 * "account.invalid_type" codes to their own string resources.
 */
package com.yandex.passport.internal.ui.authwithtrack

import com.yandex.passport.R
import com.yandex.passport.internal.ui.CommonErrors

class SendAuthToTrackErrors : CommonErrors() {
    init {
        errorToMessage["unknown error"] = R.string.passport_error_qr_unknown_error
        errorToMessage["account.invalid_type"] = R.string.passport_error_qr_2fa_account
    }
}
