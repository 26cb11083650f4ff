package com.yandex.passport.internal.methods

import com.yandex.passport.api.PushPlatform

/**
 * Stores the PushPlatform ordinal under "push-platform".
 */
internal object PushPlatformHandler : EnumHandler<PushPlatform>("push-platform", PushPlatform::class)
