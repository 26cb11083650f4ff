/*
 * Exception carrying the failing method name, an optional request id and the error, whose
 * description becomes its message.
 */
package com.yandex.passport.sloth.command

internal class JsCommandException(
    val methodName: String,
    val requestId: String?,
    val error: JsCommandError,
) : Exception(error.description)
