/*
 * Contract for asking for a permission and receiving the system's answer.
 */
package ru.yandex.rasp.permissions

interface IPermissionController {

    fun requestPermission()

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
}
