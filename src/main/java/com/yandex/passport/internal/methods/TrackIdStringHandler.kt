package com.yandex.passport.internal.methods

/**
 * The track id as a plain string.
 */
internal object TrackIdStringHandler : StringHandler("track-id")
