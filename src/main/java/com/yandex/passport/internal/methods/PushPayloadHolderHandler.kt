package com.yandex.passport.internal.methods

import com.yandex.passport.internal.push.PushPayloadHolder

/**
 * What a received push turned into.
 */
internal object PushPayloadHolderHandler : ParcelableHandler<PushPayloadHolder>("push-payload-holder")
