/*
 * Downloads the favorites backup through the remote repository and turns the outcome into a list
 * of favorites.
 */
package ru.yandex.rasp.datasync

import io.reactivex.Single
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.datasync.YDiskRemoteRepository.LoadResult.NOT_FOUND_FILE
import ru.yandex.rasp.datasync.YDiskRemoteRepository.LoadResult.OK

class YDiskInteractor(
    private val yDiskLocalRepository: YDiskLocalRepository,
    private val yDiskRemoteRepository: YDiskRemoteRepository
) {

    fun loadFavorites(dataSyncStatistic: DataSyncStatistic): Single<List<Favorite>> {
        return yDiskRemoteRepository.downloadFavorites()
            .doOnEvent { result, error ->
                dataSyncStatistic.errorCount++
            }.map { loadResult ->
                when (loadResult) {
                    // A download reported as NOT_FOUND_FILE yields no favorites rather than an
                    // error; only errors the remote repository emits, such as
                    // UnknownHostException, reach the subscriber.
                    NOT_FOUND_FILE -> {
                        emptyList()
                    }
                    OK -> {
                        // Reads the stored file only after the download reported OK, on the thread
                        // that delivered that result.
                        yDiskLocalRepository.readFavorites().favorites
                    }
                }
            }
    }
}
