/*
 * What a permission controller needs from its screen: activity, error view, callback.
 */
package ru.yandex.rasp.permissions

import android.app.Activity
import android.view.View

interface IScreenWithPermission {

    val activity: Activity

    val permissionErrorView: View

    fun onPermissionGranted()
}
