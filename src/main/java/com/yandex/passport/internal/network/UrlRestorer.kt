package com.yandex.passport.internal.network

import android.net.Uri

/**
 * Puts the account back into a link made for some account: the link's uid parameter, or a
 * [UID_PLACEHOLDER] in it, becomes the uid of the account that opens it.
 */
class UrlRestorer {

    fun restore(uid: Long, url: String): Uri = restoreUri(uid, Uri.parse(url))

    fun restoreUrl(uid: Long, url: String): String = restore(uid, url).toString()

    /**
     * For links that must name the account: the uid parameter is added where the link has none.
     */
    fun restoreUidUrl(uid: Long, url: String): String {
        val uri = restoreUri(uid, Uri.parse(url))
        return if (uri.getQueryParameter(PARAM_UID) == null) {
            uri.buildUpon().appendQueryParameter(PARAM_UID, uid.toString()).build().toString()
        } else {
            uri.toString()
        }
    }

    private fun restoreUri(uid: Long, uri: Uri): Uri {
        val restored = Uri.parse(uri.toString().replace(UID_PLACEHOLDER, uid.toString()))
        if (restored.isOpaque || restored.getQueryParameter(PARAM_UID) == null) return restored
        val builder = restored.buildUpon().clearQuery()
        for (name in restored.queryParameterNames) {
            val values = if (name == PARAM_UID) listOf(uid.toString()) else restored.getQueryParameters(name)
            values.forEach { builder.appendQueryParameter(name, it) }
        }
        return builder.build()
    }

    private companion object {
        const val PARAM_UID = "uid"
        const val UID_PLACEHOLDER = "%uid%"
    }
}
