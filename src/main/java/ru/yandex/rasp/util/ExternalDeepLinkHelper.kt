package ru.yandex.rasp.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Opens another app: its launcher screen or one of its deep links. When the app is not installed
 * its store page is opened instead.
 */
class ExternalDeepLinkHelper {

    fun launchApp(context: Context, packageManager: PackageManager, packageName: String) {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            openStorePage(context, packageName)
            return
        }
        context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openDeepLink(context: Context, packageManager: PackageManager, packageName: String, deepLink: String) {
        if (packageManager.getLaunchIntentForPackage(packageName) == null) {
            openStorePage(context, packageName)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            .setPackage(packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openStorePage(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
