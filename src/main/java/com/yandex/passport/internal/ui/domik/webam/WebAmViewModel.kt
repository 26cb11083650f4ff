package com.yandex.passport.internal.ui.domik.webam

import com.yandex.passport.common.url.CommonUrl

/**
 * Reads the track_id query parameter from url.
 */
fun getTrackId(url: String?): String? = findTrackId(url)

private fun findTrackId(url: String?): String? =
    CommonUrl.getQueryParameter(url, "track_id")
