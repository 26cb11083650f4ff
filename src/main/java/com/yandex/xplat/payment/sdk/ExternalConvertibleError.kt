package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class ExternalConvertibleError(val kind: ExternalErrorKind, val trigger: ExternalErrorTrigger, val code: Int?, val status: String?, message: String): YSError(message) {
    /**
     * Copies every field, including the YSError message, into a plain ExternalError.
     */
    open fun convertToExternalError(): ExternalError {
        return ExternalError(this.kind, this.trigger, this.code, this.status, this.message)
    }
}

/**
 * Errors that already carry an external kind and trigger are passed on as they are.
 */
fun isExternalError(error: YSError): Boolean = error is ExternalConvertibleError
