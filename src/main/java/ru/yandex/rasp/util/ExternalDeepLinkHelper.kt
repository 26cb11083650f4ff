/*
 * Both entry points first ask the PackageManager whether anything can handle the request and fall
 * back to openMarketPage when nothing can. launchApp starts the package's launcher activity, while
 * openDeepLink starts a VIEW intent limited to that package.
 */
package ru.yandex.rasp.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Opens another application: by a deep link when it is installed, otherwise its page in the
 * market.
 */
class ExternalDeepLinkHelper {

    fun launchApp(context: Context, packageManager: PackageManager, packageName: String) {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            openMarketPage(context, packageName)
        } else {
            context.startActivity(launchIntent)
        }
    }

    fun openDeepLink(context: Context, packageManager: PackageManager, packageName: String, deepLink: String) {
        // setPackage makes the check fail when only some other app, not the named package, handles
        // the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(packageName)
        if (intent.resolveActivity(packageManager) == null) {
            openMarketPage(context, packageName)
        } else {
            context.startActivity(intent)
        }
    }

    private fun openMarketPage(context: Context, packageName: String) {
        // FLAG_ACTIVITY_NEW_TASK lets the market page start even when context is not an activity.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
