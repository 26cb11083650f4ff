/*
 * Thrown for a failed JS command, with the error's code as the exception message.
 */
package com.yandex.passport.internal.sloth.command

class JsCommandException(
    val methodName: String,
    val requestId: String?,
    val error: JsCommandError,
) : Exception(error.code)
