package com.yandex.passport.internal.methods

/**
 * The value travels through UserCodeHandler, which owns the bundle key.
 */
internal class UserCodeArgument(userCode: String) : HandlerArgument<String>(UserCodeHandler, userCode)
