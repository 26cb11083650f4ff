/*
 * Wraps another DomikResult and adds a phone number, reading account, token, login and login
 * action from the wrapped result on each access. Each access to its skip set builds a new EnumSet
 * holding the wrapped set plus BIND_PHONE, so {SOCIAL_REGISTRATION} becomes {BIND_PHONE,
 * SOCIAL_REGISTRATION}. Parceling nests the wrapped result first and then the phone number.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.ClientToken
import java.util.EnumSet

@StabilityInferred(parameters = 0)
internal class PhoneBoundedDomikResult(
    private val domikResult: DomikResult,
    val phoneNumber: String
) : DomikResult {

    override val modernAccount: ModernAccount
        get() = domikResult.modernAccount
    override val clientToken: ClientToken?
        get() = domikResult.clientToken
    override val login: String
        get() = domikResult.login
    override val loginAction: PassportLoginAction
        get() = domikResult.loginAction

    /**
     * Adds BIND_PHONE to the wrapped result's skip list.
     */
    override val skipFinishRegistrationActivities: EnumSet<FinishRegistrationActivities>
        get() = EnumSet.noneOf(FinishRegistrationActivities::class.java)
            .apply { addAll(domikResult.skipFinishRegistrationActivities + FinishRegistrationActivities.BIND_PHONE) }

    override fun describeContents(): Int = 0

    /**
     * Writes the wrapped result first and the phone number second, the same order createFromParcel
     * reads them in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(domikResult, flags)
        dest.writeString(phoneNumber)
    }

    companion object CREATOR : Parcelable.Creator<PhoneBoundedDomikResult> {
        /**
         * Reads the nested result with this class's loader, and the !! calls throw if either value
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = PhoneBoundedDomikResult(
            domikResult = parcel.readParcelable(PhoneBoundedDomikResult::class.java.classLoader)!!,
            phoneNumber = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PhoneBoundedDomikResult?> = arrayOfNulls(size)
    }
}
