package com.yandex.passport.internal.network

import androidx.datastore.preferences.core.PreferencesKeys
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.internal.report.reporters.TombstoneReporter
import com.yandex.passport.internal.storage.datastore.DataStoreManager
import com.yandex.passport.internal.storage.datastore.PreferenceRequest

/**
 * The raw master token is the preference key, and its value is the set of package names that
 * recorded the token as invalid.
 */
class MasterTokenTombstoneManagerImpl(
    private val dataStoreManager: DataStoreManager,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val tombstoneReporter: TombstoneReporter
) : MasterTokenTombstoneManager {

    private fun createPreferenceRequest(masterToken: String): PreferenceRequest<Set<String>>? {
        // The empty default means a token with no stored entry has no tombstones.
        return PreferenceRequest(PreferencesKeys.stringSetKey(masterToken), emptySet())
    }

    override suspend fun addHostWithInvalidMasterToken(masterToken: String?, source: String?) {
        if (masterToken == null) return
        val preferenceRequest = createPreferenceRequest(masterToken) ?: return
        // Adding the same package twice leaves the set unchanged, but reportAdd still runs each
        // time.
        val currentTombstones = dataStoreManager.getPreference(preferenceRequest).toMutableSet()
        currentTombstones.add(applicationDetailsProvider.packageName)
        dataStoreManager.editPreference(preferenceRequest.key, currentTombstones)
        tombstoneReporter.reportAdd(masterToken, source)
    }

    // The token counts as valid unless this application's package has been stored for it.
    override suspend fun isMasterTokenValid(masterToken: String?): Boolean {
        // A null token counts as invalid, while a token with no stored entry counts as valid.
        if (masterToken == null) return false
        val request = createPreferenceRequest(masterToken) ?: return false
        return dataStoreManager.getPreference(request).contains(applicationDetailsProvider.packageName).not()
    }

    override suspend fun deleteMasterTokenInfo(masterToken: String?, source: String?) {
        if (masterToken == null) return
        val request = createPreferenceRequest(masterToken) ?: return
        val currentTombstones = dataStoreManager.getPreference(request)
        // With nothing stored there is nothing to delete, so no delete report is sent.
        if (currentTombstones.isEmpty()) return
        // Removes the whole entry, including package names other than this application's.
        dataStoreManager.deletePreference(PreferencesKeys.stringSetKey(masterToken))
        tombstoneReporter.reportDelete(masterToken, source)
    }
}
