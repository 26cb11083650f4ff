/*
 * Prepares the data for a password-change flow: startChangePassword runs prepareChangePassword in
 * a Task and registers its canceller. The task looks up the account by uid and builds an
 * authorization URL for the account's environment, using the TLD for the current locale. It then
 * hands the URL to onSuccess. Failures while building the URL go through onError, while an unknown
 * uid goes to the inherited errorEvent; callbacks are called from the task body and are not posted
 * to another thread.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.legacy.lx.Task

class ChangePasswordInteraction(
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: ClientChooser,
    private val contextUtils: ContextUtils,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (data: ChangePasswordData) -> Unit,
    private val onError: (EventError) -> Unit
) : BaseInteraction() {

    private fun prepareChangePassword(uid: Long) {
        val account = accountsRetriever.retrieve().findAccount(uid)
        if (account == null) {
            // An unknown uid goes to errorEvent, not to onError, and the progress indicator is
            // cleared before returning.
            errorEvent.postValue(EventError("account.not_found", Exception("Account with uid $uid not found")))
            loading.postValue(false)
            return
        }
        val environment = account.uid.environment
        // The frontend client for the account's environment supplies both the return URL and the
        // locale-dependent TLD used below.
        val fromProvider = clientChooser.getFrontendClient(environment)
        val locale = contextUtils.locale
        try {
            val uri = personProfileHelper.getAuthorizationUrl(
                AuthorizationUrlProperties.Builder()
                    .setUid(account.uid)
                    .setReturnUrl(fromProvider.returnUrl)
                    .setTld(fromProvider.getTld(locale))
                    .build()
            )
            // Only the error paths post loading=false here; the success path does not touch the
            // loading state.
            onSuccess(ChangePasswordData(uri.toString(), fromProvider.returnUri, environment))
        } catch (e: Exception) {
            onError(CommonErrors().exceptionToErrorCode(e))
            loading.postValue(false)
        }
    }

    fun startChangePassword(uid: Long) {
        val canceller = Task.executeAsync(Runnable { prepareChangePassword(uid) })
        addCanceller(canceller)
    }
}
