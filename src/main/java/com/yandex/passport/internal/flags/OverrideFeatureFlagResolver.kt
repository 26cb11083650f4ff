/*
 * Forces boolean flags on or off from two lists of flag keys, an enabled list and a disabled list.
 * Each list is the union of the value stored in the experiments holder and the value in the
 * experiments overrides, so a key named in either source counts. Flags of other types, and keys in
 * neither list, resolve to null.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides

/**
 * Активация экспериментов через списки включённых и выключенных флагов.
 */
class OverrideFeatureFlagResolver(
    private val experimentsHolder: ExperimentsHolder,
    private val experimentsOverrides: ExperimentsOverrides
) : FlagRepository.FlagResolver {

    /**
     * A getter rather than a stored field, so both sources are read again on every resolve call
     * and later changes in either store take effect at once. A source with no entry for the key
     * adds an empty set.
     */
    private val disabledOverrides: Set<String>
        get() {
            return (
                experimentsHolder[PassportFlags.DISABLED_OVERRIDES_FLAG.key]
                    ?.let { PassportFlags.DISABLED_OVERRIDES_FLAG.valueOrDefault(it) }
                    ?.toSet() ?: emptySet()
                ) +
                (
                    experimentsOverrides[PassportFlags.DISABLED_OVERRIDES_FLAG.key]
                        ?.let { PassportFlags.DISABLED_OVERRIDES_FLAG.valueOrDefault(it) }
                        ?.toSet() ?: emptySet()
                    )
        }

    private val enabledOverrides: Set<String>
        get() {
            return (
                experimentsHolder[PassportFlags.ENABLED_OVERRIDES_FLAG.key]
                    ?.let { PassportFlags.ENABLED_OVERRIDES_FLAG.valueOrDefault(it) }
                    ?.toSet() ?: emptySet()
                ) +
                (
                    experimentsOverrides[PassportFlags.ENABLED_OVERRIDES_FLAG.key]
                        ?.let { PassportFlags.ENABLED_OVERRIDES_FLAG.valueOrDefault(it) }
                        ?.toSet() ?: emptySet()
                    )
        }

    /**
     * The enabled list is checked first, so a key listed as both enabled and disabled resolves to
     * true. The unchecked cast to T? holds because only BOOLEAN flags reach this branch.
     */
    override fun <T> resolve(flag: Flag<T>): T? = if (flag.type == Flag.Type.BOOLEAN) {
        when {
            enabledOverrides.contains(flag.key) -> true
            disabledOverrides.contains(flag.key) -> false
            else -> null
        } as T?
    } else null
}
