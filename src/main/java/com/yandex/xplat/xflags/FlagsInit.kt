/*
 * Wires the flags subsystem together: it builds a provider from a logger, a condition evaluator
 * and developer settings backed by two preference stores, and it builds a file-system
 * configuration store and a sync object. activate needs a provider from createFlagsProvider and a
 * store from createFlagStore. It loads the stored configurations, feeds them to the provider and
 * only then publishes the provider as the shared instance, all tracked under "activate_flags".
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.FileSystem
import com.yandex.xplat.common.JSONSerializer
import com.yandex.xplat.common.JSONSerializerWrapper
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.SharedPreferencesProvider
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.toYSSet
import com.yandex.xplat.common.getVoid

abstract class FlagsInit {
    companion object {
        fun createFlagsProvider(
            metricaEnvironment: MetricaEnvironment,
            prefsProvider: SharedPreferencesProvider,
            conditionParameters: Map<String, Variable>,
            jsonSerializer: JSONSerializer
        ): DefaultFlagsProvider {
            val serializer = JSONSerializerWrapper(jsonSerializer)
            val flagLogs = DefaultExposedFlagLogs(prefsProvider.getSharedPreferences("xmail_exposed_flag_logs"))
            // The logger receives the names registered at this moment, so flags registered later
            // are not in its set.
            val logger = FlagsLogger(FlagsRegistry.instance.getAllFlags().map { it.name }.toYSSet(), flagLogs, metricaEnvironment, serializer)
            val evaluator = ConditionEvaluator(conditionParameters)
            val settings = FlagsDeveloperSettings(prefsProvider.getSharedPreferences("xmail_flags_dev_settings"), serializer)

            return DefaultFlagsProvider(
                logger,
                evaluator,
                settings
            )
        }

        fun createFlagStore(fs: FileSystem, jsonSerializer: JSONSerializer): FlagConfigurationsStore {
            val serializer = JSONSerializerWrapper(jsonSerializer)
            return FileSystemFlagConfigurationsStore(fs, DefaultFlagConfigurationsPaths.createPaths(fs), serializer)
        }

        fun createSync(unauthorizedNetwork: Network, flagStore: FlagConfigurationsStore): FlagsSync {
            return FlagsSync(unauthorizedNetwork, flagStore)
        }

        fun activate(flagsStore: FlagConfigurationsStore, flagsProvider: DefaultFlagsProvider): XPromise<Unit> {
            return XFlagsRegistry.perfLogger.trackPerformance("activate_flags",
                flagsStore
                    .loadConfigurations()
                    .flatten {
                        // Applying the response before setInstance means readers of the shared
                        // instance never see this provider without configurations; until then they
                        // get whatever provider was set earlier.
                        flagsProvider.applyFlagsResponse(it)
                        FlagsProviderSharedInstance.setInstance(flagsProvider)

                        getVoid()
                    }
            )
        }
    }
}
