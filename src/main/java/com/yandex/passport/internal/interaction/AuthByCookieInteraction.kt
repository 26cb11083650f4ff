/*
 * Signs a user in with a cookie on a background task and reports the result through callbacks.
 * authenticate sets loading to true and runs the login call inside a Task. The account goes to
 * onSuccess, or the mapped error goes to onFailure, and loading is cleared on both paths. The
 * task's canceller is passed to addCanceller from the base interaction.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.lx.Task
import kotlinx.coroutines.runBlocking

/**
 * Логинит пользователя по cookie.
 */
class AuthByCookieInteraction<T : BaseTrack?>(
    private val loginController: LoginController,
    private val errors: CommonErrors,
    private val onSuccess: (T, MasterAccount) -> Unit,
    private val onFailure: ((EventError) -> Unit)?,
    private val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.authorizeByCookie
) : BaseInteraction() {

    /**
     * Runs on the background task. A null track passes a null track id to authorizeByCookie.
     */
    private fun fetchMasterAccount(cookie: Cookie, track: T?): MasterAccount = runBlocking {
        // runBlocking holds the background thread until the login call returns. Anything it throws
        // leaves the callable and reaches handleError through the task's error callback.
        loginController.authorizeByCookie(cookie, analyticsFromValue, track?.trackId)
    }

    private fun onAuthSuccess(track: T, result: MasterAccount) {
        // Loading is cleared before the callback runs, so it is already false even if onSuccess
        // throws.
        loading.postValue(false)
        onSuccess(track, result)
    }

    private fun handleError(throwable: Throwable) {
        loading.postValue(false)
        // onFailure is optional; when it is null, a failure shows up only as loading going back to
        // false.
        onFailure?.invoke(errors.exceptionToErrorCode(throwable))
    }

    /**
     * Запуск авторизации
     */
    fun authenticate(track: T, cookie: Cookie) {
        loading.postValue(true)

        val canceller = Task.fromCallable {
            fetchMasterAccount(cookie, track)
        }.async()
            .subscribe(
                { masterAccount -> onAuthSuccess(track, masterAccount) },
                { e -> handleError(e) }
            )
        addCanceller(canceller)
    }
}
