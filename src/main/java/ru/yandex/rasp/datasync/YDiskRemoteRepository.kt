/*
 * Fetches the remote favorites backup with TransportClient inside a Single that runs on the io
 * scheduler. Credentials are built from the passport token, which is refreshed when none is
 * cached, plus the current account's login. The client is then handed the remote path,
 * favoritesFile and a listener. Outcomes are reduced to a LoadResult, and only host lookup
 * failures surface as errors.
 */
package ru.yandex.rasp.datasync

import android.content.Context
import com.yandex.disk.client.Credentials
import com.yandex.disk.client.ProgressListener
import com.yandex.disk.client.TransportClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.datasync.YDiskRemoteRepository.LoadResult.NOT_FOUND_FILE
import ru.yandex.rasp.datasync.YDiskRemoteRepository.LoadResult.OK
import ru.yandex.rasp.interactors.BaseRemoteRepository
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.am.PassportInteractor
import timber.log.Timber
import java.io.File
import java.net.UnknownHostException

class YDiskRemoteRepository(
    private val context: Context,
    private val favoritesFile: File?,
    private val passportInteractor: PassportInteractor
) : BaseRemoteRepository(passportInteractor) {

    fun downloadFavorites(): Single<LoadResult> {
        return Single.create<LoadResult> { emitter ->
            var client: TransportClient? = null
            try {
                // refreshToken is called only when no token is cached.
                val token = passportInteractor.token ?: passportInteractor.refreshToken()
                val credentials = Credentials(token!!, passportInteractor.currentAccount?.login!!)
                client = TransportClient.h(context, credentials)
                // The listener ignores progress and never reports cancellation.
                client.d("/Favorites.arch", favoritesFile, -1, 0, object : ProgressListener {
                    override fun updateProgress(loaded: Long, total: Long) {
                    }

                    override fun isCancelled(): Boolean {
                        return false
                    }

                })
                emitter.onSuccess(OK)
            } catch (e: Exception) {
                Timber.e(e)
                AnalyticsUtil.ErrorEvents.reportDataSyncError(e)
                // Only UnknownHostException fails the Single. Every other exception, including a
                // null token or login hitting the !! checks, is logged, reported and emitted as
                // NOT_FOUND_FILE.
                if (e is UnknownHostException) {
                    emitter.onError(e)
                } else {
                    emitter.onSuccess(NOT_FOUND_FILE)
                }
            } finally {
                // Runs whether or not the call succeeded, but only if the client was created.
                client?.o()
            }
        }.subscribeOn(Schedulers.io())
    }

    enum class LoadResult { OK, NOT_FOUND_FILE }
}
