package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSError

/**
 * Resolves a flag from the runtime values first, then the developer settings, then the
 * configurations of the last applied response; a configuration counts only when its condition
 * holds for the condition parameters. A flag found nowhere, or whose value doesn't parse, keeps
 * its default.
 */
class DefaultFlagsProvider internal constructor(
    private val logger: FlagsLogger,
    private val evaluator: ConditionEvaluator,
    private val developerSettings: FlagsDeveloperSettings
) : FlagsProvider {
    @Volatile
    private var configurations: FlagsDataSource = FlagsDataSource.fromConfigurations(emptyList())

    /**
     * Takes the response's configurations for later lookups, reports which logs the registered
     * flags carry, and reloads the developer settings.
     */
    fun applyFlagsResponse(response: FlagsResponse) {
        configurations = FlagsDataSource.fromConfigurations(response.configurations)
        developerSettings.reload()
        logger.logFlagUsage(buildLogsByFlag(response.configurations))
    }

    override fun getFlagValue(flag: Flag<*>, logExposure: Boolean): Any? {
        val sources = listOf(
            FlagsDataSource.fromRuntimeConfiguration(),
            FlagsDataSource.fromDeveloperSettings(developerSettings),
            configurations
        )
        for (source in sources) {
            val configuration = source.getConfiguration(flag.name) ?: continue
            if (!conditionHolds(configuration.condition)) {
                continue
            }
            val value = flag.parseValue(configuration.value) ?: continue
            if (logExposure) {
                logger.logExposedFlags(configuration.logs.mapValues { it.value.toString() })
            }
            return value
        }
        return flag.defaultValue
    }

    private fun conditionHolds(condition: String?): Boolean {
        if (condition == null) {
            return true
        }
        return try {
            evaluator.evaluate(condition)
        } catch (e: YSError) {
            false
        }
    }
}
