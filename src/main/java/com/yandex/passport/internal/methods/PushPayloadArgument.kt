package com.yandex.passport.internal.methods

import com.yandex.passport.internal.push.PushPayload

/**
 * The value travels through PushPayloadHandler, which owns the bundle key.
 */
internal class PushPayloadArgument(pushPayload: PushPayload) : HandlerArgument<PushPayload>(PushPayloadHandler, pushPayload)
