/*
 * Keeps the current account's login and uid in PreferenceStorage and signals each write on the
 * changes flow; the getters read straight from storage on every access.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.storage.PreferenceStorage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CurrentAccountStorage(private val preferenceStorage: PreferenceStorage) {
    /**
     * With no replay and one buffer slot, tryEmit returns false when a subscriber still has a
     * pending change; the stored values are written either way, and late subscribers see no past
     * changes.
     */
    private val changesFlow = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)

    val changes: SharedFlow<Unit> = changesFlow.asSharedFlow()

    val currentLogin: String?
        get() = preferenceStorage.currentLogin

    val currentUid: Uid?
        get() = preferenceStorage.currentUid

    fun clear(): Boolean {
        preferenceStorage.currentLogin = null
        preferenceStorage.currentUid = null
        return changesFlow.tryEmit(Unit)
    }

    /**
     * Clears only when the stored uid matches, so a state that holds only a login is left
     * untouched.
     */
    fun clearIfCurrent(uid: Uid) {
        if (uid == currentUid) {
            clear()
        }
    }

    fun setCurrentUid(uid: Uid): Boolean {
        // Clearing the login means a uid not found in a snapshot can't fall back to a previously
        // stored login.
        preferenceStorage.currentLogin = null
        preferenceStorage.currentUid = uid
        return changesFlow.tryEmit(Unit)
    }
}
