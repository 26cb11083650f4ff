package com.yandex.passport.internal.methods

import com.yandex.passport.api.PushPlatform

/**
 * The value travels through PushPlatformListHandler, which owns the bundle key.
 */
internal class PushPlatformsArgument(platforms: List<PushPlatform>) : HandlerArgument<List<PushPlatform>>(PushPlatformListHandler, platforms)
