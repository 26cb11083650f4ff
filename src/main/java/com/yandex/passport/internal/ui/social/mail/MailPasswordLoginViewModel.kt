/*
 * Signs a user in with a mail address and password through the mail social provider, reporting the
 * attempt, raising the progress flag and running the login in a coroutine. Each outcome ends with
 * the progress flag set back to false, after either the account or an error is posted.
 */
package com.yandex.passport.internal.ui.social.mail

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.report.reporters.SocialReporter
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class MailPasswordLoginViewModel(
    private val environment: Environment,
    private val loginController: LoginController,
    private val socialReporter: SocialReporter
) : BaseViewModel() {

    /**
     * Receives the signed-in account only when authorization succeeds.
     */
    val accountLiveData: NotNullMutableLiveData<ModernAccount> = NotNullMutableLiveData.create()

    private val commonErrors: CommonErrors = CommonErrors()

    /**
     * Converts the throwable into a UI error via CommonErrors and clears progress so the screen
     * leaves its loading state.
     */
    private fun postError(caughtException: Throwable) {
        errors.postValue(commonErrors.toError(caughtException))
        inProgress.postValue(false)
    }

    /**
     * No checks on email or password; empty strings reach the login call unchanged.
     */
    fun authorize(email: String, password: String) {
        val socialConfig = SocialConfiguration.fromPassportSocialConfiguration(PassportSocialConfiguration.MAILISH_RAMBLER, null)
        socialReporter.reportAuthStart(socialConfig, false, "native_mail_password")
        inProgress.postValue(true)
        // Running in viewModelScope means clearing the view model cancels a pending login.
        viewModelScope.launch(Dispatchers.b()) {

            // A timeout counts as a failure; any other cancellation is propagated.
            val result = try {
                Result.success(
                    loginController.authorizeMailish(environment, email, password,
                        socialConfig.getProviderCode(), AnalyticsFromValue.mailishPassword()
                    )
                )
            } catch (e: TimeoutCancellationException) {
                // Must come before the next catch, because TimeoutCancellationException is a
                // CancellationException and would otherwise be rethrown.
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            // The account is posted before progress is cleared.
            if (result.isSuccess) {
                accountLiveData.postValue(result.getOrThrow())
                inProgress.postValue(false)
            }
            
            result.onFailure {
                postError(it)
            }
        }
    }
}
