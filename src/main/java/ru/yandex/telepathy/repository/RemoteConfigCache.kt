/*
 * Stores one RemoteConfig as Gson JSON in the private "telepathy" preferences, together with the
 * time of the last write. Callers check freshness with isCacheExpired. saveRemoteConfig records
 * its timestamp from now(), so the write time and the expiry check use the same overridable clock.
 */
package ru.yandex.telepathy.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type
import ru.yandex.telepathy.model.RemoteConfig

internal open class RemoteConfigCache(context: Context) {

    private val gsonLazy = lazy(::createGson)
    private val gson by gsonLazy

    private val preferences: SharedPreferences = openPreferences(context)

    private fun openPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("telepathy", Context.MODE_PRIVATE)

    open fun now(): Long {
        return System.currentTimeMillis()
    }

    open fun isCacheExpired(cacheTtlMs: Long): Boolean {
        val elapsed = now() - preferences.getLong("RemoteConfigInteractor.keyLastWriteTimestamp", 0)
        // Expired when elapsed lies outside 0..cacheTtlMs. With no stored timestamp, elapsed is
        // the whole clock value. A timestamp in the future makes elapsed negative, so it also
        // counts as expired.
        return elapsed !in 0..cacheTtlMs
    }

    open fun loadRemoteConfig(): RemoteConfig {
        return preferences.readCached("RemoteConfigInteractor.keyRemoteConfig", RemoteConfig::class.java) { createDefaultConfig() }
    }

    open fun saveRemoteConfig(config: RemoteConfig) {
        preferences.edit()
                .putString("RemoteConfigInteractor.keyRemoteConfig", gson.toJson(config))
                .putLong("RemoteConfigInteractor.keyLastWriteTimestamp", now())
                .apply()
    }

    // Falls back to the default value when nothing is stored or the stored JSON cannot be parsed
    private fun <T> SharedPreferences.readCached(key: String, typeOfT: Type, defaultValue: () -> T): T {
        val json = getString(key, null) ?: return defaultValue()
        return try {
            gson.fromJson<T>(json, typeOfT)
        } catch (th: Throwable) {
            defaultValue()
        }
    }

    companion object {
        private fun createGson(): Gson = Gson()
        private fun createDefaultConfig(): RemoteConfig = RemoteConfig()
    }
}
