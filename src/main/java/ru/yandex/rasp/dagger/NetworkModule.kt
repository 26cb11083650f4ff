/*
 * Provides the file Downloader and the User-Agent string built from app and device info.
 */
package ru.yandex.rasp.dagger

import android.app.DownloadManager
import android.content.Context
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo
import ru.yandex.rasp.core.downloads.api.Downloader
import ru.yandex.rasp.core.downloads.impl.DownloaderImpl
import ru.yandex.rasp.core.permissions.PermissionGranter

object NetworkModule {
    fun provideDownloader(
        analytics: Analytics,
        context: Context,
        permissionGranter: PermissionGranter
    ): Downloader {
        return DownloaderImpl(
            analytics,
            context,
            context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager,
            permissionGranter
        )
    }

    /**
     * For package p, version 1.0, code 5, maker M, model X1 and OS 13, this returns "p/1.0(5) (M
     * X1; Android 13)".
     */
    fun provideUserAgent(generalAppInfo: GeneralAppInfo): String {
        return generalAppInfo.packageName + "/" + generalAppInfo.versionName + "(" + generalAppInfo.versionCode +
                ") (" + generalAppInfo.manufacturer + " " + generalAppInfo.deviceModel +
                "; Android "  + generalAppInfo.osVersion + ")"
    }
}
