/*
 * Logs a registration track into the account chosen by uid, on a background task. authorize sets
 * loading to true and runs loginWithSelectedUid. That method passes the login result to
 * onSuccessAuth. If the failure message is phone.not_confirmed, it hands the track to
 * onPhoneConfirmationRequired instead. Any other failure is mapped and posted to error. Loading is
 * cleared in every case.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.lx.Task

/**
 * Авторизует аккаунт по заданному uid (loginWithSelectedUid)
 */
internal class AuthorizeNeoPhonishInteration(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val onSuccessAuth: (RegTrack, DomikResult) -> Unit,
    private val onPhoneConfirmationRequired: (RegTrack) -> Unit
) : BaseInteraction() {

    private fun loginWithSelectedUid(regTrack: RegTrack, selectedUid: String) {
        try {
            val loginResult = domikLoginHelper.authorizeByUid(
                regTrack.environment,
                regTrack.trackId,
                regTrack.phoneNumber,
                regTrack.properties,
                selectedUid,
                AnalyticsFromValue.AUTHORIZE_NEO_PHONISH
            )
            onSuccessAuth(regTrack, loginResult)
        } catch (e: FailedResponseException) {
            // Only this exact message leads to the phone confirmation path. The track passed on
            // carries the selected uid through withSelectedUid.
            if ("phone.not_confirmed" == e.message) {
                onPhoneConfirmationRequired(regTrack.withSelectedUid(selectedUid))
            } else {
                error.postValue(errors.exceptionToErrorCode(e))
            }
        } catch (e: Exception) {
            // Covers all other exceptions, including ones thrown by onSuccessAuth that are not
            // FailedResponseException, and maps them the same way.
            error.postValue(errors.exceptionToErrorCode(e))
        } finally {
            // finally clears loading after a success, the confirmation redirect and an error
            // alike.
            loading.postValue(false)
        }
    }

    fun authorize(regTrack: RegTrack, selectedUid: String) {
        loading.postValue(true)
        val canceller = Task.runAsync { loginWithSelectedUid(regTrack, selectedUid) }
        addCanceller(canceller)
    }
}
