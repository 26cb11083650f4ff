/*
 * Stores the account filter rules map as one JSON string in private shared preferences. It decodes
 * the string again on every read of rules and keeps no in-memory copy.
 */
package com.yandex.passport.internal.filter

import android.content.Context
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.report.reporters.StorageReporter
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The account filter rules of the backend's config, per parameter, kept across starts; a stored
 * value that no longer reads is dropped and reported.
 */
internal class FilterRulesStorage(
    context: Context,
    private val reporter: StorageReporter,
) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    internal var rules: Map<String, ParameterRuleCacheV1>
        get() {
            // Nothing saved yet reads as no rules.
            val stored = preferences.getString(KEY_RULES_V1, null) ?: return emptyMap()
            return try {
                jsonFormat.decodeFromString(serializer, stored)
            } catch (e: SerializationException) {
                // Corrupt data is reported and removed, so the next read does not hit it again.
                reporter.reportCorruptionHandlerExecuted(PREFERENCES_NAME)
                preferences.edit().remove(KEY_RULES_V1).apply()
                emptyMap()
            }
        }
        set(value) = preferences.edit().putString(KEY_RULES_V1, jsonFormat.encodeToString(serializer, value)).apply()

    private val serializer = MapSerializer(String.serializer(), ParameterRuleCacheV1.serializer())

    private companion object {
        const val PREFERENCES_NAME = "passport_filter_rules"
        const val KEY_RULES_V1 = "parameter_rules_v1"
    }
}
