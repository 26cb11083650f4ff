/*
 * Loads the permissions an external application requests for an account and chooses the next step
 * from the outcome. `advance` first resolves a suggested language for the account's environment
 * through the presenter's use case. It then sends that language, the master token and the
 * presenter's properties to the backend client. Success leads to `WaitingAcceptState` carrying the
 * response. An invalid token is dropped and a login is requested for the same uid, which moves the
 * flow to `WaitingAccountState`. IO, JSON and failed-response errors are reported through
 * `presenter.onError` and end the chain with null. Only the account is parcelled.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.network.JavaUseCaseExecutor
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.report.reporters.DropPlace
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase
import java.io.IOException
import org.json.JSONException

@StabilityInferred(parameters = 0)
class LoadPermissionsState(override val account: ModernAccount) : BaseState(), Parcelable {

    override fun advance(presenter: AuthSdkPresenter): BaseState? {
        return try {
            val response: ExternalApplicationPermissionsResult =
                JavaUseCaseExecutor.execute(
                    presenter.suggestedLanguageUseCase,
                    SuggestedLanguageUseCase.Params(account.uid.environment, null)
                ).let {
                // The resolved language, passed in as `it`, goes in as the fourth argument,
                // between the response type and the caller app id.
                presenter.backendClient
                    .loadExternalApplicationPermissions(account.masterToken,
                        presenter.properties.clientId,
                        presenter.properties.responseType,
                        it,
                        presenter.properties.callerAppId,
                        presenter.properties.callerFingerprint,
                        presenter.properties.redirectUri,
                        presenter.properties.turboAppIdentifier
                    )
            }
            WaitingAcceptState(response, account)
        } catch (e: InvalidTokenException) {
            presenter.accountsUpdater.dropToken(account, DropPlace.AUTH_SDK_NATIVE)
            presenter.requestLogin(account.uid)
            WaitingAccountState(account.uid, true)
        } catch (e: IOException) {
            // Only these three exception types are reported here; any other exception propagates
            // out of `advance`.
            presenter.onError(e, account)
            null
        } catch (e: JSONException) {
            presenter.onError(e, account)
            null
        } catch (e: FailedResponseException) {
            presenter.onError(e, account)
            null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the account, which `Creator` reads back with `ModernAccount.CREATOR`, so the
        // two must stay in the same format.
        account.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadPermissionsState> = Creator()
    }

    class Creator :
        Parcelable.Creator<LoadPermissionsState> {
        override fun createFromParcel(parcel: Parcel) =
            LoadPermissionsState(ModernAccount.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<LoadPermissionsState>(size)
    }
}
