/*
 * Keeps the four EBS config strings in a private preferences file, with a separate key set for
 * each environment made by prefixing each key with the environment's integer. Saving and reading
 * mirror each other, so a saved config reads back field by field, and a cleared field reads back
 * null.
 */
package com.yandex.passport.internal.config

import android.content.Context
import android.content.SharedPreferences
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.GetConfigRequest

/**
 * The biometric (EBS) settings the config request last gave for each environment.
 */
class EbsConfigStorage(
    private val context: Context,
) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    /**
     * A null config clears what was kept for [environment].
     */
    fun saveEbsConfig(environment: Environment, config: GetConfigRequest.EbsConfig?) {
        // With environment integer 2 the type key becomes "2_bio_collection_type", so each
        // environment keeps its own keys.
        val prefix = "${environment.integer}_"
        preferences.edit().apply {
            // A null field removes its key instead of storing null, so getEbsConfig reads null
            // back for it.
            putOrRemove(prefix + KEY_BIO_COLLECTION_TYPE, config?.bioCollectionType)
            putOrRemove(prefix + KEY_TIB_URI, config?.tibUri)
            putOrRemove(prefix + KEY_BACKEND_URI_TEMPLATE, config?.backendUriTemplate)
            putOrRemove(prefix + KEY_EBS_URI_TEMPLATE, config?.ebsUriTemplate)
        }.apply()
    }

    fun getEbsConfig(environment: Environment): GetConfigRequest.EbsConfig {
        val prefix = "${environment.integer}_"
        // The result is never null: when nothing is stored, every field is null.
        return GetConfigRequest.EbsConfig(
            preferences.getString(prefix + KEY_BIO_COLLECTION_TYPE, null),
            preferences.getString(prefix + KEY_TIB_URI, null),
            preferences.getString(prefix + KEY_BACKEND_URI_TEMPLATE, null),
            preferences.getString(prefix + KEY_EBS_URI_TEMPLATE, null),
        )
    }

    private fun SharedPreferences.Editor.putOrRemove(key: String, value: String?) {
        if (value == null) remove(key) else putString(key, value)
    }

    private companion object {
        const val PREFERENCES_FILE = "ebs_config"
        const val KEY_BIO_COLLECTION_TYPE = "bio_collection_type"
        const val KEY_TIB_URI = "tib_uri"
        const val KEY_BACKEND_URI_TEMPLATE = "backend_uri_template"
        const val KEY_EBS_URI_TEMPLATE = "ebs_uri_template"
    }
}
