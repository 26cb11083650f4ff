/*
 * Pairs a favorites delta for the local side with one for the remote side.
 */
package ru.yandex.rasp.datasync.model

data class MergeData(
    val localFavDelta: FavoriteDelta,
    val remoteFavDelta: FavoriteDelta
)
