package com.yandex.passport.internal.ui.domik

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.internal.ui.CommonErrors

/**
 * How the sign-in screens treat an error code: a message over the form, an action the flow must
 * take, a fatal error shown in a dialog, or (anything else) the screen's own handling or the error
 * screen.
 */
open class DomikErrors : CommonErrors() {

    fun isMessageError(errorCode: String): Boolean = errorCode in MESSAGE_ERRORS

    fun isActionRequiredError(errorCode: String): Boolean = errorCode.startsWith(ACTION_REQUIRED_PREFIX)

    fun isFatalError(errorCode: String): Boolean = errorCode in FATAL_ERRORS

    fun getDialogTitle(context: Context): String = context.getString(R.string.passport_fatal_error_dialog_text)

    /**
     * A message a screen's errors share; none unless a screen's errors give one.
     */
    open fun getErrorMessage(context: Context): String? = null

    /**
     * Whether the screen's errors take care of [errorCode] without passing it on.
     */
    open fun isErrorHandled(errorCode: String): Boolean = false

    init {
        errorToMessage["login.not_available"] = R.string.passport_error_login_taken
        errorToMessage["login.prohibitedsymbols"] = R.string.passport_error_login_prohibited_symbols
        errorToMessage["password.short"] = R.string.passport_error_password_short
    }

    private companion object {
        const val ACTION_REQUIRED_PREFIX = "action.required"

        val MESSAGE_ERRORS = setOf("rate.limit_exceeded", "sms_limit.exceeded")

        val FATAL_ERRORS = setOf("account.disabled", "account.disabled_on_deletion", "account.invalid_type")
    }
}
