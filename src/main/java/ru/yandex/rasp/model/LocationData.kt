package ru.yandex.rasp.model

import android.location.Location

/**
 * Локация пользователя
 */
data class LocationData(
    /**
     * Локация полученная от системы
     */
    val location: Location? = null,
)
