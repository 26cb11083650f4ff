package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackId

/**
 * The track id with its environment as a parcelable.
 */
internal object TrackIdHandler : ParcelableHandler<TrackId>("track-id-parcelable")
