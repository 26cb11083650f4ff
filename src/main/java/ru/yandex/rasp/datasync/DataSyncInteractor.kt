/*
 * Synchronizes favorites between local storage, a remote database and Yandex.Disk data as RxJava
 * chains. runDataSync takes the first-sync path (syncWithRemoteInfo) or the regular path
 * (uploadSnapshot). Each path yields a remote revision and a MergeData. resolveMergeSource uploads
 * the remote part of that merge when it is non-empty and saves the returned revision. The local
 * part is then applied through FavoritesInteractor. The first-sync flag and the stored revision
 * live in DataSyncLocalRepository, and every subscribed run ends with an analytics report.
 */
package ru.yandex.rasp.datasync

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.datasync.model.FavoriteDelta
import ru.yandex.rasp.datasync.model.MergeData
import ru.yandex.rasp.interactors.FavoritesInteractor
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.am.PassportInteractor
import timber.log.Timber

class DataSyncInteractor(
  private val dataSyncRemoteRepository: DataSyncRemoteRepository,
  private val dataSyncLocalRepository: DataSyncLocalRepository,
  private val favoritesInteractor: FavoritesInteractor,
  private val yDiskInteractor: YDiskInteractor,
  private val dataSyncMergeData: DataSyncMergeData,
  private val passportInteractor: PassportInteractor,
) {

  /**
   * Clears only local sync state, so the next run takes the first-sync path; remote data stays as
   * is.
   */
  fun reset() = dataSyncLocalRepository.resetSyncState()

  fun clearRemoteData(): Completable {
    // Local state is reset only after the remote call completes; on error it is kept.
    return dataSyncRemoteRepository.confirmDataBase()
      .doOnComplete {
        dataSyncLocalRepository.resetSyncState()
      }
  }

  fun runDataSync(from: String): Completable {
    Timber.d("runDataSync")

    // Timing starts before the auth check, but an unauthorized call returns without reporting
    // anything.
    val statistic = DataSyncStatistic().apply { markStart() }
    if (!passportInteractor.isAuthorized()) {
      return Completable.complete()
    }

    // The flag is read when runDataSync is called, not on subscription, so the chosen path is
    // fixed for this Completable.
    val syncRequest = if (dataSyncLocalRepository.isFirstDataSync) {
      syncWithRemoteInfo(statistic)
    } else {
      uploadSnapshot(statistic)
    }

    return syncRequest
      .flatMap { (currentRevision, mergeData: MergeData) ->
        resolveMergeSource(statistic, from, currentRevision, mergeData)
      }
      .doOnSuccess { favDelta -> applyDelta(favDelta) }
      .doOnSubscribe {
        // The flag is cleared on subscription, before any result, so a failed first sync is not
        // retried as a first sync unless reset is called.
        dataSyncLocalRepository.markFirstSyncDone()
      }
      .doOnEvent { dataSyncPair, e -> reportStatistics(statistic, from, dataSyncPair, e) }
      .ignoreElement()
  }

  private fun resolveMergeSource(
    statistic: DataSyncStatistic,
    from: String,
    currentRevision: Int,
    mergeData: MergeData
  ): Single<FavoriteDelta> {
    // With no remote changes nothing is uploaded and the stored revision stays unchanged.
    return if (mergeData.remoteFavDelta.isEmpty()) {
      Single.just(mergeData.localFavDelta)
    } else {
      // The stored revision advances only after the upload succeeds.
      dataSyncRemoteRepository.uploadFavorites(currentRevision, mergeData.remoteFavDelta, statistic, from)
        .doOnSuccess { dataSyncLocalRepository.currentRevision = it }
        .map { mergeData.localFavDelta }
    }
  }

  private fun applyDelta(favDelta: FavoriteDelta) {
    favoritesInteractor.applyFavoriteDelta(favDelta)
  }

  /*First sync: uses the remote snapshot when the database info is not created but has a revision,
  otherwise merges local favorites with the Yandex.Disk data.*/
  private fun syncWithRemoteInfo(statistic: DataSyncStatistic): Single<Pair<Int, MergeData>> {
    return dataSyncRemoteRepository.fetchDataBaseInfo(statistic)
      .flatMap { dataBaseInfo ->
        if (!dataBaseInfo.isCreated && dataBaseInfo.revision != 0) {
          uploadSnapshot(statistic)
        } else {
          Single.zip(loadFavorites(), yDiskInteractor.loadFavorites(statistic),
              BiFunction { localData: List<Favorite>, yDiskData: List<Favorite> ->
                val currentRevision = 0
                val mergeData = dataSyncMergeData.mergeLocalDataWithYDiskData(localData, yDiskData)
                currentRevision to mergeData
              })
        }
      }
  }

  /*Merges local favorites with the remote snapshot, or with the Yandex.Disk data when the remote revision is 0.*/
  private fun uploadSnapshot(statistic: DataSyncStatistic): Single<Pair<Int, MergeData>> {
    // Both sources are subscribed together, and a failure of either fails the whole sync.
    return Single.zip(
      loadFavorites(),
      dataSyncRemoteRepository.fetchSnapshot(statistic),
      BiFunction { localData: List<Favorite>, (currentRevision, snapshotData): Pair<Int, List<Favorite>> ->
        UploadSnapshotData(localData, currentRevision, snapshotData)
      })
      .flatMap { (localData, currentRevision, snapshotData) ->
        if (currentRevision == 0) {
          yDiskInteractor.loadFavorites(statistic)
            .map { yDiskData ->
              currentRevision to dataSyncMergeData.mergeLocalDataWithYDiskData(localData, yDiskData)
            }
        } else {
          Single.just(
            currentRevision to dataSyncMergeData.mergeLocalDataWithDataSync(
              localData, snapshotData, dataSyncLocalRepository.currentRevision, currentRevision)
          )
        }
      }
  }

  private fun loadFavorites() = favoritesInteractor.getFavoritesList()

  private fun reportStatistics(
    statistic: DataSyncStatistic,
    from: String,
    syncData: FavoriteDelta?,
    e: Throwable?
  ) {
    // The sync counts as successful only when no error reached doOnEvent.
    statistic.isSynced = e == null
    statistic.markEnd()
    AnalyticsUtil.DataSyncEvent.reportDataSync(from, statistic)
  }

  /**
   * Carries the zip results so that flatMap can destructure them.
   */
  private data class UploadSnapshotData(
    val localData: List<Favorite>,
    val currentRevision: Int,
    val snapshotData: List<Favorite>,
  )
}
