/*
 * Persists uids paired with an absolute expiry time so callers can check whether a uid is in
 * cool-down. The contains check ignores that expiry, so expired entries still count until cleanUp
 * prunes them.
 */
package com.yandex.passport.internal.storage

import androidx.datastore.core.DataStore
import com.yandex.passport.common.core.Uid
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit

internal class MakeTokenMasterCoolDownStorage(
    private val dataStore: DataStore<Set<UidWithTtl>>,
) {
    suspend fun addUid(uid: Uid, coolDownTtlMins: Int) {
        // The expiry is stored as an absolute epoch-millis deadline, so a TTL of 30 minutes adds
        // 1,800,000 ms to now.
        val coolDownTtlMillis = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(coolDownTtlMins.toLong())
        val uidWithTtl = UidWithTtl(uid, coolDownTtlMillis)
        dataStore.updateData {
            it.toMutableSet().apply {
                add(uidWithTtl)
            }
        }
    }

    suspend fun cleanUp(uidsToRemain: List<Uid>) {
        dataStore.updateData {
            it.toMutableSet().apply {
                removeAll { uidWithTtl -> shouldRemove(uidsToRemain, uidWithTtl) }
            }
        }
    }

    suspend fun contains(uid: Uid): Boolean {
        return dataStore.data.first().any { it.uid == uid }
    }

    // Drops entries whose uid is no longer kept or whose cool-down has expired
    private fun shouldRemove(
        uidsToRemain: List<Uid>,
        uidWithTtl: UidWithTtl,
    ): Boolean {
        // An entry whose deadline equals the current millisecond is kept.
        return uidWithTtl.uid !in uidsToRemain || uidWithTtl.ttl < System.currentTimeMillis()
    }
}
