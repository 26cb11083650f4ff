package com.yandex.passport.internal.methods

/**
 * The value travels through TokenValueHandler, which owns the bundle key.
 */
internal class TokenArgument(token: String?) : HandlerArgument<String?>(TokenValueHandler, token)
