/*
 * Retries a login with the stored user credentials and reports the outcome to the screen through
 * observable state. retry() raises inProgress, then runs authorizeByUserCredentials in
 * viewModelScope. On success, the account uid is emitted once through uidEvent. On failure, the
 * error message is reported and errorTemporary is updated. inProgress is lowered after either
 * outcome.
 */
package com.yandex.passport.internal.ui.autologin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import java.io.IOException
import kotlinx.coroutines.launch
import org.json.JSONException

class AutoLoginRetryViewModel(
    private val loginController: LoginController,
    private val userCredentials: UserCredentials,
    isErrorTemporary: Boolean,
    private val eventReporter: EventReporter,
) : BaseViewModel() {

    /**
     * Starts with the constructor flag; each failed retry overwrites it.
     */
    val errorTemporary = MutableLiveData(isErrorTemporary)

    val uidEvent = SingleLiveEvent<Uid>()

    fun retry() {
        // Set synchronously through value, which LiveData allows only on the main thread, and
        // written directly rather than through setInProgress, so the base progress counter is not
        // involved.
        inProgress.value = true
        viewModelScope.launch {
            loginController.authorizeByUserCredentials(
                userCredentials,
                null,
                AnalyticsFromValue.autoLoginRetry(),
                null,
                null,
            ).onSuccess { account ->
                uidEvent.postValue(account.uid)
            }.onFailure { e ->
                e.message?.let { eventReporter.reportAutoLoginRetryError(it) }
                // Parsing and network failures are treated as temporary errors
                errorTemporary.postValue(e is JSONException || e is IOException)
            }
            // Reached after both the success and failure branches, because neither branch returns
            // early.
            inProgress.postValue(false)
        }
    }
}
