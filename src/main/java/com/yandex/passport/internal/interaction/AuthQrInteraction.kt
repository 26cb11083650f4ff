/*
 * Restores a QR authorization url for a signed-in account and turns it into a profile uri,
 * retrying on a background task. start sets loading to true and passes the task's canceller to
 * addCanceller. The worker makes up to 30 attempts, one RETRY_DELAY_MILLIS apart. It calls
 * onSuccess on the first attempt that works, or onError with the last failure if none does, and
 * clears loading at the end in both cases.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.Task

/**
 * Получает и возвращает урл авторизации по qr коду
 */
internal class AuthQrInteraction(
    private val urlRestorer: UrlRestorer,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (Uri) -> Unit,
    private val onError: (EventError) -> Unit
) : BaseInteraction() {

    private val clock = Clock()

    private fun startAsyncRetrieval(url: String, masterAccount: MasterAccount): Canceller {
        return Task.executeAsync { retrieveAuthUrl(masterAccount, url) }
    }

    private fun retrieveAuthUrl(masterAccount: MasterAccount, url: String) {
        var isRestored = false
        var e: Exception? = null
        // The loop always runs all 30 passes; after a success the remaining passes skip their
        // body, so no further requests are made. If every attempt fails, the worker sleeps about
        // 30 seconds in total.
        for (i in 1..30) {
            if (!isRestored) {
                try {
                    val processedUrl = urlRestorer.restore(masterAccount.uid.value, url)
                    val resultUri = personProfileHelper.buildProfileUri(
                        masterAccount.uid, processedUrl.toString()
                    )
                    // onSuccess runs inside the try, so an exception it throws is caught as a
                    // failed attempt. isRestored then stays false and the url is restored again on
                    // the next pass.
                    onSuccess(resultUri)
                    isRestored = true
                } catch (ex: Exception) {
                    e = ex
                    if (KLog.isLoggable) {
                        KLog.log(LogLevel.ERROR, null, "exception caught during retrieve auth url", ex)
                    }
                    // The sleep also follows the final failed attempt, before onError is called.
                    clock.sleep(RETRY_DELAY_MILLIS)
                }
            }
        }

        if (!isRestored) {
            // Only the last recorded exception is reported, mapped through a new CommonErrors
            // instance.
            onError(e?.let(CommonErrors()::exceptionToErrorCode) ?: EventError("network error"))
        }
        loading.postValue(false)
    }

    fun start(url: String, masterAccount: MasterAccount) {
        loading.postValue(true)
        val canceller = startAsyncRetrieval(url, masterAccount)
        addCanceller(canceller)
    }
}
