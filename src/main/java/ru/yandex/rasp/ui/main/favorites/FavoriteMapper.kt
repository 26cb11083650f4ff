/*
 * Wraps each favorite in a FavoriteWrapper, flagging whether its getReverseId() equals the id of
 * some favorite in the same list.
 */
package ru.yandex.rasp.ui.main.favorites

import ru.yandex.rasp.data.model.Favorite

object FavoriteMapper {

    fun wrapFavorites(favorites: List<Favorite>): List<FavoriteWrapper> {
        // A set of all ids gives constant-time lookups, so the whole pass stays linear in the list
        // size.
        val simpleRoutesIds = favorites.asSequence()
            .map { it.id }
            .toSet()

        return favorites
            .map { it.wrap(isReversedExists = it.getReverseId() in simpleRoutesIds) }
    }

    private fun Favorite.wrap(isReversedExists: Boolean) = FavoriteWrapper(this, isReversedExists)
}
