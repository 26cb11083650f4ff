/*
 * Supplies a PermissionGranter that reaches the current PermissionActivity through ProcessManager.
 */
package ru.yandex.rasp.dagger

import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.permissions.PermissionActivity
import ru.yandex.rasp.core.permissions.PermissionGranter
import ru.yandex.rasp.process.ProcessManager

object PermissionsModule {
    private fun findPermissionActivity(processManager: ProcessManager): PermissionActivity? {
        return processManager.findActivityMatching(PermissionActivity::class)
    }

    fun providePermissionGranter(analytics: Analytics, processManager: ProcessManager): PermissionGranter {
        // The lambda defers the search, so the activity is looked up when the lambda runs, not
        // when the granter is created, and may be null.
        return PermissionGranter(analytics) { findPermissionActivity(processManager) }
    }
}
