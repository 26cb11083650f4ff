/*
 * getDebugInfo writes one line each for the package name and version, the analytics device id,
 * every account's uid and display name, and every experiment with its value. showDebugInfo builds
 * that text once and shows it in a dialog, so the copy button copies exactly what is displayed.
 */
package com.yandex.passport.internal.util

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.network.mappers.ModernAccountMapper

/**
 * What a developer needs to tell one installation from another: the application, its device id,
 * the accounts the SDK holds and the experiments it runs.
 */
internal class DebugInfoUtil(
    private val packageName: String,
    private val packageManager: PackageManager,
    private val analyticsHelper: AnalyticsHelper,
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val accountsRetriever: AccountsRetriever,
    private val experimentsHolder: ExperimentsHolder,
    private val accountMapper: ModernAccountMapper,
) {

    fun getDebugInfo(): String = buildString {
        // A package that can't be found, or any other error, gives null, which prints as "null"
        // instead of failing the whole text.
        val versionName = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
        appendLine("package: $packageName $versionName")
        // A missing device id prints as "null".
        appendLine("device id: ${analyticsHelper.readDeviceId()?.value}")
        accountsRetriever.retrieve().getAllAccounts().forEach { account ->
            appendLine("account: ${account.uid.value} ${account.primaryDisplayName}")
        }
        // Keys are sorted so the experiment lines always come in the same order. Each value is
        // read through the holder's get operator.
        experimentsHolder.getAllKeys().sorted().forEach { key ->
            appendLine("experiment: $key=${experimentsHolder[key]}")
        }
    }

    /**
     * Shows the information in a dialog whose button copies it.
     */
    fun showDebugInfo(context: Context) {
        val info = getDebugInfo()
        AlertDialog.Builder(context)
            .setMessage(info)
            .setPositiveButton(android.R.string.copy) { _, _ ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label is the package name, and its text is the same info shown in the
                // dialog.
                clipboard.setPrimaryClip(ClipData.newPlainText(packageName, info))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
