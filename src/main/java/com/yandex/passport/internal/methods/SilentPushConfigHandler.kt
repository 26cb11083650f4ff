package com.yandex.passport.internal.methods

import com.yandex.passport.internal.push.SilentPushProperties

/**
 * The silent push settings, null when there are none.
 */
internal object SilentPushConfigHandler : OptionalParcelableHandler<SilentPushProperties>("silent-push-config")
