/*
 * Moves an auth SDK flow past the point where payment authorization is needed. advance either asks
 * the presenter to launch an external activity built from the payment arguments or opens an
 * authorized web URL, then hands the same account, permissions result and arguments to
 * WaitingPaymentAuthState. The state is Parcelable and writes and reads its three fields in a
 * fixed order.
 */
package com.yandex.passport.internal.ui.authsdk

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.helper.PaymentAuthHelper
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.ui.base.ShowActivityInfo

internal data class PaymentAuthRequiredState(
    override val masterAccount: MasterAccount,
    val permissionsResult: ExternalApplicationPermissionsResult,
    val arguments: PaymentAuthArguments) : BaseState(), Parcelable {

    /**
     * Builds the intent for the account's uid. A null intent selects the browser branch; otherwise
     * the intent is posted to the presenter inside a ShowActivityInfo for launching.
     */
    override fun advance(presenter: AuthSdkPresenter): BaseState {
        val context = presenter.applicationContext
        val intent = PaymentAuthHelper.buildPaymentAuthIntent(context, arguments, masterAccount.uid)

        if (intent != null) {
            presenter.eventReporter.reportPaymentAuthStartActivity(intent.`package`!!)
            val showActivityInfo =
                ShowActivityInfo({ returnIntent(intent, it) }, 401)
            presenter.authSdkProperties.postValue(showActivityInfo)
        } else {
            presenter.eventReporter.reportPaymentAuthOpenUrl()
            // Fallback when no intent could be built: personProfileHelper turns arguments.url into
            // an authorized URL for this uid, which is then opened.
            val uri = presenter.personProfileHelper.createAuthorizedUrl(
                masterAccount.uid,
                arguments.url).toString()
            presenter.openUrl(uri)
        }

        // Returned from both branches, so the flow moves to waiting for the payment result however
        // it was started.
        return WaitingPaymentAuthState(masterAccount, permissionsResult, arguments)
    }

    private fun returnIntent(intent: Intent, context: Context) = intent


    companion object CREATOR : Parcelable.Creator<PaymentAuthRequiredState> {
        override fun createFromParcel(parcel: Parcel): PaymentAuthRequiredState {
            // Reads in the same order writeToParcel writes: account, permissions result,
            // arguments. Changing the order on one side without the other breaks the restored
            // state.
            return PaymentAuthRequiredState(
                parcel.readParcelable<MasterAccount>(PaymentAuthRequiredState::class.java.classLoader)!!,
                ExternalApplicationPermissionsResult.CREATOR.createFromParcel(
                    parcel
                ),
                PaymentAuthArguments.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentAuthRequiredState?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(masterAccount, flags)
        permissionsResult.writeToParcel(parcel, flags)
        arguments.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
