package com.yandex.passport.internal.methods

/**
 * The value travels through TrackIdStringHandler, which owns the bundle key.
 */
internal class TrackIdStringArgument(trackId: String) : HandlerArgument<String>(TrackIdStringHandler, trackId)
