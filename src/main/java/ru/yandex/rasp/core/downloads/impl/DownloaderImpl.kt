/*
 * Turns a DownloadRequest into a flow of DownloadProcess events by handing it to the platform
 * DownloadManager. download returns a one-item Error flow, also reported to analytics, when there
 * is no manager or a needed storage permission is refused. Otherwise it returns a channelFlow
 * that, when collected, sends Loading, enqueues the request built by createRequest and waits for
 * the matching completion broadcast. The receiver may send Success and then closes the channel,
 * and closing unregisters the receiver.
 */
package ru.yandex.rasp.core.downloads.impl

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import java.util.Calendar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.downloads.api.DownloadDirectory
import ru.yandex.rasp.core.downloads.api.DownloadProcess
import ru.yandex.rasp.core.downloads.api.DownloadRequest
import ru.yandex.rasp.core.downloads.api.Downloader
import ru.yandex.rasp.core.permissions.PermissionGranter

/**
 * Note:
 * Uses Android DownloadManager under the hood.
 * Below Android Q the write storage permission is requested before downloading when it is missing.
 */
internal class DownloaderImpl(
    private val analytics: Analytics,
    private val context: Context,
    private val downloadManager: DownloadManager?,
    private val permissionGranter: PermissionGranter,
) : Downloader {

	/**
	 * Completion broadcasts arrive for every download, so the receiver acts only on the one whose
	 * id equals requestId. A broadcast with no extras gives a null id and is ignored.
	 */
	private fun createBroadcastReceiver(
        requestId: Long,
        mimeType: String?,
        onEvent: (DownloadProcess) -> Unit,
        onClose: () -> Unit,
        ): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val id = intent?.extras?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
                if (id != requestId) return
                val uri = downloadManager?.getUriForDownloadedFile(requestId)
                // Success needs both a known mime type and a resolved uri. If either is null, the
                // flow still closes, but without a Success event.
                if (mimeType != null && uri != null) {
                    onEvent(DownloadProcess.Success(uri.toString(), mimeType))
                }
                // Closing after the first matching broadcast ends collection and triggers the
                // awaitClose cleanup in download.
                onClose()
            }
        }
    }

    /**
     * The request carries the page cookies and the caller's user agent, and saves the file in the
     * public directory given by toEnvironmentDirectory.
     */
    private fun createRequest(
        request: DownloadRequest,
        directory: DownloadDirectory,
    ): DownloadManager.Request = DownloadManager.Request(request.url.toUri()).apply {
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // pass the cookies of the url along with the request
        addRequestHeader("cookie", CookieManager.getInstance().getCookie(request.url))
        addRequestHeader("User-Agent", request.userAgent)
        setMimeType(request.mimeType)
        setDestinationInExternalPublicDir(
            directory.toEnvironmentDirectory(),
            buildFileName(request.url, request.mimeType),
        )
    }

    /**
     * Downloads started at different milliseconds get different names. For example, at 1234 ms a
     * guessed name of report.pdf becomes 1234report.pdf.
     */
    private fun buildFileName(url: String, mimeType: String?): String =
        // prepend the guessed file name with the current time in millis
        "${Calendar.getInstance().time.time}${URLUtil.guessFileName(url, null, mimeType)}"

    /**
     * Every early failure passes through here, so the collector gets a single Error item and never
     * sees Loading.
     */
    private fun failWith(error: Throwable): Flow<DownloadProcess> {
        analytics.trackError("core.downloader.error", error)
        return flowOf(DownloadProcess.Error(error))
    }

    /**
     * The manager check runs before the permission check. Only when both pass is a cold flow
     * returned, so nothing is enqueued until the flow is collected, and each new collection
     * enqueues a fresh download.
     */
    override suspend fun download(request: DownloadRequest, directory: DownloadDirectory): Flow<DownloadProcess> {
        // no download manager - we're screwed anyway
        if (downloadManager == null) {
            return failWith(IllegalStateException("DownloadManager is not available"))
        }
        // some permission is needed
        if (shouldRequestPermission(context)) {
            // permission not granted
            if (permissionGranter.grantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).not()) {
                return failWith(IllegalStateException("Permission to write external storage cannot be granted"))
            }
        }
        // trySend serves as onEvent because onReceive cannot suspend. The receiver is created with
        // the id that enqueue returns, and awaitClose keeps the flow open until the channel is
        // closed or the collector cancels; either way, the receiver is unregistered.
        return channelFlow {
            // send loading event
            send(DownloadProcess.Loading)
            // enqueue download request and get its id
            val id = downloadManager.enqueue(createRequest(request, directory))
            // create download broadcast receiver for this file
            val receiver = createBroadcastReceiver(
                requestId = id,
                mimeType = request.mimeType,
                onEvent = this::trySend,
                onClose = this::close
            )
            // register receiver
            context.registerReceiver(
                receiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
            // after channel is closed
            awaitClose {
                // unregister receiver
                context.unregisterReceiver(receiver)
            }
        }
    }

    companion object {

        /**
         * Read once, when the companion is initialized.
         */
        private val isBelowQ: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

        /**
         * Because && short-circuits, the permission is never queried on Q and above.
         */
        private fun shouldRequestPermission(context: Context): Boolean =
            isBelowQ && isStoragePermissionMissing(context)

        private fun isStoragePermissionMissing(context: Context) =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
    }
}
