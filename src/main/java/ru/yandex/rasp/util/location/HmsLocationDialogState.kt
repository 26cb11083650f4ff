/*
 * Keeps in Prefs whether the Huawei services dialog was shown: markDialogShown sets the flag and
 * shouldShowDialog returns it.
 */
package ru.yandex.rasp.util.location

import ru.yandex.rasp.util.preferences.Prefs

class HmsLocationDialogState: ILocationServiceDialogState {

    override fun shouldShowDialog(): Boolean {
        return Prefs.wasHuaweiServicesDialogShown
    }

    override fun markDialogShown() {
        Prefs.wasHuaweiServicesDialogShown = true
    }
}
