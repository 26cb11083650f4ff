/*
 * Wraps the data sync HTTP API in RxJava calls that run on the io scheduler, and each request gets
 * its token through singleWithToken. The database, snapshot and upload calls bump the matching
 * counter on the passed DataSyncStatistic. Each of them gets a fresh DataSyncRetryManager, so
 * every call has its own retry budget for 429 responses; confirmDataBase has no retry. Results are
 * cut down to what the sync needs: whether the database was newly created, a revision, the mapped
 * snapshot, or the revision after an upload.
 */
package ru.yandex.rasp.datasync

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.datasync.DataSyncApiService
import ru.yandex.rasp.datasync.model.DataBaseInfo
import ru.yandex.rasp.datasync.model.FavoriteDelta
import ru.yandex.rasp.interactors.BaseRemoteRepository
import ru.yandex.rasp.util.am.IAuthData

class DataSyncRemoteRepository(
    authData: IAuthData,
    private val dataSyncApiService: DataSyncApiService,
    private val dataSyncMapper: DataSyncMapper
) : BaseRemoteRepository(authData) {

    fun fetchDataBaseInfo(dataSyncStatistic: DataSyncStatistic): Single<DataBaseInfo> =
        singleWithToken { token ->
            dataSyncStatistic.dataBaseRequests++
            dataSyncApiService.createDatabase(token)
        }.subscribeOn(Schedulers.io())
            .retryWhen(DataSyncRetryManager())
            .map { response ->
                val dataBaseResponse = response.body()
                // A response without a body yields revision 0, and isCreated is true only for
                // status 201, so a 200 carrying revision 5 gives isCreated false and revision 5.
                val revision = dataBaseResponse?.revision ?: 0
                DataBaseInfo(
                    isCreated = response.code() == 201,
                    revision = revision
                )
            }

    fun confirmDataBase(): Completable =
        singleWithToken { token ->
            dataSyncApiService.deleteDatabase(token)
                .toSingleDefault(true)
        }.subscribeOn(Schedulers.io())
            .ignoreElement()

    fun fetchSnapshot(dataSyncStatistic: DataSyncStatistic) =
        singleWithToken { token ->
            dataSyncStatistic.snapshotRequests++
            dataSyncApiService.getSnapshot(token)
        }.subscribeOn(Schedulers.io())
            .retryWhen(DataSyncRetryManager())
            .map {
                // Emits a Pair of the snapshot's revision and its mapped contents.
                it.revision to dataSyncMapper.fromSnapshot(it)
            }

    /**
     * Returns the revision read from the ETag header: "12" gives 12, while a missing header, or
     * one with any non-digit character such as surrounding quotes, gives 0.
     */
    fun uploadFavorites(
        currentRevision: Int,
        favoriteDelta: FavoriteDelta,
        dataSyncStatistic: DataSyncStatistic,
        from: String
    ): Single<Int> =
        singleWithToken { token ->
            dataSyncStatistic.favoriteUploads++
            dataSyncApiService.postDeltas(token, currentRevision, dataSyncMapper.toDeltaRequest(favoriteDelta, from))
                // The new revision is returned in the ETag header
                .map { response -> response.headers()["ETag"]?.toIntOrNull() ?: 0 }
        }.subscribeOn(Schedulers.io())
            .retryWhen(DataSyncRetryManager())
}
