/*
 * Checks whether the app holds a Permission. It can do this through an instance bound to a
 * context, or through the static hasPermission when the caller has a context of its own.
 */
package com.yandex.passport.common.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionManager(private val context: Context) {

    fun isGranted(permission: Permission): Boolean = hasPermission(context, permission)

    companion object {

        @JvmStatic
        fun hasPermission(context: Context, permission: Permission): Boolean =
            ContextCompat.checkSelfPermission(context, permission.permissionString) == PackageManager.PERMISSION_GRANTED
    }
}
