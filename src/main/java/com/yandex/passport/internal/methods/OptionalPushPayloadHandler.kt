package com.yandex.passport.internal.methods

import com.yandex.passport.internal.push.PushPayload

/**
 * A missing saved payload reads as null.
 */
internal object OptionalPushPayloadHandler : OptionalParcelableHandler<PushPayload>("push-payload")
