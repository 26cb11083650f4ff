/*
 * Lazily opens one private SharedPreferences file per environment (production, testing, rc) and
 * returns it from getPrefs, or null for any other environment. Each file is opened only when first
 * requested, then reused.
 */
package com.yandex.passport.internal.config

import android.content.Context
import android.content.SharedPreferences
import com.yandex.passport.common.core.Environment

/**
 * Provides a separate SharedPreferences file ("config_<env integer>") for each supported environment.
 */
class CommonConfigPrefsProvider(private val context: Context) {

    private val productionPrefs by lazy { createProductionPrefs() }
    private val testingPrefs by lazy { createTestingPrefs() }
    private val rcPrefs by lazy { createRcPrefs() }

    /**
     * An environment whose integer is 3 would map to the file "config_3".
     */
    private fun prefsFileName(env: Environment) = "config_${env.integer}"

    @JvmName("productionPrefs")
    private fun getProductionPrefs(): SharedPreferences = productionPrefs
    @JvmName("rcPrefs")
    private fun getRcPrefs(): SharedPreferences = rcPrefs
    @JvmName("testingPrefs")
    private fun getTestingPrefs(): SharedPreferences = testingPrefs

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private fun createProductionPrefs() =
        context.getSharedPreferences(prefsFileName(Environment.PRODUCTION), 0)

    private fun createRcPrefs() =
        context.getSharedPreferences(prefsFileName(Environment.RC), 0)

    private fun createTestingPrefs() =
        context.getSharedPreferences(prefsFileName(Environment.TESTING), 0)

    /**
     * ConfigStatusStorage treats a null result as recently updated and skips recording updates.
     */
    fun getPrefs(env: Environment): SharedPreferences? = when (env) {
        Environment.PRODUCTION -> getProductionPrefs()
        Environment.TESTING -> getTestingPrefs()
        Environment.RC -> getRcPrefs()
        else -> null
    }
}
