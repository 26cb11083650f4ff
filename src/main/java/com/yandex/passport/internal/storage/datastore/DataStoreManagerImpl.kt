/*
 * Implements DataStoreManager over a Preferences DataStore. Writes go through edit transactions,
 * and reads take the current snapshot from the data flow.
 */
package com.yandex.passport.internal.storage.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

internal class DataStoreManagerImpl(
    private val dataStore: DataStore<Preferences>
) : DataStoreManager {

    private val dataFlow = dataStore.data

    override suspend fun <T> deletePreference(key: Preferences.Key<T>) {
        dataStore.edit { preferences ->
            preferences.remove(key)
        }
    }

    override suspend fun <T> editPreference(key: Preferences.Key<T>, newValue: T) {
        dataStore.edit { preferences ->
            preferences[key] = newValue
        }
    }

    override suspend fun <T> getPreference(preferenceEntry: PreferenceRequest<T>): T {
        // first() waits for one snapshot and then stops collecting, so each call reads the latest
        // stored state once.
        val data = dataFlow.first()
        // A missing key yields the request's default value.
        return data[preferenceEntry.key] ?: preferenceEntry.defaultValue
    }
}
