/*
 * Starts a download into a chosen directory and reports its states as a flow.
 */
package ru.yandex.rasp.core.downloads.api

import kotlinx.coroutines.flow.Flow

interface Downloader {

    suspend fun download(
        request: DownloadRequest,
        directory: DownloadDirectory,
    ): Flow<DownloadProcess>
}
