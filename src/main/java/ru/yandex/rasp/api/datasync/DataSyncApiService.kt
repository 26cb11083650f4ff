/*
 * Retrofit interface to the ytrainsapp database of the cloud data-sync API. It can read a
 * snapshot, post deltas, delete the database and create it again. Every call takes the
 * Authorization header value from the caller. postDeltas sends If-Match with the etag, so under
 * HTTP conditional-request rules the server accepts the deltas only against the matching revision.
 * postDeltas and createDatabase return a raw Response, so callers can read the status code and
 * headers.
 */
package ru.yandex.rasp.api.datasync

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import ru.yandex.rasp.datasync.model.DataBaseInfoResponse
import ru.yandex.rasp.datasync.model.DeltaRequest
import ru.yandex.rasp.datasync.model.SnapshotResponse

interface DataSyncApiService {

    @GET("app/databases/ytrainsapp/snapshot")
    fun getSnapshot(@Header("Authorization") authorizationHeader: String?): Single<SnapshotResponse>

    @POST("app/databases/ytrainsapp/deltas")
    fun postDeltas(
            @Header("Authorization") authorizationHeader: String?,
            @Header("If-Match") etag: Int,
            @Body deltaRequest: DeltaRequest
    ): Single<Response<Any>>

    @DELETE("app/databases/ytrainsapp/")
    fun deleteDatabase(@Header("Authorization") authorizationHeader: String?): Completable

    @PUT("app/databases/ytrainsapp/")
    fun createDatabase(
            @Header("Authorization") authorizationHeader: String?
    ): Single<Response<DataBaseInfoResponse>>
}
