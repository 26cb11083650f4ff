package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackId

/**
 * The value travels through TrackIdHandler, which owns the bundle key.
 */
internal class TrackIdArgument(trackId: TrackId) : HandlerArgument<TrackId>(TrackIdHandler, trackId)
