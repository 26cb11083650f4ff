/*
 * Combines one show-or-hide decision with the per-field flags of a PersonalInfoConfig. Each
 * canShow method returns true only when both the decision and that field's flag allow it. create
 * derives the decision from the payer and the config's mode, and getHidden returns a value where
 * nothing is shown. The parcel holds the decision flag first, then the nested config's own fields,
 * and Creator reads them back in that order.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable
import com.yandex.payment.sdk.core.data.Payer

class PersonalInfoVisibility(
    private val canShowPersonalInfo: Boolean,
    private val personalInfoConfig: PersonalInfoConfig
) : Parcelable {

    /**
     * True if any one field passes both checks. For example, with the decision true and only
     * showPhone set, the result is true.
     */
    fun canShowAny(): Boolean = canShowName() || canShowPhone() || canShowEmail()

    fun canShowEmail(): Boolean = canShowPersonalInfo && personalInfoConfig.showEmail

    fun canShowName(): Boolean = canShowPersonalInfo && personalInfoConfig.showName

    fun canShowPhone(): Boolean = canShowPersonalInfo && personalInfoConfig.showPhone

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canShowPersonalInfo) 1 else 0)
        personalInfoConfig.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalInfoVisibility> = Creator()

        fun create(
            payer: Payer,
            personalInfoConfig: PersonalInfoConfig
        ): PersonalInfoVisibility {
            // SHOW always allows display. SHOW_IF_NOT_AUTHORIZED allows it only when the payer is
            // not authorized. SHOW_IF_HAS_NO_EMAIL allows it when the payer's email is null or
            // empty. HIDE falls through to false.
            val canShowPersonalInfo = when {
                personalInfoConfig.mode == PersonalInfoMode.SHOW -> true
                personalInfoConfig.mode == PersonalInfoMode.SHOW_IF_NOT_AUTHORIZED -> !payer.isAuthorized()
                personalInfoConfig.mode == PersonalInfoMode.SHOW_IF_HAS_NO_EMAIL -> payer.email.isNullOrEmpty()
                else -> false
            }
            return PersonalInfoVisibility(
                canShowPersonalInfo = canShowPersonalInfo,
                personalInfoConfig = personalInfoConfig
            )
        }

        /**
         * The config passed here has no effect, because a false decision makes every canShow
         * method return false.
         */
        fun getHidden(): PersonalInfoVisibility = PersonalInfoVisibility(false, PersonalInfoConfig.default)
    }

    class Creator: Parcelable.Creator<PersonalInfoVisibility> {
        override fun createFromParcel(parcel: Parcel): PersonalInfoVisibility {
            // The decision int must be read before the nested config, because writeToParcel writes
            // it first.
            return PersonalInfoVisibility(
                canShowPersonalInfo = parcel.readInt() != 0,
                personalInfoConfig = PersonalInfoConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PersonalInfoVisibility?> = arrayOfNulls(size)
    }
}
