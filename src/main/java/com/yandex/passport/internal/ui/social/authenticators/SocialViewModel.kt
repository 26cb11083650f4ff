/*
 * Base ViewModel for a social sign-in flow, publishing one SocialState that starts at Idle.
 * Subclasses implement startAuthorization and handleResult and report progress through the
 * protected helpers, each of which replaces the state outright. A fresh screen starts
 * authorization at construction, but a restored one does not.
 */
package com.yandex.passport.internal.ui.social.authenticators

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.SocialReporter
import com.yandex.passport.internal.ui.base.ShowActivityInfo
import com.yandex.passport.internal.ui.domik.DomikErrors
import com.yandex.passport.internal.ui.social.SocialState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@StabilityInferred(parameters = 0)
internal abstract class SocialViewModel<SocialMode>(
    val loginProperties: LoginProperties,
    val configuration: SocialConfiguration,
    savedInstanceState: Bundle?,
    protected val isRelogin: Boolean,
    val socialMode: SocialMode,
    val socialReporter: SocialReporter,
) : ViewModel() {
    /**
     * Declared above the init block, so it already exists when startAuthorization runs during
     * construction.
     */
    private val errors = DomikErrors()

    private val mutableState: MutableStateFlow<SocialState> = MutableStateFlow(SocialState.Idle)

    val State: StateFlow<SocialState> = mutableState.asStateFlow()

    private val currentState
        get() = State.value

    // Applies the reducer to the current state and publishes the result.
    private fun updateState(reduce: SocialState.() -> SocialState) {
        mutableState.value = currentState.reduce()
    }

    protected abstract fun startAuthorization()

    abstract fun handleResult(requestCode: Int, resultCode: Int, data: Intent?)

    protected open fun cancelResult() {
        updateState { SocialState.CancelResultData }
    }

    protected open fun handleError(throwable: Throwable) {
        updateState {
            // The previous state is ignored, so a failure replaces whatever was shown with the
            // error code that DomikErrors maps the throwable to.
            val errorCode = errors.exceptionToErrorCode(throwable)
            SocialState.Failed(errorCode)
        }
    }

    /**
     * No-op by default, like saveState; subclasses that need data to survive recreation override
     * both.
     */
    open fun restoreState(savedInstanceState: Bundle?) {}


    open fun saveState(outState: Bundle) {}

    protected open fun showActivityInfo(showActivityInfo: ShowActivityInfo) {
        updateState { SocialState.ShowActivityData(showActivityInfo) }
    }

    protected open fun useWebAm() {
        updateState { SocialState.UseWebAmData }
    }

    protected fun showAccount(account: ModernAccount) {
        updateState { SocialState.AccountData(account) }
    }

    /**
     * This runs after the fields above are set but before any subclass constructor body, so a
     * startAuthorization override can use mutableState and errors but not its own class's
     * properties. A non-null bundle means the screen is being recreated, so authorization is not
     * started again.
     */
    init {
        if (savedInstanceState == null) {
            startAuthorization()
        }
    }

    companion object
}
