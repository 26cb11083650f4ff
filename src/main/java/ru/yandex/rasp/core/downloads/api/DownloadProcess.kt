/*
 * Download states: Loading, then either Success with a file uri and type, or Error with its cause.
 */
package ru.yandex.rasp.core.downloads.api

sealed interface DownloadProcess {
    object Loading : DownloadProcess
    class Success(private val uri: String, private val type: String) : DownloadProcess
    class Error(private val throwable: Throwable) : DownloadProcess
}
