/*
 * Keeps the SDK's settings in one private SharedPreferences file. Process-wide values live under
 * fixed keys, and per-account values under the same key names prefixed with the account's
 * serialized uid and a slash. Every setter writes through apply(), so the new value can be read at
 * once while the disk write happens later. AccountPreferences holds nothing but its prefix and
 * reads the outer preferences on each access.
 */
package com.yandex.passport.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.yandex.passport.common.core.Uid

class PreferenceStorage(context: Context) {

    /**
     * MODE_PRIVATE keeps the file readable only by this application.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Stored as the uid's serialized string; writing null puts a null string, which
     * SharedPreferences treats as removing the key.
     */
    var currentUid: Uid?
        get() = preferences.getString(KEY_CURRENT_UID, null)?.let { Uid.from(it) }
        set(value) = preferences.edit().putString(KEY_CURRENT_UID, value?.serialize()).apply()

    var currentLogin: String?
        get() = preferences.getString(KEY_CURRENT_LOGIN, null)
        set(value) = preferences.edit().putString(KEY_CURRENT_LOGIN, value).apply()

    var isAutoLoginDisabledGlobally: Boolean
        get() = preferences.getBoolean(KEY_AUTO_LOGIN_DISABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_AUTO_LOGIN_DISABLED, value).apply()

    var lastPushRegistrationVersion: String?
        get() = preferences.getString(KEY_LAST_PUSH_REGISTRATION_VERSION, null)
        set(value) = preferences.edit().putString(KEY_LAST_PUSH_REGISTRATION_VERSION, value).apply()

    var webAmRunning: Boolean
        get() = preferences.getBoolean(KEY_WEB_AM_RUNNING, false)
        set(value) = preferences.edit().putBoolean(KEY_WEB_AM_RUNNING, value).apply()

    /**
     * 0 when no version has been saved yet.
     */
    fun getSavedVersion(): Int = preferences.getInt(KEY_SAVED_VERSION, 0)

    fun setSavedVersion(version: Int) {
        preferences.edit().putInt(KEY_SAVED_VERSION, version).apply()
    }

    /**
     * Writes the same global flag as isAutoLoginDisabledGlobally.
     */
    fun setAutoLoginDisabledForAll(disabled: Boolean) {
        isAutoLoginDisabledGlobally = disabled
    }

    /**
     * A new wrapper on every call; the aliases below all return one, and two wrappers for one uid
     * share the same stored values.
     */
    fun accountPreferences(uid: Uid): AccountPreferences = AccountPreferences(uid)

    fun getAccountPreferences(uid: Uid): AccountPreferences = accountPreferences(uid)

    fun forUid(uid: Uid): AccountPreferences = accountPreferences(uid)

    fun forAccount(uid: Uid): AccountPreferences = accountPreferences(uid)

    fun byUid(uid: Uid): AccountPreferences = accountPreferences(uid)

    inner class AccountPreferences(uid: Uid) {

        // For a uid serializing to "U", the per-account auto-login key becomes
        // "U/auto_login_disabled", apart from the unprefixed global one.
        private val prefix = uid.serialize() + "/"

        var isAutoLoginDisabled: Boolean
            get() = preferences.getBoolean(prefix + KEY_AUTO_LOGIN_DISABLED, false)
            set(value) = preferences.edit().putBoolean(prefix + KEY_AUTO_LOGIN_DISABLED, value).apply()

        // Stored comma-joined: [100, 250] is written as "100,250". Pieces that do not parse as
        // Long are dropped, and an empty list writes "", which reads back as an empty list.
        var syncTimestamps: List<Long>
            get() = preferences.getString(prefix + KEY_SYNC_TIMESTAMPS, null)
                ?.split(',')
                ?.mapNotNull { it.toLongOrNull() }
                ?: emptyList()
            set(value) = preferences.edit().putString(prefix + KEY_SYNC_TIMESTAMPS, value.joinToString(",")).apply()

        // Renamed on the JVM because the property's setter already takes the name
        // setAutoLoginDisabled(boolean).
        @JvmName("changeAutoLoginDisabled")
        fun setAutoLoginDisabled(disabled: Boolean) {
            isAutoLoginDisabled = disabled
        }

        fun setValue(disabled: Boolean) {
            isAutoLoginDisabled = disabled
        }

        /**
         * Whether the account takes part in the web sign-in; the login router turns it off for an
         * account that has just signed in natively.
         */
        fun setEnabled(enabled: Boolean) {
            preferences.edit().putBoolean(prefix + KEY_ENABLED, enabled).apply()
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_preferences"
        const val KEY_CURRENT_UID = "current_account_uid"
        const val KEY_CURRENT_LOGIN = "current_account_login"
        const val KEY_SAVED_VERSION = "saved_version"
        /**
         * Shared by the global flag and, with the uid prefix, the per-account flag.
         */
        const val KEY_AUTO_LOGIN_DISABLED = "auto_login_disabled"
        const val KEY_ENABLED = "enabled"
        const val KEY_LAST_PUSH_REGISTRATION_VERSION = "last_push_registration_version"
        const val KEY_WEB_AM_RUNNING = "web_am_running"
        const val KEY_SYNC_TIMESTAMPS = "sync_timestamps"
    }
}
