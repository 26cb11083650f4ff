/*
 * Records, for each master token, the package names that have marked it invalid, stored as a
 * string-set preference whose key is the token itself. Adding reads the stored set, adds the
 * current package and writes it back. A check reports the token valid unless the current package
 * is in that set, and removing drops the whole key.
 */
package com.yandex.passport.internal.network.backend

import androidx.datastore.preferences.core.PreferencesKeys
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.storage.datastore.DataStoreManager
import com.yandex.passport.internal.storage.datastore.PreferenceRequest

/**
 * Implementation of [MasterTokenTombstoneManager] that stores
 * the set of packages per master token via [DataStoreManager].
 */
internal class MasterTokenTombstoneManagerImpl(
    private val dataStoreManager: DataStoreManager,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) : MasterTokenTombstoneManager {

    /**
     * Pairs the key named by the token with an empty-set default value.
     */
    private fun createRequest(masterToken: String) =
        PreferenceRequest(PreferencesKeys.stringSetKey(masterToken), emptySet())

    override suspend fun addHostWithInvalidMasterToken(masterToken: String?) {
        masterToken ?: return
        val request = createRequest(masterToken)
        val packages = dataStoreManager.get(request).toMutableSet()
        packages.add(applicationDetailsProvider.getPackageName())
        dataStoreManager.set(request.key, packages)
    }

    override suspend fun remove(masterToken: String?) {
        masterToken ?: return
        dataStoreManager.remove(PreferencesKeys.stringSetKey(masterToken) ?: return)
    }

    override suspend fun isMasterTokenValid(masterToken: String?): Boolean {
        // A null token is never reported as valid.
        masterToken ?: return false
        val request = createRequest(masterToken)
        val packages = dataStoreManager.get(request)
        return !packages.contains(applicationDetailsProvider.getPackageName())
    }
}
