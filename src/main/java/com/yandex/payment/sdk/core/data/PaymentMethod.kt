/*
 * Models each payment option a user can pick and makes each one Parcelable, so it can be written
 * to and rebuilt from an Android Parcel. Card, SbpToken and YBMethod carry saved data and write
 * their fields in a fixed order, which their CREATOR reads back in that same order. The other
 * subclasses are singletons: each writes one int and, when read, returns its one shared instance.
 * Since the class is sealed, a when over a PaymentMethod can cover every option without an else
 * branch.
 */
package com.yandex.payment.sdk.core.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class PaymentMethod : Parcelable {

    /**
     * A saved card. restrictions, errorRespCode and payload may be null, while aliases must stay
     * non-null because the reader applies !! to it.
     */
    class Card(
        val cardId: CardId,
        val paymentSystem: CardPaymentSystem,
        val account: String,
        val bankName: BankName,
        val familyInfo: FamilyInfo?,
        val restrictions: List<String>?,
        val errorRespCode: String?,
        val aliases: List<String> = emptyList(),
        val payload: String? = null
    ) : PaymentMethod() {
        /**
         * For callers with no restrictions or error code: both become null, and the primary
         * constructor's defaults make aliases an empty list and payload null.
         */
        constructor(cardId: CardId, paymentSystem: CardPaymentSystem, account: String, bankName: BankName, familyInfo: FamilyInfo?) :
                this(cardId, paymentSystem, account, bankName, familyInfo, null, null)

        /**
         * The plain value of cardId, the same value hashCode is derived from.
         */
        val id
            get() = cardId.value

        /**
         * 0 because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        /**
         * The order of writes here is the wire format, and createFromParcel reads in exactly this
         * sequence. Adding, removing or reordering a write without the matching read shifts every
         * later field. cardId writes itself with no class header, so the reader calls
         * CardId.CREATOR directly rather than readParcelable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            cardId.writeToParcel(dest, flags)
            // paymentSystem and bankName go out as their names and come back through valueOf, so
            // the written names must match constants on the reading side.
            dest.writeString(paymentSystem.name)
            dest.writeString(account)
            dest.writeString(bankName.name)
            // A marker int tells whether familyInfo follows: 0 means null and nothing more is
            // written, 1 means its fields come next.
            if (familyInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                familyInfo.writeToParcel(dest, flags)
            }
            // writeStringList accepts null, written as length -1, and createStringArrayList turns
            // that back into null, so a null restrictions list survives the round trip.
            dest.writeStringList(restrictions)
            dest.writeString(errorRespCode)
            dest.writeStringList(aliases)
            dest.writeString(payload)
        }

        /**
         * Uses the inherited identity comparison, so two Card instances with the same cardId are
         * not equal even though they share a hash code. The equals/hashCode contract still holds.
         */
        override fun equals(other: Any?): Boolean = super.equals(other)

        override fun hashCode(): Int = cardId.value.hashCode()

        override fun toString(): String = super.toString()

        companion object {
            // @JvmField exposes CREATOR as a static field on Card, where the Android framework
            // looks it up when unparceling.
            @JvmField
            val CREATOR = object : Parcelable.Creator<Card> {
                // Arguments are read in writeToParcel's order. Each !! turns a missing required
                // string or CardId into a NullPointerException instead of a half-empty Card.
                override fun createFromParcel(parcel: Parcel): Card {
                    return Card(
                        CardId.CREATOR.createFromParcel(parcel)!!,
                        CardPaymentSystem.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        BankName.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) {
                            // Marker 0: no FamilyInfo bytes follow, so none are consumed.
                            null
                        } else {
                            // Read only when the marker was 1, which keeps every later read
                            // aligned with the writer.
                            FamilyInfo.CREATOR.createFromParcel(parcel)
                        },
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.createStringArrayList()!!,
                        parcel.readString()
                    )
                }

                // Required by Parcelable.Creator; every slot starts null.
                override fun newArray(size: Int): Array<Card?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A singleton with no data. It writes a single int 1, and its CREATOR returns the same object,
     * so a Cash read from a parcel is the identical instance.
     */
    object Cash : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cash> {
            override fun createFromParcel(parcel: Parcel): Cash {
                // The value is ignored, but it must be consumed exactly once so that anything
                // written after Cash in the same parcel is read from the right position.
                parcel.readInt()
                return Cash
            }

            override fun newArray(size: Int): Array<Cash?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int parcel scheme as Cash.
     */
    object ChallengePollingMethod : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengePollingMethod> {
            override fun createFromParcel(parcel: Parcel): ChallengePollingMethod {
                parcel.readInt()
                return ChallengePollingMethod
            }

            override fun newArray(size: Int): Array<ChallengePollingMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int parcel scheme as Cash.
     */
    object GooglePay : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<GooglePay> {
            override fun createFromParcel(parcel: Parcel): GooglePay {
                parcel.readInt()
                return GooglePay
            }

            override fun newArray(size: Int): Array<GooglePay?> {
                return arrayOfNulls(size)
            }
        }
    }

    object NewCard : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NewCard> {
            override fun createFromParcel(parcel: Parcel): NewCard {
                parcel.readInt()
                return NewCard
            }

            override fun newArray(size: Int): Array<NewCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    object NewSbpToken : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NewSbpToken> {
            override fun createFromParcel(parcel: Parcel): NewSbpToken {
                parcel.readInt()
                return NewSbpToken
            }

            override fun newArray(size: Int): Array<NewSbpToken?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Sbp : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Sbp> {
            override fun createFromParcel(parcel: Parcel): Sbp {
                parcel.readInt()
                return Sbp
            }

            override fun newArray(size: Int): Array<Sbp?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A saved SBP token. tokenId, memberId and aliases are read back with !! and must not be null,
     * while the names, both logos, errorRespCode and payload may be null. The logo Uris are
     * private and used here only when parceling.
     */
    class SbpToken(
        val tokenId: String,
        val memberId: String,
        val memberName: String?,
        val memberNameRus: String?,
        private val lightLogoURL: Uri?,
        private val darkLogoURL: Uri?,
        val errorRespCode: String?,
        val aliases: List<String>,
        val payload: String?
    ) : PaymentMethod() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tokenId)
            dest.writeString(memberId)
            dest.writeString(memberName)
            dest.writeString(memberNameRus)
            // writeParcelable stores the Uri's class name before its data, or a null marker.
            // readParcelable therefore needs a class loader and returns null for a missing logo.
            dest.writeParcelable(lightLogoURL, flags)
            dest.writeParcelable(darkLogoURL, flags)
            dest.writeString(errorRespCode)
            dest.writeStringList(aliases)
            dest.writeString(payload)
        }

        override fun equals(other: Any?): Boolean = super.equals(other)

        /**
         * Only tokenId feeds the hash, while equals stays identity-based, so two tokens with the
         * same id are still distinct keys in a map.
         */
        override fun hashCode(): Int = tokenId.hashCode()

        override fun toString(): String = super.toString()

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SbpToken> {
                // Reads in writeToParcel's order. SbpToken's class loader resolves the Uri class
                // named in the parcel.
                override fun createFromParcel(parcel: Parcel): SbpToken {
                    return SbpToken(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(SbpToken::class.java.classLoader),
                        parcel.readParcelable(SbpToken::class.java.classLoader),
                        parcel.readString(),
                        parcel.createStringArrayList()!!,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SbpToken?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same one-int parcel scheme as Cash.
     */
    object Split : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Split> {
            override fun createFromParcel(parcel: Parcel): Split {
                parcel.readInt()
                return Split
            }

            override fun newArray(size: Int): Array<Split?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int parcel scheme as Cash.
     */
    @Deprecated("")
    object TinkoffCredit : PaymentMethod() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TinkoffCredit> {
            override fun createFromParcel(parcel: Parcel): TinkoffCredit {
                parcel.readInt()
                return TinkoffCredit
            }

            override fun newArray(size: Int): Array<TinkoffCredit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * type defaults to PlusCard and is exposed only through isProCard and isSplitCard, so a
     * PlusCard answers false to both. familyInfo, errorRespCode and payload may be null.
     */
    class YBMethod(
        val methodId: String,
        val isOwner: Boolean,
        private val type: YBCardType = YBCardType.PlusCard,
        val familyInfo: FamilyInfo?,
        val errorRespCode: String?,
        val aliases: List<String> = emptyList(),
        val payload: String? = null
    ) : PaymentMethod() {

        val isProCard: Boolean
            get() = type == YBCardType.ProCard

        val isSplitCard: Boolean
            get() = type == YBCardType.SplitCard

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(methodId)
            // The Boolean is written as an int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            dest.writeInt(if (isOwner) 1 else 0)
            // type writes itself with no header and is read back by YBCardType.CREATOR directly,
            // so this write and that read must stay at the same position.
            type.writeToParcel(dest, flags)
            // The same presence marker as Card: 0 for null, or 1 followed by the FamilyInfo
            // fields.
            if (familyInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                familyInfo.writeToParcel(dest, flags)
            }
            dest.writeString(errorRespCode)
            dest.writeStringList(aliases)
            dest.writeString(payload)
        }

        override fun equals(other: Any?): Boolean = super.equals(other)

        /**
         * Only methodId feeds the hash, and equals is identity, as in Card.
         */
        override fun hashCode(): Int = methodId.hashCode()

        override fun toString(): String = super.toString()

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<YBMethod> {
                // Reads in writeToParcel's order. methodId, type and aliases are required (!!),
                // and errorRespCode and payload may come back null.
                override fun createFromParcel(parcel: Parcel): YBMethod {
                    return YBMethod(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        YBCardType.CREATOR.createFromParcel(parcel)!!,
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            FamilyInfo.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString(),
                        parcel.createStringArrayList()!!,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<YBMethod?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
