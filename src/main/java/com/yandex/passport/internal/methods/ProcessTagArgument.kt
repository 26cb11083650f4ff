package com.yandex.passport.internal.methods

/**
 * The value travels through ProcessTagHandler, which owns the bundle key.
 */
internal class ProcessTagArgument(processTag: String) : HandlerArgument<String>(ProcessTagHandler, processTag)
