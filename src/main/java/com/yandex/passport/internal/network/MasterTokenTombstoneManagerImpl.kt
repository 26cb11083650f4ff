/*
 * Keeps tombstones for master tokens in a DataStore, where each token string is the key of a
 * string-set preference that holds the package names that marked it. addTombstone adds this
 * application's package, findTombstone checks for that package, and removeTombstone deletes the
 * whole key; adds and deletes are reported to TombstoneReporter.
 */
package com.yandex.passport.internal.network

import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.data.network.core.BlockListCheckResult
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.internal.report.reporters.TombstoneReporter
import com.yandex.passport.internal.storage.datastore.DataStoreManager
import com.yandex.passport.internal.storage.datastore.PreferenceRequest

internal class MasterTokenTombstoneManagerImpl(
    private val dataStoreManager: DataStoreManager,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val tombstoneReporter: TombstoneReporter
) : MasterTokenTombstoneManager {

    private fun createPreferenceRequest(masterToken: String): PreferenceRequest<Set<String>>? {
        // The master token itself names the key, and a key that is absent reads as the empty set.
        return PreferenceRequest(stringSetPreferencesKey(masterToken), emptySet())
    }

    override suspend fun addTombstone(masterToken: String, source: String) {
        val preferenceRequest = createPreferenceRequest(masterToken) ?: return
        // toMutableSet makes a new set that can take the package name; a package that is already
        // there leaves the set unchanged.
        val currentTombstones = dataStoreManager.getPreference(preferenceRequest).toMutableSet()
        currentTombstones.add(applicationDetailsProvider.packageName)
        dataStoreManager.editPreference(preferenceRequest.key, currentTombstones)
        tombstoneReporter.reportAdd(masterToken, source)
    }

    // The token counts as valid unless this application's package has been stored for it.
    override suspend fun findTombstone(masterToken: String, source: String): BlockListCheckResult {
        val request = createPreferenceRequest(masterToken) ?: return BlockListCheckResult.NotBlocked
        return if (dataStoreManager.getPreference(request).contains(applicationDetailsProvider.packageName)) BlockListCheckResult.Blocked(source) else BlockListCheckResult.NotBlocked
    }

    override suspend fun removeTombstone(masterToken: String) {
        val source = "removeTombstone"
        val request = createPreferenceRequest(masterToken) ?: return
        val currentTombstones = dataStoreManager.getPreference(request)
        // An empty or absent set returns early, so nothing is deleted or reported.
        if (currentTombstones.isEmpty()) return
        // Deleting the key drops the tombstone of every package for this token.
        dataStoreManager.deletePreference(stringSetPreferencesKey(masterToken))
        tombstoneReporter.reportDelete(masterToken, source)
    }
}
