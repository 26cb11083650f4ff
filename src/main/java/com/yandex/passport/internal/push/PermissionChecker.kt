/*
 * Checks whether the app holds a given permission, using the application context.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class PermissionChecker(private val applicationContext: Context) {
    /**
     * Any result other than PERMISSION_GRANTED yields false.
     */
    fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED
}
