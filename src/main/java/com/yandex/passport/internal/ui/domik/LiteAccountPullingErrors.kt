/*
 * Error policy that reports every error code as handled and supplies no error message.
 */
package com.yandex.passport.internal.ui.domik

import android.content.Context

internal class LiteAccountPullingErrors : DomikErrors() {

    override fun getErrorMessage(context: Context): String? {
        return null
    }

    override fun isErrorHandled(errorCode: String) = true
}
