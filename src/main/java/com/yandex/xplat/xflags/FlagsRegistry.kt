/*
 * Process-wide registry mapping flag names to type-erased AnyFlag wrappers for lookup by name and
 * for listing; registering a second flag with the same name replaces the first.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.iterableToList
import com.yandex.xplat.common.nullIfAbsent

internal open class FlagsRegistry {
    companion object {
        val instance = FlagsRegistry()
    }

    private val flagsByName: MutableMap<String, AnyFlag> = mutableMapOf()

    open fun <T: Any> registerFlag(flag: Flag<T>): Flag<T> {
        flagsByName[flag.name] = AnyFlag.create(flag)

        return flag
    }

    open fun getFlag(name: String): AnyFlag? {
        return nullIfAbsent(flagsByName[name])
    }

    open fun getAllFlags(): List<AnyFlag> {
        return iterableToList(flagsByName.values)
    }
}
