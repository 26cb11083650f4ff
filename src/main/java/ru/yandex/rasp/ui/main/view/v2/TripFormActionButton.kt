package ru.yandex.rasp.ui.main.view.v2

import androidx.annotation.StringRes

/**
 * The action button under the trip form, shown with this text.
 */
data class TripFormActionButton(@StringRes val title: Int)
