@file:JvmName("DateFormConfigKt")

package ru.yandex.rasp.ui.main.view.v2

/**
 * This shared default also supplies TripFormConfig's default date buttons.
 */
internal val defaultDateFormConfig = DateFormConfig()
