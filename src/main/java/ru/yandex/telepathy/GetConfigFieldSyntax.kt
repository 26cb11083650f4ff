/*
 * Reads one resolved config entry and prefers the override over the original whenever one is set.
 */
package ru.yandex.telepathy

import ru.yandex.telepathy.model.RemoteConfigEntry

class GetConfigFieldSyntax(private val entry: RemoteConfigEntry) {

    /**
     * Unlike getValue, a missing entry returns defaultValue; an existing entry whose value is null
     * still returns null.
     */
    fun getOrDefault(defaultValue: Any?): Any? {
        if (entry.isExist) {
            return if (entry.isOverridden) entry.override else entry.original
        }

        return defaultValue
    }

    fun getValue(): Any? {
        return if (!entry.isExist) null else if (entry.isOverridden) entry.override else entry.original
    }
}
