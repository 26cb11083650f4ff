package com.yandex.passport.internal.push

import android.os.Bundle

/**
 * The silent pushes kept for the app to ask for later, as the bundles they came in, newest last.
 * Every instance shares the one list of the process.
 */
internal class PushPayloadStorage {

    fun save(bundle: Bundle) {
        synchronized(saved) {
            saved.add(Bundle(bundle))
        }
    }

    /**
     * The newest saved push, or null when none is kept.
     */
    fun load(): Bundle? = synchronized(saved) { saved.lastOrNull()?.let { Bundle(it) } }

    /**
     * Removes the saved pushes [predicate] picks; true when one was removed.
     */
    fun delete(predicate: (Bundle) -> Boolean): Boolean = synchronized(saved) { saved.removeAll(predicate) }

    private companion object {
        val saved = mutableListOf<Bundle>()
    }
}
