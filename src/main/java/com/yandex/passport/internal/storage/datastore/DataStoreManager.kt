/*
 * Declares suspending operations to delete, set and read typed preference entries; reads fall back
 * to a default value.
 */
package com.yandex.passport.internal.storage.datastore

import androidx.datastore.preferences.core.Preferences

internal interface DataStoreManager {

    suspend fun <T> deletePreference(key: Preferences.Key<T>)

    suspend fun <T> editPreference(key: Preferences.Key<T>, newValue: T)

    suspend fun <T> getPreference(preferenceEntry: PreferenceRequest<T>): T
}
