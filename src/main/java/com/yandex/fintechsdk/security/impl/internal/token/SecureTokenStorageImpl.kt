/*
 * Keeps one token and uid pair in encrypted shared preferences. Preference names are encrypted
 * deterministically with AES256_SIV, and values with AES256_GCM under an AES256_GCM master key.
 * Construction opens the file once; if that throws, it deletes the file and opens it again. If
 * that also fails, the storage stays null, so saving does nothing and reading returns null.
 * Failures are logged by exception class name only.
 */
package com.yandex.fintechsdk.security.impl.internal.token

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.yandex.fintechsdk.core.security.api.token.SecureTokenStorage
import com.yandex.fintechsdk.core.utils.api.logging.BaseDebugLogger
import com.yandex.fintechsdk.entities.auth.AccountCredentials

class SecureTokenStorageImpl(
    context: Context,
    private val logger: BaseDebugLogger,
) : SecureTokenStorage {

    /**
     * Null only when both attempts failed; later calls check it with ?. and never retry opening.
     */
    private val preferences: SharedPreferences? = try {
        createEncryptedPreferences(context).also {
            logger.d("SecureTokenStorage: created successfully")
        }
    } catch (e: Exception) {
        logger.d("SecureTokenStorage: creation failed, recovering", "error" to e.javaClass.simpleName)
        // Deletes the existing preferences file and creates it again
        try {
            // Deleting clears whatever was stored, so after a recovery getCredentials returns null
            // until the next save.
            context.deleteSharedPreferences(PREFERENCES_NAME)
            createEncryptedPreferences(context).also {
                logger.d("SecureTokenStorage: recovery successful")
            }
        } catch (recoveryError: Exception) {
            logger.d("SecureTokenStorage: recovery failed", "error" to recoveryError.javaClass.simpleName)
            null
        }
    }

    override fun saveToken(token: String, uid: Long) {
        try {
            // Token and uid go through one editor and are applied together; apply() updates memory
            // at once and writes to disk in the background.
            preferences?.edit()?.apply {
                putString(KEY_TOKEN, token)
                putLong(KEY_UID, uid)
                apply()
            }
            logger.d("SecureTokenStorage: credentials saved")
        } catch (e: Exception) {
            logger.d("SecureTokenStorage: saveCredentials failed", "error" to e.javaClass.simpleName)
        }
    }

    override fun getCredentials(): AccountCredentials? = try {
        preferences?.let { prefs ->
            val token = prefs.getString(KEY_TOKEN, null) ?: return null
            // Long.MIN_VALUE marks a missing uid, so a saved uid equal to it also reads as absent;
            // saving token "t" with uid 42 reads back as credentials holding "t" and 42.
            val uid = prefs.getLong(KEY_UID, Long.MIN_VALUE).takeIf { it != Long.MIN_VALUE } ?: return null
            AccountCredentials(
                token,
                uid,
            ).also { logger.d("SecureTokenStorage: credentials loaded") }
        }
    } catch (e: Exception) {
        logger.d("SecureTokenStorage: getCredentials failed", "error" to e.javaClass.simpleName)
        null
    }

    private companion object {

        private const val PREFERENCES_NAME = "fintechsdk.auth"
        private const val KEY_TOKEN = "oauth_token"
        private const val KEY_UID = "uid"

        private fun createEncryptedPreferences(context: Context): SharedPreferences {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            return EncryptedSharedPreferences.create(
                context,
                PREFERENCES_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }
    }
}
