/*
 * Exchanges a web session cookie for an account through AuthByCookieUseCase on viewModelScope.
 * Success goes to accountLiveEvent; failure is turned into an error code, posted to the inherited
 * errors stream and reported to analytics.
 */
package com.yandex.passport.internal.ui.tv

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal class AuthInWebViewViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: EventReporter,
) : BaseViewModel() {
    /**
     * Shared with the fragment, which maps the same error codes to message resources.
     */
    val commonErrors: CommonErrors = CommonErrors()

    val accountLiveEvent: SingleLiveEvent<ModernAccount> = SingleLiveEvent()

    /**
     * The fragment always passes null for trackId.
     */
    fun authorizeByCookie(
        trackId: String?,
        cookie: Cookie
    ) {
        // Raised before the coroutine starts; only the failure branch lowers it again.
        inProgress.postValue(true)
        viewModelScope.launch {
            val params = AuthByCookieUseCase.Params(
                cookie = cookie,
                fromValue = AnalyticsFromValue("cookie", "false", false),
                trackId = trackId,
            )
            authByCookieUseCase.execute(params)
                .onSuccess {
                    accountLiveEvent.postValue(it)
                }
                .onFailure {
                    inProgress.postValue(false)
                    val errorCode = commonErrors.exceptionToErrorCode(it)
                    errors.postValue(errorCode)
                    eventReporter.reportError(errorCode)
                }
        }
    }
}
