package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.report.ExperimentParam

/**
 * This is a class storing experiments that will be included
 * to the report as experiments of "this session".
 *
 * We store experiments in the SharedPreferences so this is a persistent storage of experiments.
 */
internal class ExperimentsCurrentSession(
    private val sharedPreferences: SharedPreferences,
) {
    fun getExperimentValue(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    fun getPrefixedExperiments(prefixExperiments: String): Map<String, String> {
        // Prefix is added to every stored key, e.g. prefix "p_" and key "a" give "p_a"; values of
        // any stored type become strings.
        return sharedPreferences.all.mapKeys { (key, _) ->
            prefixExperiments + key
        }.mapValues { (_, value) ->
            value.toString()
        }
    }

    fun getExperimentParams(): List<ExperimentParam> {
        return sharedPreferences.all.map { (key, value) ->
            ExperimentParam(key, value)
        }
    }

    /**
     * Clear all experiments then add passed ones.
     */
    fun rewriteExperiments(experiments: Map<String, String>) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Rewriting the actual experiments of this Passport session")
        }
        sharedPreferences.edit {
            // The clear is applied before the puts in the same edit, so keys missing from the new
            // map are dropped and passed ones survive.
            clear()
            for ((expKey, expValue) in experiments) {
                putString(expKey, expValue)
            }
        }
        // The flag is set once the edit is queued; the `edit` helper applies by default, so the
        // disk write may not have finished yet.
        rewritten = true
    }

    /**
     * Volatile so a value set on one thread is seen by readers on other threads.
     */
    @Volatile
    var rewritten = false
        private set

    companion object {
        public fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                "experiments_current_session",
                Context.MODE_PRIVATE,
            )
        }
    }
}
