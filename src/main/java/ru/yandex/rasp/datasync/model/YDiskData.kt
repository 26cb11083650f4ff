/*
 * Holds a last sync time as a Long and a list of favorites.
 */
package ru.yandex.rasp.datasync.model

import ru.yandex.rasp.data.model.Favorite

data class YDiskData(
    val lastSyncDate: Long,
    val favorites: List<Favorite>
)
