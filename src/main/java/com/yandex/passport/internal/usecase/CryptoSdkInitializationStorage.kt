/*
 * Stores an install id in a private SharedPreferences file, which is opened lazily on first use.
 */
package com.yandex.passport.internal.usecase

import android.content.Context

class CryptoSdkInitializationStorage(private val context: Context) {

    private val preferences = lazy {
        context.getSharedPreferences("ebs_initialization_pref", Context.MODE_PRIVATE)
    }

    fun getInstallId(): String? = preferences.value.getString(PREF_INSTALL_ID, null)

    fun setInstallId(installId: String) {
        preferences.value.edit().run {
            putString(PREF_INSTALL_ID, installId)
            // commit writes synchronously and blocks until the value is stored; its boolean result
            // is ignored.
            commit()
        }
    }

    companion object {
        private const val PREF_INSTALL_ID = "install_id"
    }
}
