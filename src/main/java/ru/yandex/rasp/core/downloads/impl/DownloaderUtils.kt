/*
 * Maps each DownloadDirectory to its Environment directory name. The exhaustive when needs a
 * branch for every new enum value.
 */
package ru.yandex.rasp.core.downloads.impl

import android.os.Environment
import ru.yandex.rasp.core.downloads.api.DownloadDirectory

internal fun DownloadDirectory.toEnvironmentDirectory(): String = when (this) {
    DownloadDirectory.DOCUMENTS -> Environment.DIRECTORY_DOCUMENTS
}
