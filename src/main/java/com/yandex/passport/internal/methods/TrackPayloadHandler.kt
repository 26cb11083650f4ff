package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackPayload

/**
 * A track without a payload reads as null.
 */
internal object TrackPayloadHandler : OptionalParcelableHandler<TrackPayload>("track-payload")
