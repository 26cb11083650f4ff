package com.yandex.passport.internal.methods

import com.yandex.passport.data.network.GetTrackFromMagicRequest

/**
 * The state is a sealed parcelable, so its concrete class travels with it.
 */
internal object TrackFromMagicStateHandler : ParcelableHandler<GetTrackFromMagicRequest.State>("track-from-magic-state")
