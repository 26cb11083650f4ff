package com.yandex.passport.internal.report

/**
 * SHA-256 of trackId or "null"
 */
class TrackIdHashParam(trackId: String?) : Param {
    override val name = "track_id_hash"
    /**
     * Only the SHA-256 digest is sent; a null id becomes the string "null".
     */
    override val value = trackId?.digest("SHA-256") ?: "null"
}
