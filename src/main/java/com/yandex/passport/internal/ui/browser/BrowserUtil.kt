/*
 * Opens web addresses in a browser and builds the return address used by social login.
 * openExternalUrlWithFallback asks findBestBrowserPackage for a preferred browser and launches a
 * Custom Tab aimed at it. If that throws, it sends a plain ACTION_VIEW intent instead and reports
 * the outcome as OpenBrowserUrlResult. findBestBrowserPackage keeps the device default browser if
 * it is listed in SupportedBrowser. Otherwise it picks the installed handler whose
 * SupportedBrowser entry comes first. buildSocialUrlPrefix and isValidReturnUri share one prefix
 * format, so the app can recognise the address it is sent back by. The object holds no state.
 */
package com.yandex.passport.internal.ui.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsIntent
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.url.CommonUrl

object BrowserUtil {

    @JvmStatic
    fun createDefaultIntent(context: Context, uri: Uri): Intent {
        return createBrowserIntent(context, uri)
    }

    @JvmStatic
    fun createBrowserIntent(
        context: Context,
        uri: Uri,
        targetPackageName: String? = null,
        skipSettingTargetPackageName: Boolean = false
    ): Intent {
        return SocialBrowserActivity.createIntent(context, uri)
    }

    /**
     * @return имя пакета предпочтительного бразуера или `null`, если таковой не поддерживается,
     * либо не установлен, либо не может обработать www.yandex.ru
     */
    @JvmStatic
    private fun findBestBrowserPackage(packageManager: PackageManager): String? {
        // The fixed address only serves to ask the system which activities can view an https link.
        val uri = Uri.parse("https://yandex.ru/")
        val testIntent = Intent(Intent.ACTION_VIEW, uri)
        val queryFlags = getQueryFlags()
        // Попробуем узнать что является дефолтным браузером на устройстве
        val resolveActivity = packageManager.resolveActivity(testIntent, queryFlags)
        // A resolved default counts only when its package matches a SupportedBrowser entry. Any
        // other default falls through to the installed-handler search below.
        if (null != resolveActivity) {
            // Если дефолтный, то вернём его.
            val className = resolveActivity.activityInfo.packageName
            for (supportedBrowser in SupportedBrowser.values()) {
                if (TextUtils.equals(className, supportedBrowser.packageName)) {
                    return className
                }
            }
        }
        // Если дефолтный не из поддерживаемых, то ищем наиболее предпочтительный из установленных
        val activities = packageManager.queryIntentActivities(testIntent, queryFlags)
        var currBest: SupportedBrowser? = null
        for (resolveInfo in activities) {
            for (supportedBrowser in SupportedBrowser.values()) {
                if (resolveInfo.activityInfo.packageName == supportedBrowser.packageName) {
                    // A lower ordinal means the browser is preferred. If handlers with ordinals 10
                    // and 7 are both installed, the one with ordinal 7 is kept, whatever order the
                    // query returns them in.
                    if (currBest == null || currBest.ordinal > supportedBrowser.ordinal) {
                        currBest = supportedBrowser
                    }
                }
            }
        }
        // This is null when no installed handler matches any SupportedBrowser entry.
        return currBest?.packageName
    }

    @JvmStatic
    fun buildSocialUrlPrefix(context: Context): String {
        return String.format(
            "%s.%s://%s/",
            context.packageName,
            "passport",
            "social"
        )
    }

    /**
     * Whether [uri] is the address the browser comes back to the application by
     * ([buildSocialUrlPrefix]).
     */
    @JvmStatic
    fun isValidReturnUri(context: Context, uri: Uri): Boolean =
        uri.toString().startsWith(buildSocialUrlPrefix(context))

    @JvmStatic
    fun openExternalUrl(context: Context, uri: Uri): OpenBrowserUrlResult {
        return openExternalUrlWithFallback(context, CommonUrl.from(uri).urlString)
    }

    fun getQueryFlags(): Int {
        // The same flags are used for resolveActivity and queryIntentActivities, so both lookups
        // see the same set of handlers.
        return PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_ALL
    }

    /**
     * Поддерживаемые браузеры в порядке предпочтения.
     */
    enum class SupportedBrowser(val packageName: String) {

        /**
         * The declaration order is the preference order, because findBestBrowserPackage compares
         * ordinals. Moving an entry changes which browser is chosen.
         */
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
        SAMSUNG("com.sec.android.app.sbrowser");

        companion object
    }

    /**
     * Результат открытия браузера.
     */
    sealed interface OpenBrowserUrlResult {
        /**
         * targetPackageName is null when no supported browser was found or when the plain-intent
         * fallback was used.
         */
        data class Success(val targetPackageName: String?) : OpenBrowserUrlResult
        object Failed : OpenBrowserUrlResult
    }

    fun openUrlInAnyBrowser(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * Returns true when no browser was given or when the chosen package opened the address.
     * Returns false when that package had no matching activity and the address went to any browser
     * instead.
     */
    fun openUrlInPreferredBrowser(activity: Activity, url: String, browser: SupportedBrowser?): Boolean {
        if (browser == null) {
            openUrlInAnyBrowser(activity, url)
            return true
        }
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.setPackage(browser.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            openUrlInAnyBrowser(activity, url)
            false
        }
    }

    fun openExternalUrlWithFallback(context: Context, url: String): OpenBrowserUrlResult {
        val uri = Uri.parse(url)
        var targetPackageName: String? = null
        try {
            val packageManager = context.packageManager
            targetPackageName = findBestBrowserPackage(packageManager)
            // When targetPackageName is null, setPackage(null) leaves the Custom Tab unbound, so
            // the system chooses the browser.
            CustomTabsIntent.Builder().build().apply {
                this.intent.setPackage(targetPackageName)
                // Assigning flags replaces any flags the builder had already set on the intent,
                // rather than adding to them.
                this.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                launchUrl(context, uri)
            }
        } catch (e: Exception) {
            // Any exception from the lookup or from the Custom Tab launch leads here. This
            // includes the case where no activity handles the intent.
            try {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "Error searching for the best browser. Fallback to startActivity", e)
                }
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // The system picked the handler here, so Success reports no package.
                targetPackageName = null
            } catch (_: Exception) {
                // Failed is returned only when both the Custom Tab launch and the plain intent
                // have thrown.
                return OpenBrowserUrlResult.Failed
            }
        }
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "OpenExternalUrl: $uri")
        }
        return OpenBrowserUrlResult.Success(targetPackageName)
    }
}
