package com.yandex.passport.internal.methods

/**
 * The value travels through StashValueHandler, which owns the bundle key.
 */
internal class StashValueArgument(value: String?) : HandlerArgument<String?>(StashValueHandler, value)
