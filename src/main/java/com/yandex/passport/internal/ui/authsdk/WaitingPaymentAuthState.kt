/*
 * Holds a parcelable auth screen state: the account, its permissions result and the payment
 * arguments, kept while payment authorization is awaited. Its handle returns null, so this state
 * triggers no action of its own. Writing and reading use one fixed field order.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.network.response.PaymentAuthArguments

data class WaitingPaymentAuthState(
    override val masterAccount: MasterAccount,
    val permissionsResult: ExternalApplicationPermissionsResult,
    private val arguments: PaymentAuthArguments
) : BaseState(), Parcelable {
    override fun handle(presenter: AuthSdkPresenter): Nothing? = null

    /**
     * The order here must match createFromParcel exactly. Reordering either side would make reads
     * consume the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(masterAccount, flags)
        permissionsResult.writeToParcel(parcel, flags)
        arguments.writeToParcel(parcel, flags)
    }

    /**
     * A companion object named CREATOR is what Android's Parcelable mechanism looks up to rebuild
     * instances.
     */
    companion object CREATOR: Parcelable.Creator<WaitingPaymentAuthState> {
        override fun createFromParcel(parcel: Parcel): WaitingPaymentAuthState {
            return WaitingPaymentAuthState(
                masterAccount = parcel.readParcelable<MasterAccount>(WaitingPaymentAuthState::class.java.classLoader)!!,
                permissionsResult = ExternalApplicationPermissionsResult.CREATOR.createFromParcel(parcel),
                arguments = PaymentAuthArguments.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WaitingPaymentAuthState?> {
            return arrayOfNulls(size)
        }
    }
}
