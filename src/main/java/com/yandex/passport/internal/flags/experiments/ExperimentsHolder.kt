/*
 * Keeps the fetched experiments in one SharedPreferences file as string values by key. update
 * passes each flag through the filter, and put then replaces the whole file. get, getAllKeys and
 * getForMetrica read back from that same file.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.yandex.passport.common.Clock
import com.yandex.passport.data.network.core.CommonBackendParams
import com.yandex.passport.internal.report.reporters.ExperimentHolderReporter

/**
 * The experiments fetched from the backend, kept in [storage] as string values by flag key.
 */
class ExperimentsHolder internal constructor(
    private val clock: Clock,
    private val storage: SharedPreferences,
    private val experimentsFilter: ExperimentsFilter,
    private val experimentReporter: ExperimentHolderReporter,
    private val commonParams: CommonBackendParams,
    private val experimentsCurrentSession: ExperimentsCurrentSession,
) {
    /**
     * Reads the full preferences map on each call and stringifies whatever type is stored; a
     * missing key gives null.
     */
    operator fun get(key: String): String? = storage.all[key]?.toString()

    fun getAllKeys(): Set<String> = storage.all.keys

    val allForMetrica: Map<String, String>
        get() = getForMetrica(emptyMap())

    /**
     * A non-null override replaces the stored value; a null one drops the key.
     */
    fun getForMetrica(overrides: Map<String, String?>): Map<String, String> {
        val result = storage.all.mapValues { (_, value) -> value.toString() }.toMutableMap()
        for ((key, value) in overrides) {
            // For example, stored {a=1, b=2} with overrides {b=null, c=3} gives {a=1, c=3}.
            if (value == null) result.remove(key) else result[key] = value
        }
        return result
    }

    fun put(experiments: Map<String, String>) {
        storage.edit {
            // Clearing first makes put a full replacement: any key missing from the new map is
            // gone afterwards.
            clear()
            for ((key, value) in experiments) {
                putString(key, value)
            }
        }
    }

    /**
     * Keeps the fetched experiments, less each flag one of its restrictions excludes here.
     */
    internal fun update(container: ExperimentsContainer) {
        // Copies the container's map, then hands the running result to the filter once per flag,
        // so each flag's restrictions apply to what earlier flags left.
        var experiments: Map<Any?, Any?> = HashMap<Any?, Any?>(container.experiments)
        for (flag in container.experiments.keys) {
            experiments = experimentsFilter.filterExperiments(container.getRestrictionsForFlag(flag), experiments, flag)
        }
        put(experiments.entries.associate { (key, value) -> key.toString() to value.toString() })
    }

    companion object {
        fun createStorage(context: Context): SharedPreferences =
            context.getSharedPreferences("experiments", Context.MODE_PRIVATE)
    }
}
