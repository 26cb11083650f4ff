@file:JvmName("TripFormConfigKt")

package ru.yandex.rasp.ui.main.view.v2

internal val defaultTripFormConfig: TripFormConfig = TripFormConfig()

/**
 * Only the date buttons carry over; the other settings are not included.
 */
internal fun TripFormConfig.toDateFormConfig() = DateFormConfig(dateFormButtons)
