/*
 * Lists the ways a JS command can fail, each holding a code string.
 */
package com.yandex.passport.internal.sloth.command

sealed class JsCommandError(val code: String) {
    /**
     * The code is built from the argument name, so "phone" gives "phone_missing".
     */
    class MissingArgument(argName: String) : JsCommandError("${argName}_missing")
    /**
     * The message follows the prefix, so each distinct message yields a distinct code.
     */
    class OtpObtainingError(private val message: String) : JsCommandError("otp_obtaining_error_$message")
    object NoClientSecrets : JsCommandError("no_secrets")
    object NoCodeInSms : JsCommandError("no_code_in_sms")
    object UnsupportedSocialProvider : JsCommandError("unsupported_provider")
    object InvalidFormat : JsCommandError("bad_types")
    object InvalidMessage : JsCommandError("invalid_message")

    companion object
}
