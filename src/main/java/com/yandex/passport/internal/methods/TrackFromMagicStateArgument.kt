package com.yandex.passport.internal.methods

import com.yandex.passport.data.network.GetTrackFromMagicRequest

/**
 * The value travels through TrackFromMagicStateHandler, which owns the bundle key.
 */
internal class TrackFromMagicStateArgument(state: GetTrackFromMagicRequest.State) : HandlerArgument<GetTrackFromMagicRequest.State>(TrackFromMagicStateHandler, state)
