package com.yandex.passport.internal.methods

/**
 * The value travels through PushIdStringHandler, which owns the bundle key.
 */
internal class PushIdArgument(pushId: String?) : HandlerArgument<String?>(PushIdStringHandler, pushId)
