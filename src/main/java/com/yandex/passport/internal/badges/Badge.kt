/*
 * Holds a badge's per-language titles and its light and dark icon URLs, and resolves each of them
 * for a locale through one shared fallback lookup.
 */
package com.yandex.passport.internal.badges

import java.util.Locale

class Badge(
    val id: String,
    private val titles: Map<String, String>,
    private val lightIconUrls: Map<String, String>,
    private val darkIconUrls: Map<String, String>
) {
    /**
     * Falls back from the requested language to English, then to the first stored value, and
     * throws NoSuchElementException if the map is empty.
     */
    private fun pickLocalized(map: Map<String, String>, language: String): String {
        return map[language]
            ?: map[Locale.ENGLISH.language]
            ?: map.values.first()
    }

    fun getTitle(locale: Locale = Locale.getDefault()): String {
        return pickLocalized(titles, locale.language)
    }

    fun getIconUrl(needDarkIcon: Boolean, locale: Locale = Locale.getDefault()): String {
        val iconUrls = if (needDarkIcon) darkIconUrls else lightIconUrls
        return pickLocalized(iconUrls, locale.language)
    }
}
