package ru.yandex.rasp.feature.verticals.common.stationsuggest

import androidx.annotation.DrawableRes

/**
 * Элемент саджеста станций. Полностью готовый к отображению.
 */
data class StationSuggest(
        val id: String,
        val title: String,
        val subtitle: String,
        val distance: String?,
        @DrawableRes val iconRes: Int,
        val additionalFields: Map<*, *> = emptyMap<Any, Any>()
)
