package com.yandex.passport.internal.methods

import com.yandex.passport.api.PushPlatform

/**
 * The value travels through PushPlatformHandler, which owns the bundle key.
 */
internal class PushPlatformArgument(pushPlatform: PushPlatform) : HandlerArgument<PushPlatform>(PushPlatformHandler, pushPlatform)
