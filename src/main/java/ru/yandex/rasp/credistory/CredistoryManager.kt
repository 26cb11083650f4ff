/*
 * Reads Credistory screen URLs and the enabled state from Prefs.
 */
package ru.yandex.rasp.credistory

import ru.yandex.rasp.debugfeature.DebugFeatureLocalRepository
import ru.yandex.rasp.util.preferences.Prefs

class CredistoryManager(private val debugFeatureLocalRepository: DebugFeatureLocalRepository) {

    /**
     * Gives null for both a missing and an empty URL.
     */
    fun getFirstPrefOrNull() = Prefs.credistorySearchScreenUrl.takeIf { !it.isNullOrEmpty() }

    fun getSecondPrefOrNull() = Prefs.credistoryTrainScreenUrl.takeIf { !it.isNullOrEmpty() }

    val isCredistoryEnabled: Boolean
        get() = debugFeatureLocalRepository.isCredistory || Prefs.enableCredistory && !Prefs.suburbanSafeMode
}
