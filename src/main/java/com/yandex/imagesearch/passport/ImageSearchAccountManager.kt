package com.yandex.imagesearch.passport

import android.content.Intent
import android.net.Uri
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.yandex.alicekit.core.annotations.PublicApi
import com.yandex.alicekit.core.auth.AccountInfo

@PublicApi
interface ImageSearchAccountManager {

    /**
     * Provides the account info used by image search.
     * @return account info, or null if there is none
     */
    @WorkerThread
    fun getAccountInfo(): AccountInfo?

    @WorkerThread
    fun getIntentForUri(uri: Uri): Intent?

    /**
     * Handles a result intent.
     * @param intent returned Intent
     */
    @AnyThread
    fun handleIntent(intent: Intent)

    /**
     * No-op implementation: there is never an account or an intent for any uri, and result intents
     * are ignored.
     */
    class SimpleAccountManager : ImageSearchAccountManager {

        override fun getAccountInfo(): AccountInfo? = null

        override fun getIntentForUri(uri: Uri): Intent? = null

        override fun handleIntent(intent: Intent) {}
    }
}
