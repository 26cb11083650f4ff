package com.yandex.passport.internal.methods

import com.yandex.passport.internal.push.PushPayload

/**
 * The push payload as a parcelable.
 */
internal object PushPayloadHandler : ParcelableHandler<PushPayload>("push-payload")
