/*
 * Opens web and deep-link URLs from Android code, choosing among another app that claims the link,
 * this app's own Custom Tabs service, a preferred installed browser, or a plain ACTION_VIEW
 * intent. openUrl first asks hasNonBrowserHandler, which relies on canHandleWeb, whether another
 * app should take the link. If not, it falls back to openInBestBrowser, which uses
 * isChromeTabSupported and findBestBrowser to pick the Custom Tabs target. Results come back as
 * kotlin.Result holding the package that received the URL, null when the system chose, or a marker
 * string when another app took it.
 */
package com.yandex.passport.common.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import kotlin.Result

object BrowserUtil {

    /**
     * Fixed https probe address, used to find which installed activities act as web browsers.
     */
    private val yandexUri = Uri.parse("https://yandex.ru/")

    /**
     * True when some app other than a browser resolves the URI; a browser here is any handler that
     * also resolves a generic https probe in canHandleWeb.
     */
    private fun hasNonBrowserHandler(context: Context, uri: Uri): Boolean {
        val packageManager = context.packageManager

        if (uri.scheme != "http" && uri.scheme != "https") {
            return true // deeplink всегда можно открыть только не-браузером.
        }

        val urlIntent = Intent(Intent.ACTION_VIEW, uri)
        val nonBrowserHandlers = packageManager.queryIntentActivities(
            urlIntent,
            0
        )
            .filter { packageManager.canHandleWeb(it).not() }

        return nonBrowserHandlers.isNotEmpty()
    }
    private fun getResolveFlags(): Int {
        // MATCH_ALL keeps results the platform would otherwise filter out of queries, and
        // MATCH_DEFAULT_ONLY limits them to activities accepting CATEGORY_DEFAULT.
        return PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_ALL
    }

    /**
     * Returns the default web handler if it is a listed SupportedBrowser; otherwise it returns the
     * installed listed browser with the lowest ordinal, or null. Example: with no listed default
     * and both CHROME and FIREFOX installed, CHROME wins with ordinal 7 against 10.
     */
    @JvmStatic
    private fun findBestBrowser(packageManager: PackageManager): String? {
        val view = Intent(Intent.ACTION_VIEW, yandexUri)
        val flags = getResolveFlags()
        val info = packageManager.resolveActivity(view, flags)
        if (info != null) {
            val packageName = info.activityInfo.packageName
            for (supportedBrowser in SupportedBrowser.entries) {
                if (TextUtils.equals(packageName, supportedBrowser.packageName)) {
                    return packageName
                }
            }
        }

        val browserInfos = packageManager.queryIntentActivities(view, flags)
        var bestBrowser: SupportedBrowser? = null
        for (browserInfo in browserInfos) {
            for (supportedBrowser in SupportedBrowser.values()) {
                if (browserInfo.activityInfo.packageName == supportedBrowser.packageName) {
                    if (bestBrowser == null || bestBrowser.ordinal > supportedBrowser.ordinal) {
                        bestBrowser = supportedBrowser
                    }
                }
            }
        }

        if (bestBrowser != null) {
            return bestBrowser.packageName
        }
        return null
    }

    @JvmStatic
    fun getSocialUrlPrefix(context: Context): String {
        return String.format("%s.%s://%s/", context.packageName, "passport", "social")
    }

    private fun isChromeTabSupported(context: Context): Boolean {
        // With ignoreDefault true and only this app's package listed, the result is non-null just
        // when this app itself offers a Custom Tabs service.
        return null != CustomTabsClient.getPackageName(context, listOf(context.packageName), true)
    }

    private fun PackageManager.canHandleWeb(info: ResolveInfo): Boolean {
        // Pinning the package makes the probe resolve only within that app, so a non-empty result
        // means the app handles ordinary web links.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/help?key=value"))
        intent.setPackage(info.activityInfo.packageName)
        val resolvedActivityList = queryIntentActivities(intent, 0)
        return resolvedActivityList.isNotEmpty()
    }

    @JvmStatic
    fun openExternalUrl(
        context: Context,
        uri: Uri
    ): OpenUrlSuccessResult? {
        // getOrElse returns null from openExternalUrl on failure; on success the wrapped package
        // name may itself be null.
        val result = openInBestBrowser(context, CommonUrl.fromUri(uri).urlString)
        result.getOrElse {
            return null
        }
        return OpenUrlSuccessResult(result.getOrNull())
    }

    fun startViewIntent(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * Returns false when the requested browser is not installed; the URL is then still sent
     * through an unpinned view intent.
     */
    fun openInBrowser(activity: Activity, url: String, browser: SupportedBrowser?): Boolean {
        if (browser == null) {
            startViewIntent(activity, url)
            return true
        }
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.setPackage(browser.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            startViewIntent(activity, url)
            false
        }
    }


    /**
     * Prefers Custom Tabs in this app, then in findBestBrowser's pick, then a bare view intent. On
     * success the result holds the Custom Tabs package, or null after the bare fallback or when no
     * listed browser was found.
     */
    fun openInBestBrowser(context: Context, url: String): Result<String?> {
        var bestBrowser: String? = null
        val uri = Uri.parse(url)
        try {
            if (isChromeTabSupported(context)) {

                val packageName = context.packageName
                if (KLog.isEnabled()) KLog.log(
                    LogLevel.DEBUG,
                    null,
                    "This app is browser and support chrome tab. " +
                            "Current packageName = $packageName"
                )

                // The first launch goes out without FLAG_ACTIVITY_NEW_TASK; a non-Activity context
                // needs that flag, so the catch below retries with it.
                try {
                    if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "Open url in current browser")
                    CustomTabsIntent.Builder()
                        .build().apply {
                            intent?.setPackage(packageName)
                        }
                        .launchUrl(context, uri)
                } catch (e: Exception) {
                    if (KLog.isEnabled()) KLog.log(
                        LogLevel.ERROR,
                        null,
                        "Error open url in current browser. " +
                                "Fallback with FLAG_ACTIVITY_NEW_TASK",
                        e,
                    )
                    CustomTabsIntent.Builder()
                        .build().apply {
                            intent?.setPackage(packageName)?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        .launchUrl(context, uri)
                }
                bestBrowser = packageName
            } else {
                val packageManager = context.packageManager
                // A null package leaves the Custom Tabs intent unpinned, so the system picks the
                // handler.
                val chromeBrowserPackageName = findBestBrowser(packageManager)
                CustomTabsIntent.Builder()
                    .build().apply {
                        intent?.setPackage(chromeBrowserPackageName)?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    .launchUrl(context, uri)
                bestBrowser = chromeBrowserPackageName
            }
        } catch (e: Exception) {
            // Any exception in either Custom Tabs path lands here. bestBrowser stays null, a plain
            // ACTION_VIEW is tried, and failure is returned only if that throws too.
            try {
                if (KLog.isEnabled()) KLog.log(
                    LogLevel.ERROR,
                    null,
                    "Error searching for the best browser. Fallback to startActivity",
                    e,
                )
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (fallbackError: Exception) {
                return Result.failure(RuntimeException("Url could not be opened"))
            }
        }

        if (KLog.isEnabled()) KLog.log(
            LogLevel.DEBUG,
            null,
            "OpenExternalUrl: $uri"
        )
        return Result.success(bestBrowser)
    }

    /**
     * Whether some installed app opens [url].
     */
    fun canHandle(packageManager: PackageManager, url: String): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(packageManager) != null

    @Suppress("DEPRECATION")
    fun openUrl(context: Context, url: String): Result<String?> {
        val uri = Uri.parse(url)
        // Other apps get the first chance; if starting one throws, the URL falls through to the
        // browser path below.
        if (hasNonBrowserHandler(context, uri)) {
            if (KLog.isEnabled()) KLog.log(
                LogLevel.DEBUG,
                null,
                "URL can be handled by other app: $uri"
            )
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                // A fixed marker replaces a package name, since the receiving app is left to the
                // system.
                return Result.success("opened_in_another_app")
            } catch (e: Exception) {
                if (KLog.isEnabled()) KLog.log(
                    LogLevel.ERROR,
                    null,
                    "Failed to open URL in other app, fallback to browser",
                    e,
                )
            }
        }
        return openInBestBrowser(context, url)
    }


    /**
     * Value holder for the package that received a URL; equality and hash follow
     * targetPackageName, null included.
     */
    @StabilityInferred(parameters = 1)
    class OpenUrlSuccessResult(val targetPackageName: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenUrlSuccessResult) return false
            if (targetPackageName != other.targetPackageName) return false
            return true
        }

        override fun hashCode(): Int {
            return targetPackageName?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "OpenUrlSuccessResult(targetPackageName=$targetPackageName)"
        }
    }

    /**
     * Declaration order is the priority in findBestBrowser's fallback search, with the lower
     * ordinal winning; the default-handler check accepts any listed package regardless of order.
     */
    enum class SupportedBrowser(val packageName: String) {
        YA_BRO("com.yandex.browser"),
        YA_BRO_BETA("com.yandex.browser.beta"),
        YA_BRO_ALPHA("com.yandex.browser.alpha"),
        YA_SEARCHAPP("com.yandex.searchapp"),
        YA_SEARCHAPP_BETA("com.yandex.searchapp.beta"),
        YA_START("ru.yandex.searchplugin"),
        YA_START_BETA("ru.yandex.searchplugin.beta"),
        CHROME("com.android.chrome"),
        CHROME_BETA("com.android.chrome.beta"),
        CHROME_DEV("com.android.chrome.dev"),
        FIREFOX("org.mozilla.firefox"),
        HUAWEI("com.huawei.browser"),
        XIAOMI("com.mi.globalbrowser"),
        OPERA("com.opera.browser"),
        SAMSUNG("com.sec.android.app.sbrowser"),
        ;

        companion object
    }
}
