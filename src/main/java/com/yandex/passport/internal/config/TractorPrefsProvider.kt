/*
 * Hands out one private SharedPreferences file for each of three environments: production, testing
 * and RC. Each file is opened only the first time getPrefs asks for its environment. Each file has
 * a Lazy holder and a delegated property that reads it, so later calls return the same instance.
 * Any other environment gets null.
 */
package com.yandex.passport.internal.config

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Environment

@StabilityInferred(parameters = 0)
internal class TractorPrefsProvider(
    private val context: Context,
) {

    private val productionPrefsLazy = lazy { createProductionPrefs() }
    private val testingPrefsLazy = lazy { createTestingPrefs() }
    private val rcPrefsLazy = lazy { createRcPrefs() }

    private val productionPrefs by productionPrefsLazy
    private val testingPrefs by testingPrefsLazy
    private val rcPrefs by rcPrefsLazy

    /**
     * Callers must handle null, which is returned for every environment outside the three
     * branches. Asking for one environment never opens the files of the other two.
     */
    fun getPrefs(env: Environment): SharedPreferences? {
        return when (env) {
            Environment.PRODUCTION -> productionPrefs
            Environment.TESTING -> testingPrefs
            Environment.RC -> rcPrefs
            // Other environments have no stored config
            else -> null
        }
    }

    private fun createProductionPrefs(): SharedPreferences {
        return context.getSharedPreferences(
            prefsFileName(Environment.PRODUCTION),
            Context.MODE_PRIVATE
        )
    }

    private fun createTestingPrefs(): SharedPreferences {
        return context.getSharedPreferences(
            prefsFileName(Environment.TESTING),
            Context.MODE_PRIVATE
        )
    }

    private fun createRcPrefs(): SharedPreferences {
        return context.getSharedPreferences(
            prefsFileName(Environment.RC),
            Context.MODE_PRIVATE
        )
    }

    /**
     * The file name embeds the environment's integer, so each environment reads and writes its own
     * file and settings from one environment never appear in another.
     */
    private fun prefsFileName(env: Environment): String {
        return "config_${env.integer}"
    }
}
