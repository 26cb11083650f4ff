package com.yandex.passport.internal.report

/**
 * SHA-256 of trackId or "null"
 */
class TrackIdParam(trackId: String?) : Param {
    override val name = "track_id"
    /**
     * Same hashing as TrackIdHashParam, but under the key "track_id".
     */
    override val value = trackId?.digest("SHA-256") ?: "null"
}
