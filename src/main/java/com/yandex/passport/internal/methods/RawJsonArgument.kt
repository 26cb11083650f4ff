package com.yandex.passport.internal.methods

/**
 * The value travels through RawJsonHandler, which owns the bundle key.
 */
internal class RawJsonArgument(rawJson: String) : HandlerArgument<String>(RawJsonHandler, rawJson)
