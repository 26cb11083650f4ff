/*
 * Tracks process-wide random session IDs: createSession adds one and returns it, removeSession
 * drops it, and isEmpty reports whether none remain.
 */
package com.yandex.passport.internal.core.accounts

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Collections
import java.util.LinkedHashSet
import java.util.UUID

@StabilityInferred(parameters = 0)
internal object RemoveAccountSessions {

    /**
     * The synchronized wrapper lets several threads add and remove entries concurrently.
     */
    private val sessionUuids: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    fun removeSession(uuid: String) {
        sessionUuids.remove(uuid)
    }

    fun isEmpty(): Boolean = sessionUuids.isEmpty()

    fun createSession(): String {
        val sessionUuid = UUID.randomUUID().toString()
        sessionUuids.add(sessionUuid)
        return sessionUuid
    }
}
