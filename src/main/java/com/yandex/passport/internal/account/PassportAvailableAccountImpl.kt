/*
 * Sends an account summary through a Parcel: writeToParcel and Creator.createFromParcel must keep
 * the same order of uid, optional masterUid, account type name, then four nullable strings.
 */
package com.yandex.passport.internal.account

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportUidImpl

internal class PassportAvailableAccountImpl(
    val uid: PassportUidImpl,
    val masterUid: PassportUidImpl?,
    val accountType: PassportAccountType,
    val displayLogin: String?,
    val publicName: String?,
    val phoneNumber: String?,
    val avatarUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        // The 0 or 1 marker tells the reader whether a second uid follows.
        if (masterUid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            masterUid.writeToParcel(dest, flags)
        }
        // The type travels as its enum name and is read back with valueOf, which throws for a name
        // the reading side does not have.
        dest.writeString(accountType.name)
        dest.writeString(displayLogin)
        dest.writeString(publicName)
        dest.writeString(phoneNumber)
        dest.writeString(avatarUrl)
    }

    class Creator : Parcelable.Creator<PassportAvailableAccountImpl> {
        override fun createFromParcel(source: Parcel): PassportAvailableAccountImpl {
            return PassportAvailableAccountImpl(
                uid = PassportUidImpl.CREATOR.createFromParcel(source),
                masterUid = if (source.readInt() == 0) {
                    null
                } else {
                    PassportUidImpl.CREATOR.createFromParcel(source)
                },
                accountType = PassportAccountType.valueOf(source.readString()!!),
                displayLogin = source.readString(),
                publicName = source.readString(),
                phoneNumber = source.readString(),
                avatarUrl = source.readString(),
            )
        }

        /**
         * Returns an all-null array for the Parcel machinery to fill.
         */
        override fun newArray(size: Int): Array<PassportAvailableAccountImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs to find the creator of a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PassportAvailableAccountImpl> = Creator()
    }
}
