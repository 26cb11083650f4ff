package com.yandex.passport.sloth.command

/**
 * The error a bridge call answers with; description is the code the page receives.
 */
sealed class JsCommandError(val description: String) {
    /**
     * The code is built from the argument name, e.g. "phone" gives "phone_missing".
     */
    class MissingArgument(argName: String) : JsCommandError("${argName}_missing")
    object NoClientSecrets : JsCommandError("no_secrets")
    object UnsupportedSocialProvider : JsCommandError("unsupported_provider")
    object InvalidFormat : JsCommandError("bad_types")
    object InvalidMessage : JsCommandError("invalid_message")
}
