package com.yandex.passport.internal.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable

object SystemUtil {

    /**
     * The class loader that knows the SDK's parcelable classes, for reading them out of bundles.
     */
    @JvmStatic
    fun getClassLoader(): ClassLoader = SystemUtil::class.java.classLoader!!

    @JvmStatic
    fun isAndroidTv(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * False where the system web view is missing or being updated, so pages can't be shown.
     */
    @JvmStatic
    fun isWebViewAvailable(context: Context): Boolean {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            return false
        }
        return try {
            android.webkit.CookieManager.getInstance()
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun getApplicationIcon(context: Context): Drawable = context.packageManager.getApplicationIcon(context.applicationInfo)
}
