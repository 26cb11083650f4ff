/*
 * Stores the chosen S3 API host through the matching Prefs setter and getter, handing defValue to
 * the getter unchanged.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class S3ApiPreferredHostStorage: PreferredHostStorage {
    override fun setPreferredHost(value: String) = Prefs.setCurrentS3ApiHost(value)
    override fun getPreferredHost(defValue: String) = Prefs.getCurrentS3ApiHost(defValue)
}
