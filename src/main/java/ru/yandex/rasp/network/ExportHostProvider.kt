/*
 * Export host provider created from a Context rather than from a storage object, using
 * ExportHostList; getDefaultHost checks the list's second entry.
 */
package ru.yandex.rasp.network

import android.content.Context

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.util.check

class ExportHostProvider(context: Context) :
    HostProvider(context, ExportHostList()) {

    companion object {
        fun getDefaultHost() = check("https://testing.export.api.example/")
    }
}
