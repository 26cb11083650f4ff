/*
 * Groups favorites to update, insert and delete; each list is empty by default.
 */
package ru.yandex.rasp.datasync.model

import ru.yandex.rasp.data.model.Favorite

data class FavoriteDelta(
    val updateList: List<Favorite> = emptyList(),
    val insertList: List<Favorite> = emptyList(),
    val deleteList: List<Favorite> = emptyList()
) {

    /**
     * True only when all three lists are empty.
     */
    fun isEmpty(): Boolean {
        return updateList.isEmpty() && insertList.isEmpty() && deleteList.isEmpty()
    }
}
