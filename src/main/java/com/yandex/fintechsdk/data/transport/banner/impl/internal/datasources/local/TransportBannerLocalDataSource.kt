/*
 * Persists the most recently used card id in SharedPreferences under one fixed key. Reading
 * returns null when nothing has been stored yet.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.local

import android.content.SharedPreferences

internal class TransportBannerLocalDataSource(
    private val sharedPreferences: SharedPreferences,
) {
    fun getLastUsedCardId(): String? {
        return sharedPreferences.getString(LAST_USED_CARD_ID_KEY, null)
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so no write
     * error reaches the caller.
     */
    fun setLastUsedCardId(cardId: String) {
        sharedPreferences
            .edit()
            .putString(LAST_USED_CARD_ID_KEY, cardId)
            .apply()
    }

    private companion object {
        private const val LAST_USED_CARD_ID_KEY = "last_used_card_id"
    }
}
