/*
 * Keeps values in memory under random UUID keys, so callers can hand around a key instead of the
 * value.
 */
package flex.feature.document.fragment

import java.util.UUID

abstract class TemporaryStorage<T> {

    private val values = mutableMapOf<String, T?>()

    private fun createId(): String {
        return UUID.randomUUID().toString()
    }

    fun remove(key: String) {
        values.remove(key)
    }

    /**
     * A null key, an unknown key and a stored null all return null.
     */
    fun get(key: String?): T? {
        return values[key]
    }

    fun store(value: T?): String {
        val id = createId()
        values[id] = value
        return id
    }
}
