/*
 * Backs the location service dialog flag with the Prefs field wasGoogleServiceDialogShown.
 */
package ru.yandex.rasp.util.location

import ru.yandex.rasp.util.preferences.Prefs

class GmsLocationDialogState : ILocationServiceDialogState {

    override fun shouldShowDialog(): Boolean {
        return Prefs.wasGoogleServiceDialogShown
    }

    override fun markDialogShown() {
        Prefs.wasGoogleServiceDialogShown = true
    }
}
