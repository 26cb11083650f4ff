package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen

import ru.yandex.rasp.R
import ru.yandex.rasp.ui.main.view.v2.DateFormButton
import ru.yandex.rasp.ui.main.view.v2.TripFormActionButton
import ru.yandex.rasp.ui.main.view.v2.TripFormConfig

/**
 * The suburbs form shows favourites and offers quick day choices. It has no separate action
 * button.
 */
private val suburbsConfig = TripFormConfig(
    enableFavorites = true,
    dateFormButtons = setOf(
        DateFormButton.CALENDAR,
        DateFormButton.TODAY,
        DateFormButton.TOMORROW,
        DateFormButton.ALL_DAYS
    ),
    actionButton = null
)

/**
 * The trains form hides favourites, offers only calendar date buttons, and adds an explicit
 * search action button.
 */
val TRAINS_CONFIG = TripFormConfig(
    enableFavorites = false,
    dateFormButtons = setOf(
        DateFormButton.CALENDAR,
        DateFormButton.CALENDAR_LARGE
    ),
    actionButton = TripFormActionButton(R.string.trains_search_action_button)
)
