/*
 * Builds a lookup from flag name to the configuration that supplies it, from three sources: server
 * configurations, developer settings, or the process-wide runtime values. For server
 * configurations, any configuration that shares a flag name with another is dropped whole before
 * the map is built. The other two sources wrap each stored value with no condition and empty logs.
 * Callers then read one flag at a time through getConfiguration.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.nullIfAbsent

internal open class FlagsDataSource(
    private val flagNamesToConfigurations: Map<String, FlagsDataSourceConfiguration>
) {
    companion object {
        /**
         * Conflict rule: configurations 0 {a,b}, 1 {b,c} and 2 {d} give b -> [0,1], so 0 and 1 are
         * both removed, including their flags a and c, and only d remains.
         */
        fun fromConfigurations(configurations: List<FlagsConfiguration>): FlagsDataSource {
            // indexes of configurations that declare a flag also declared by another configuration
            val duplicate = configurations
                .buildIndexesByFlagName()
                .filterValues { it.size > 1 }
                .values
                .flatten()
                .toSet()

            // After filtering, no two kept configurations share a flag name, so the overwrite in
            // buildFlagConfigurations never hides one entry behind another.
            val configurationsByFlagName = configurations
                .filterIndexed { i, _ -> !duplicate.contains(i) }
                .buildFlagConfigurations()

            return FlagsDataSource(configurationsByFlagName)
        }

        fun fromDeveloperSettings(developerSettings: FlagsDeveloperSettings): FlagsDataSource {
            return mutableMapOf<String, FlagsDataSourceConfiguration>().apply {
                developerSettings.values.forEach { (key, value) ->
                    put(key, FlagsDataSourceConfiguration(null, mutableMapOf(), value))
                }
            }.let { FlagsDataSource(it) }
        }

        fun fromRuntimeConfiguration(): FlagsDataSource {
            return mutableMapOf<String, FlagsDataSourceConfiguration>().apply {
                FlagsRuntimeConfiguration.instance.values.forEach { (key, value) ->
                    put(key, FlagsDataSourceConfiguration(null, mutableMapOf(), value))
                }
            }.let { FlagsDataSource(it) }
        }

        private fun List<FlagsConfiguration>.buildIndexesByFlagName(): Map<String, MutableList<Int>> {
            val result = mutableMapOf<String, MutableList<Int>>()

            // Each flag name collects every index that declares it, in ascending order.
            indices.forEach { i ->
                this[i].flags.forEach { (flagName, _) ->
                    result.getOrPut(flagName) { mutableListOf() }.add(i)
                }
            }

            return result
        }

        private fun List<FlagsConfiguration>.buildFlagConfigurations(): Map<String, FlagsDataSourceConfiguration> {
            val result = mutableMapOf<String, FlagsDataSourceConfiguration>()

            forEach { configuration ->
                configuration.flags.forEach { (flagName, flag) ->
                    result[flagName] = FlagsDataSourceConfiguration(configuration.condition, configuration.logs, flag)
                }
            }

            return result
        }
    }

    open fun getConfiguration(flagName: String): FlagsDataSourceConfiguration? {
        return nullIfAbsent(flagNamesToConfigurations[flagName])
    }
}
