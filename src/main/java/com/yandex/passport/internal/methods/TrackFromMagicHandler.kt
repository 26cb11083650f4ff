package com.yandex.passport.internal.methods

import com.yandex.passport.data.network.GetTrackFromMagicRequest

/**
 * The track's state, null when the backend has none yet.
 */
internal object TrackFromMagicHandler : OptionalParcelableHandler<GetTrackFromMagicRequest.Result>("track-from-magic")
