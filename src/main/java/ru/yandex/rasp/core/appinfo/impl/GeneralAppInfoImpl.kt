/*
 * Supplies fixed app identity values, device details from Build, and the installation store. The
 * store is resolved lazily from the installing package's name, matched against InstallationStore,
 * with UNKNOWN as the fallback.
 */
package ru.yandex.rasp.core.appinfo.impl

import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.util.Locale
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo
import ru.yandex.rasp.core.appinfo.api.InstallationStore

class GeneralAppInfoImpl(context: Context) : GeneralAppInfo {

    override val packageName: String = "ru.yandex.rasp"

    override val versionName: String = "3.69.0"

    override val versionCode: Int = 35000056

    override val osVersion: String = Build.VERSION.RELEASE

    override val manufacturer: String = Build.MANUFACTURER

    override val deviceModel: String = Build.MODEL

    /**
     * Read on every access, so it follows system locale changes; the first entry of the system
     * locale list is used.
     */
    override val locale: Locale
        get() = Resources.getSystem().configuration.locales[0]

    override val enabled: Boolean = true

    override var initialized: Boolean = false

    // Store is resolved by the package name of the app that initiated the installation
    private val installationStoreLazy = lazy {
        // From API 30 the initiating package of the install source is used; older versions use
        // getInstallerPackageName.
        val installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).initiatingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
        // A null installer, or one not listed, matches no entry and yields UNKNOWN.
        InstallationStore.values()
            .firstOrNull { it.packageName == installerPackageName }
            ?: InstallationStore.UNKNOWN
    }

    override val installationStore: InstallationStore
        get() = installationStoreLazy.value
}
