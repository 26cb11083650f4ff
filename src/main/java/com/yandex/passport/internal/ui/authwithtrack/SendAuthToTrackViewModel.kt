/*
 * Runs the two background steps of sending authorization to a track: loading the account for a uid
 * and sending the authorization itself. Each job runs through Task.executeAsync and is registered
 * with addCanceller. Results reach the activity as posted events, with failures mapped to error
 * codes by SendAuthToTrackErrors.
 */
package com.yandex.passport.internal.ui.authwithtrack

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.lx.Task

class SendAuthToTrackViewModel(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val accountsRetriever: AccountsRetriever
) : BaseViewModel() {
    val errors = SendAuthToTrackErrors()
    val successEvent = SingleLiveEvent<Boolean>()
    val accountEvent = SingleLiveEvent<MasterAccount>()

    /**
     * Any exception from sendAuthToTrack, including an invalid token, becomes an error code on
     * errorEvent. postValue is used because this code runs off the main thread.
     */
    fun authorizeTrack(uid: Uid, trackId: String) {
        addCanceller(Task.executeAsync {
            try {
                deviceAuthorizationHelper.sendAuthToTrack(uid, trackId)
                successEvent.postValue(true)
            } catch (e: Exception) {
                errorEvent.postValue(errors.exceptionToErrorCode(e))
            }
        })
    }

    /**
     * A uid that is not among the retrieved accounts is reported on errorEvent as a
     * PassportAccountNotFoundException.
     */
    fun loadAccount(uid: Uid) {
        addCanceller(Task.executeAsync {
            val account = accountsRetriever.retrieve().getMasterAccount(uid)
            if (account == null) errorEvent.postValue(errors.exceptionToErrorCode(PassportAccountNotFoundException(uid)))
            accountEvent.postValue(account)
        })
    }
}
