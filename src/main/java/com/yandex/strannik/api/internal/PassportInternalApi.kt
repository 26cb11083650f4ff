/*
 * Adds internal operations on top of PassportApi: a blocking authorization that turns user
 * credentials into an account, a factory for an intent that retries auto-login, and a paired
 * setter and getter for whether auto-login from Smartlock is disabled.
 */
package com.yandex.strannik.api.internal

import android.content.Context
import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.CheckResult
import androidx.annotation.WorkerThread
import com.yandex.strannik.impl.Environment
import com.yandex.strannik.api.PassportAccount
import com.yandex.strannik.api.PassportApi
import com.yandex.strannik.api.PassportUserCredentials
import com.yandex.strannik.api.UserCredentials
import com.yandex.strannik.api.exception.PassportCredentialsNotFoundException
import com.yandex.strannik.api.exception.PassportIOException
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException

interface PassportInternalApi : PassportApi {
    /**
     * This call blocks, so it must run on a worker thread and its result must be used. Failures
     * arrive only as the three declared exceptions, which Java callers must handle.
     */
    @CheckResult
    @Throws(
        PassportRuntimeUnknownException::class,
        PassportIOException::class,
        PassportCredentialsNotFoundException::class
    )
    @WorkerThread
    fun authorizeByUserCredentials(credential: PassportUserCredentials): PassportAccount

    /**
     * This method may be called from any thread. It only builds the intent, so the caller must
     * start it or use it in some other way.
     */
    @CheckResult
    @AnyThread
    fun createAutoLoginRetryIntent(
        context: Context,
        environment: Environment,
        userCredentials: UserCredentials,
        useSmartLock: Boolean
    ): Intent

    /**
     * This setter and isAutoLoginFromSmartlockDisabled form a pair. Both run on a worker thread
     * and report failures only as PassportRuntimeUnknownException.
     */
    @WorkerThread
    @Throws(
        PassportRuntimeUnknownException::class
    )
    fun setAutoLoginFromSmartlockDisabled(disabled: Boolean)

    @WorkerThread
    @CheckResult
    @Throws(
        PassportRuntimeUnknownException::class
    )
    fun isAutoLoginFromSmartlockDisabled(): Boolean
}
