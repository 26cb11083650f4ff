/*
 * Reconciles the app's favorites with a remote copy and produces two FavoriteDeltas: one to apply
 * locally and one to send back. mergeLocalDataWithDataSync decides what to take from the remote
 * side using revisions and update timestamps. It then renumbers the surviving favorites into one
 * ordering, and computeDelta uses that ordering to build the outgoing changes. withUpdatedOrder is
 * the shared step that stamps new positions and a fresh timestamp onto favorites in both deltas.
 * mergeLocalDataWithYDiskData is a simpler union merge that ignores timestamps.
 */
package ru.yandex.rasp.datasync

import java.util.Calendar
import java.util.Date
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.datasync.model.FavoriteDelta
import ru.yandex.rasp.datasync.model.MergeData

class DataSyncMergeData {

    companion object {
        private const val CUT_OFF_PERIOD = -3
    }

    /**
     * A remote favorite is deleted remotely only if it is archived, older than the cutoff, and
     * either missing locally or also archived locally. Local favorites the remote lacks are
     * inserted.
     */
    private fun computeDelta(
        localData: List<Favorite>,
        dataSyncData: List<Favorite>,
        resultFavoriteIndexes: Map<String, Int>,
        updateOrderFunc: (Favorite) -> Favorite,
        isActualLocalData: Boolean
    ): FavoriteDelta {
        val dataSyncMapped = dataSyncData.associate { it.id to it }
        val cypOffFavoriteTimestamp = getCutoffDate().time
        val locallyChangedMapped = localData.associate { it.id to it }
        val delete = dataSyncData.filter {
            it.isArchived && (it.updatedAtForSync < cypOffFavoriteTimestamp) && (locallyChangedMapped[it.id]?.isArchived ?: true)
        }
        val insert = localData.filter { !dataSyncMapped.containsKey(it.id) }
            .map(updateOrderFunc)
        // A differing local favorite is pushed when local data is authoritative or strictly newer.
        // Remote favorites whose position changed are added too; distinctBy keeps the local
        // version when both lists contain the id.
        val update = localData.filter { local ->
            dataSyncMapped[local.id]?.let { remote ->
                !isSameFavorite(remote, local) && (isActualLocalData || remote.updatedAtForSync < local.updatedAtForSync)
            } ?: false
        } + dataSyncData.filter {
            resultFavoriteIndexes.containsKey(it.id) && resultFavoriteIndexes[it.id] != it.order
        }

        val toUpdate = update.distinctBy { it.id }.map(updateOrderFunc)
        return FavoriteDelta(toUpdate, insert, delete)
    }

    /**
     * updatedAtForSync is not compared, so two favorites that differ only in timestamp count as
     * the same. A null second argument is never the same.
     */
    private fun isSameFavorite(first: Favorite, second: Favorite?): Boolean = when {
        second === null -> false
        second == first -> true
        else -> {
            second.id == first.id &&
                    second.departureStationId == first.departureStationId &&
                    second.arrivalStationId == first.arrivalStationId &&
                    second.order == first.order &&
                    second.isArchived == first.isArchived
        }
    }

    /**
     * Today's date with hour, minute and second zeroed, moved back three months; archived remote
     * entries older than this qualify for deletion.
     */
    private fun getCutoffDate(): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        add(Calendar.MONTH, CUT_OFF_PERIOD)
    }.time

    /**
     * Returns a copy only when the favorite has a new position in the merged ordering. The copy
     * gets the new order and the merge timestamp, so the reorder looks newer than either side;
     * otherwise the same object is returned.
     */
    private fun withUpdatedOrder(
        resultFavoriteIndexes: Map<String, Int>,
        newUpdateTimestamp: Long,
        favorite: Favorite
    ): Favorite {
        if (resultFavoriteIndexes.containsKey(favorite.id) &&
            favorite.order != resultFavoriteIndexes[favorite.id]
        ) {
            return favorite.copy().apply {
                order = resultFavoriteIndexes[favorite.id] ?: 0
                updatedAtForSync = newUpdateTimestamp
            }
        }

        return favorite
    }

    fun mergeLocalDataWithDataSync(
        localData: List<Favorite>,
        dataSyncData: List<Favorite>,
        localRevision: Int,
        remoteRevision: Int
    ): MergeData {
        val newUpdateTimestamp = Calendar.getInstance().time.time
        val locallyChangedMapped = localData.associate { it.id to it }
        // Local wins when it has a nonzero revision not behind the remote one. Then nothing remote
        // is applied locally, and computeDelta pushes every differing local favorite.
        val ignoreRemoteCollection = localRevision != 0 && localRevision >= remoteRevision
        val removeFromLocal = if (ignoreRemoteCollection) {
            listOf()
        } else {
            // A remote tombstone removes a local favorite only when the local copy is older;
            // unknown ids are ignored.
            dataSyncData.filter {
                it.isArchived && locallyChangedMapped[it.id]?.let { local -> local.updatedAtForSync < it.updatedAtForSync } ?: false
            }
        }
        val removeFromLocalMapped = removeFromLocal.associate { it.id to it }
        val addToLocal = if (ignoreRemoteCollection) {
            listOf()
        } else {
            dataSyncData.filter { !locallyChangedMapped.contains(it.id) && !it.isArchived }
        }
        val updateOnLocal = if (ignoreRemoteCollection) {
            listOf()
        } else {
            dataSyncData.filter { remote ->
                !remote.isArchived && locallyChangedMapped[remote.id]?.let { local ->
                    !isSameFavorite(remote, local) && local.updatedAtForSync < remote.updatedAtForSync
                } ?: false
            }
        }

        // updateOnLocal comes first, so distinctBy keeps the newer remote version over the local
        // one for the same id.
        val allLocations = (updateOnLocal + localData).distinctBy { it.id }
            .sortedBy { it.order }
        // New remote favorites go after all existing ones. For example, local A(order 0) and
        // B(order 1) plus new remote C(order 0) map to A→0, B→1, C→2.
        val locationsToAdd = allLocations.filter { !removeFromLocalMapped.contains(it.id) && !it.isArchived } +
                addToLocal.sortedBy { it.order }
        val resultFavoriteIndexes = locationsToAdd.mapIndexed { index, it -> it.id to index }.toMap()
        val updateOrderFunc = { it: Favorite ->
            withUpdatedOrder(
                resultFavoriteIndexes = resultFavoriteIndexes,
                newUpdateTimestamp = newUpdateTimestamp,
                it
            )
        }
        val insertOnLocal = addToLocal.map(updateOrderFunc)
        // Besides remote updates, local favorites whose position shifted are also rewritten
        // locally.
        val toUpdateOnLocal = (updateOnLocal + localData
            .filter { resultFavoriteIndexes.containsKey(it.id) && resultFavoriteIndexes[it.id] != it.order })
            .distinctBy { it.id }
            .map(updateOrderFunc)

        val localDelta = FavoriteDelta(toUpdateOnLocal, insertOnLocal, removeFromLocal)
        val dataSyncDelta = computeDelta(localData, dataSyncData, resultFavoriteIndexes, updateOrderFunc, ignoreRemoteCollection)

        return MergeData(localDelta, dataSyncDelta)
    }

    /**
     * Local favorites, sorted by order, come first, so on an id clash the local one wins. Archived
     * entries are dropped, and the rest are renumbered 0..n-1 by setting order on the objects
     * themselves. The local side receives only the disk favorites it lacked, while the disk side
     * receives the whole merged list.
     */
    fun mergeLocalDataWithYDiskData(localData: List<Favorite>, yDiskData: List<Favorite>): MergeData {
        val localDataDto = (localData.sortedBy { it.order } + yDiskData).filter { !it.isArchived }
            .distinctBy { it.id }
            .mapIndexed { index, favorite ->
                favorite.apply { order = index }
            }
        val yDiskDeltaDto = yDiskData.map { it.id }.toSet()
        val localDataSet = localData.map { it.id }.toSet()
        val localDelta = FavoriteDelta(
            insertList = localDataDto.filter { yDiskDeltaDto.contains(it.id) && !localDataSet.contains(it.id) }
        )
        val yDiskDelta = FavoriteDelta(insertList = localDataDto)

        return MergeData(localDelta, yDiskDelta)
    }

}
