package ru.yandex.rasp.util

import android.net.Uri

object AppLinkConverter {

    private const val APP_SCHEME = "yandextrains"

    /**
     * The screens DeepLinkManager handles; a web link whose first path segment names one of them
     * is turned into the app's own link.
     */
    private val appScreens = setOf(
        "search", "search_by_id", "search_trains", "favourites", "station", "settings", "thread",
        "tickets", "mos_ru"
    )

    /**
     * "https://host/station?esr_code=1" becomes "yandextrains://station?esr_code=1"; any other
     * link, app links included, comes back unchanged.
     */
    @JvmStatic
    fun toAppLink(url: String?): String? {
        if (url == null) return null
        val uri = Uri.parse(url)
        if (uri.scheme != "http" && uri.scheme != "https") return url
        val segments = uri.pathSegments
        if (segments.isEmpty() || segments[0] !in appScreens) return url
        val builder = Uri.Builder()
            .scheme(APP_SCHEME)
            .authority(segments[0])
            .encodedQuery(uri.encodedQuery)
        segments.drop(1).forEach { builder.appendPath(it) }
        return builder.build().toString()
    }
}
