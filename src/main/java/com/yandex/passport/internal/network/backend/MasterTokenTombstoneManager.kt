package com.yandex.passport.internal.network.backend

/**
 * Manager that tracks invalid master tokens per application package.
 */
interface MasterTokenTombstoneManager {
    /**
     * Marks [masterToken] as invalid for the current package.
     */
    suspend fun addHostWithInvalidMasterToken(masterToken: String?)

    /**
     * Removes all stored invalidation records for [masterToken].
     */
    suspend fun remove(masterToken: String?)

    /**
     * Returns true if [masterToken] has not been marked as invalid for the current package.
     */
    suspend fun isMasterTokenValid(masterToken: String?): Boolean
}
