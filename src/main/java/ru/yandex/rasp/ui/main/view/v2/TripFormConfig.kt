package ru.yandex.rasp.ui.main.view.v2

/**
 * Defaults: favorites on, the default date buttons and no action button.
 */
data class TripFormConfig(
    val enableFavorites: Boolean = true,
    val dateFormButtons: Set<DateFormButton> = defaultDateFormConfig.enabledButtons,
    val actionButton: TripFormActionButton? = null,
)
