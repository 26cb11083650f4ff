/*
 * Target folders a download can be saved to; DOCUMENTS is the only one.
 */
package ru.yandex.rasp.core.downloads.api

enum class DownloadDirectory {
    DOCUMENTS
}
