/*
 * Resolves typed flag values from experiment sources, turning each raw string into a value with
 * the flag's own parseValue. reportExperimentFlags merges holder and override keys into one map,
 * with overrides winning, and passes it to the current session. After the session reports that it
 * has been rewritten, lookups read only the session's values. Until then, overrides are checked
 * before the holder. A source that yields nothing falls back to the flag's default, and
 * getAllFlagValues returns each source's parsed value side by side.
 */
package com.yandex.passport.internal.flags

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides

@StabilityInferred(parameters = 0)
class FlagRepository internal constructor(
    private val featureFlagResolver: FeatureFlagResolver,
    private val experimentsHolder: ExperimentsHolder,
    private val experimentsOverrides: ExperimentsOverrides,
    private val experimentsCurrentSession: ExperimentsCurrentSession,
) {
    /**
     * Order matters here: the first resolver that returns non-null wins, so an override shadows
     * the holder's value for the same key.
     */
    private val resolvers: List<KeyResolver> = listOf(
        KeyResolver(experimentsOverrides::getOverride),
        KeyResolver(experimentsHolder::get),
    )

    fun reportExperimentFlags() {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Start of collecting experiment flags for the current Passport session")
        }

        // A key may come from both sources, but the override is always checked first, so a
        // repeated key writes the same value again.
        val allKeys = experimentsHolder.getAllKeys() + experimentsOverrides.getAllKeys()
        val flagsForReport = mutableMapOf<String, String>()
        for (key in allKeys) {
            val keyOverride = experimentsOverrides.getOverride(key)
            if (keyOverride != null) {
                flagsForReport[key] = keyOverride
                continue
            }
            val keyValue = experimentsHolder.get(key)
            // Keys with no value in either source are left out of the report rather than stored as
            // null.
            if (keyValue != null) {
                flagsForReport[key] = keyValue
            }
        }
        // toMap hands over a separate read-only copy, so later changes to the local map cannot
        // reach the session.
        experimentsCurrentSession.rewriteExperiments(flagsForReport.toMap())
    }

    operator fun <T : Any> get(flag: Flag<T>): T = getFlagValue(flag)

    fun <T : Any> getFlagValue(flag: Flag<T>): T {
        // Once the session is rewritten, a miss there goes straight to the default and overrides
        // are not consulted, so a key missing from the report returns defaultValue even if an
        // override for it exists.
        if (experimentsCurrentSession.rewritten) {
            val resolver = KeyResolver(experimentsCurrentSession::getExperimentValue)
            resolver.resolve(flag)?.let {
                return it
            }
        } else {
            resolvers.forEach { resolver ->
                resolver.resolve(flag)?.let {
                    return it
                }
            }
        }
        return flag.defaultValue
    }

    /**
     * Every source is queried on its own, whatever the rewritten state, so these values can differ
     * from what getFlagValue would pick.
     */
    fun <T : Any> getAllFlagValues(flag: Flag<T>): AllValues<T?> {
        return AllValues(
            KeyResolver(experimentsCurrentSession::getExperimentValue).resolve(flag),
            KeyResolver(experimentsOverrides::getOverride).resolve(flag),
            KeyResolver(experimentsHolder::get).resolve(flag),
            flag.defaultValue
        )
    }

    fun getFeatureFlagResolver(): FeatureFlagResolver {
        return featureFlagResolver
    }

    private class KeyResolver(private val resolver: (key: String) -> String?) {
        /**
         * A null raw value gives null so the caller can try the next source; otherwise parseValue
         * decides, and for IntFlag an unparsable string gives its default rather than null.
         */
        fun <T : Any> resolve(flag: Flag<T>): T? = resolver(flag.key)?.let { flag.parseValue(it) }
    }

    @StabilityInferred(parameters = 1)
    data class AllValues<out T>(
        val sessionValue: Any?,
        val overrideValue: Any?,
        val networkCacheValue: Any?,
        val defaultValue: Any?,
    )
}
