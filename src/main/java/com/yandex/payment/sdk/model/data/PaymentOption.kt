/*
 * Parcelable value describing a payment option by id, account, payment system, bank, optional
 * family info and optional partner info. Equality and hashing cover all six fields, and
 * writeToParcel and createFromParcel must keep the same field order and null markers. The
 * companion is also the Parcelable creator and offers factories for the fixed ids from
 * PaymentOptionIds.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable
import com.yandex.payment.sdk.core.data.BankName
import com.yandex.payment.sdk.core.data.FamilyInfo
import com.yandex.xplat.payment.sdk.PaymentOptionIds

class PaymentOption(
    val id: String,
    val account: String,
    val system: String,
    private val bankName: BankName,
    private val familyInfo: FamilyInfo?,
    val partnerInfo: PartnerInfo?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOption) return false

        if (id != other.id) return false
        if (account != other.account) return false
        if (system != other.system) return false
        // bankName, familyInfo and partnerInfo compare by their own equals; for PartnerInfo that
        // is the flag alone.
        if (bankName != other.bankName) return false
        if (familyInfo != other.familyInfo) return false
        if (partnerInfo != other.partnerInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold in the same field order as equals; a null familyInfo or
        // partnerInfo adds 0, so for a factory option only the id, two empty strings and
        // UnknownBank contribute.
        var result = id.hashCode()
        result = 31 * result + account.hashCode()
        result = 31 * result + system.hashCode()
        result = 31 * result + bankName.hashCode()
        result = 31 * result + (familyInfo?.hashCode() ?: 0)
        result = 31 * result + (partnerInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentOption(id=$id, account=$account, system=$system, " +
                "bankName=$bankName, familyInfo=$familyInfo, partnerInfo=$partnerInfo)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(account)
        parcel.writeString(system)
        // The enum is stored by name and restored with valueOf, which throws
        // IllegalArgumentException if the name is not a BankName constant.
        parcel.writeString(bankName.name)
        // writeParcelable records null on its own, so unlike partnerInfo no separate marker is
        // written.
        parcel.writeParcelable(familyInfo, flags)
        // A 0 or 1 marker precedes the inline PartnerInfo fields because they are written without
        // a class name; createFromParcel reads the marker first.
        if (partnerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            partnerInfo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentOption> {

        val walletId = PaymentOptionIds.walletId
        val sbpId = PaymentOptionIds.sbpId
        val newCardId = PaymentOptionIds.newCardId
        val googlePayId = PaymentOptionIds.googlePayId
        val unknownId = PaymentOptionIds.unknownId

        /**
         * Every factory gives empty account and system, UnknownBank and no family or partner info,
         * so two options from the same factory compare equal and hash alike.
         */
        fun createWalletOption(): PaymentOption {
            return PaymentOption(
                walletId,
                "",
                "",
                BankName.UnknownBank,
                null,
                null,
            )
        }

        fun createNewCardOption(): PaymentOption {
            return PaymentOption(
                newCardId,
                "",
                "",
                BankName.UnknownBank,
                null,
                null,
            )
        }

        fun createSbpOption(): PaymentOption {
            return PaymentOption(
                sbpId,
                "",
                "",
                BankName.UnknownBank,
                null,
                null,
            )
        }

        fun createGooglePayOption(): PaymentOption {
            return PaymentOption(
                googlePayId,
                "",
                "",
                BankName.UnknownBank,
                null,
                null,
            )
        }

        fun createUnknownOption(): PaymentOption {
            return PaymentOption(
                unknownId,
                "",
                "",
                BankName.UnknownBank,
                null,
                null,
            )
        }

        /**
         * Reads in exactly the write order; a null string where one is required fails at !! with a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): PaymentOption {
            return PaymentOption(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                BankName.valueOf(parcel.readString()!!),
                parcel.readParcelable(PaymentOption::class.java.classLoader),
                if (parcel.readInt() == 0) null else PartnerInfo.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
