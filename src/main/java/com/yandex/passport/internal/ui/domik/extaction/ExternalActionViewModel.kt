/*
 * Signs a user in with a cookie from an external action and turns the outcome into screen state.
 * The use case runs on the IO dispatcher; success reports the screen and hands the account to the
 * router, while failure clears progress and publishes an error code.
 */
package com.yandex.passport.internal.ui.domik.extaction

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class ExternalActionViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: EventReporter,
    private val domikRouter: DomikRouter,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * The track may be null; then no uid is passed and the cookie alone selects the account.
     */
    fun authorizeByCookie(track: AuthTrack?, cookie: Cookie) {
        inProgressLiveData.postValue(true)
        // Work runs off the main thread, which is why results are published with postValue rather
        // than setValue.
        viewModelScope.launch(coroutineDispatchers.io) {
            authByCookieUseCase(
                AuthByCookieUseCase.Params(
                    cookie = cookie,
                    analitycsFrom = AnalyticsFromValue.Empty.create(),
                    uid = track?.uid,
                    timeout = 0L
                )
            ).onSuccess { account ->
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.ExternalAction.authSuccess)
                // The progress flag stays true on this path, since only the failure branch resets
                // it.
                domikRouter.onAuthSuccess(
                    track,
                    DomikResult.create(account, null, PassportLoginAction.PASSWORD)
                )
            }.onFailure { throwable ->
                inProgressLiveData.postValue(false)
                // One error code feeds both the screen's error state and the event reporter.
                val error = errors2.exceptionToErrorCode(throwable)
                errors.postValue(error)
                eventReporter.reportError(error)
            }
        }
    }
}
