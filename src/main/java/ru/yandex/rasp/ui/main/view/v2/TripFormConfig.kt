/*
 * Configures a trip form: whether favorites are enabled, which date buttons appear, and an
 * optional action button. toDateFormConfig passes only the button set on.
 */
@file:JvmName("TripFormConfigKt")

package ru.yandex.rasp.ui.main.view.v2

data class TripFormConfig(
    val enableFavorites: Boolean = true,
    val dateFormButtons: Set<DateFormButton> = defaultDateFormConfig.enabledButtons,
    val actionButton: TripFormActionButton? = null,
)

internal val defaultTripFormConfig: TripFormConfig = TripFormConfig()

/**
 * Only dateFormButtons carries over; the favorites setting and the action button stay behind.
 */
internal fun TripFormConfig.toDateFormConfig() = DateFormConfig(dateFormButtons)
