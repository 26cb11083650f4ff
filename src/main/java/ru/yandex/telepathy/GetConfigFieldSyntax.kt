package ru.yandex.telepathy

import ru.yandex.telepathy.model.RemoteConfigEntry

class GetConfigFieldSyntax(private val entry: RemoteConfigEntry) {

    /**
     * An override wins over the original value. defaultValue is used only when the entry is
     * absent, not when its value is null.
     */
    fun getOrDefault(defaultValue: Any?): Any? {
        if (entry.exists) {
            return if (entry.isOverridden()) entry.overrideValue else entry.originalValue
        }

        return defaultValue
    }

    /**
     * Same result as getOrDefault(null).
     */
    fun getValue(): Any? {
        return if (!entry.exists) null else if (entry.isOverridden()) entry.overrideValue else entry.originalValue
    }
}
