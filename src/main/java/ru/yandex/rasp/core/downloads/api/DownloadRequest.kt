/*
 * Input for one download: the source url, an optional mime type and a user agent.
 */
package ru.yandex.rasp.core.downloads.api

data class DownloadRequest(
    val url: String,
    val mimeType: String?,
    val userAgent: String,
)
