/*
 * Holds two JSON trees, fetched values in original and local edits in overridden, and answers
 * lookups by combining them, with the override tree deciding whether an entry counts as
 * overridden. Replacing or merging original values returns a new instance that shares the same
 * overridden tree. setOverride and resetOverride change that shared tree in place.
 */
package ru.yandex.telepathy.model

import ru.yandex.telepathy.MergeStrategy

class RemoteConfig(
        private val original: JsonRoot,
        private val overridden: JsonRoot
) {

    constructor() : this(JsonRoot.empty(), JsonRoot.empty())

    fun withOriginalValues(values: Any?): RemoteConfig {
        return RemoteConfig(JsonRoot.of(values), overridden)
    }

    fun setOverride(path: JsonPath, value: Any?) {
        path.set(overridden, value)
    }

    fun resetOverride(path: JsonPath) {
        path.delete(overridden)
    }

    fun resolveEntry(path: JsonPath): RemoteConfigEntry {
        // tryResolve gives the value together with a flag telling whether the path was present, so
        // a stored null differs from a missing key.
        val originalResolve: Pair<Any?, Boolean> = path.tryResolve(original)
        val overrideResolve: Pair<Any?, Boolean> = path.tryResolve(overridden)
        return RemoteConfigEntry(
                key = path.toString(),
                original = originalResolve.first,
                override = overrideResolve.first,
                isOverridden = overrideResolve.second,
                isExist = overrideResolve.second || originalResolve.second
        )
    }

    fun collectEntries(path: JsonPath): List<RemoteConfigEntry> {
        val originalChildren = path.resolveEntriesOrEmpty(original)
        val overrideChildren = path.resolveEntriesOrEmpty(overridden)
        // A key present in either tree yields one entry, so original children a, b and override
        // children b, c give three entries, for a, b and c.
        val keys = originalChildren.keys.union(overrideChildren.keys).toList()
        return keys.map { key ->
            RemoteConfigEntry(
                    key = key,
                    original = originalChildren[key],
                    override = overrideChildren[key],
                    isOverridden = overrideChildren.contains(key),
                    isExist = overrideChildren.contains(key) || originalChildren.contains(key)
            )
        }
    }

    fun withMergedValues(newValues: Any?, mergeStrategy: MergeStrategy): RemoteConfig {
        return RemoteConfig(
                original = JsonRoot.of(mergeStrategy.merge(original.value, newValues)),
                overridden = overridden
        )
    }
}
