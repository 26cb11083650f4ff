/*
 * Describes one saved payment method, such as a card or an SBP token, built either from a backend
 * JSON map or from a Parcel. parseResult is the public JSON entry point: it hands the private
 * fromJson to decodeJSONItem and so returns a Result<PaymentMethod> rather than a bare object.
 * writeToParcel and Creator must agree field by field on order and encoding, because the Parcel
 * carries no field names.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class PaymentMethod(
    val identifier: String,
    val aliases: List<String>,
    val account: String,
    val system: String,
    val verifyCvv: Boolean,
    val bank: BankName,
    val memberId: String?,
    val memberName: String?,
    val memberNameRus: String?,
    val type: PaymentMethodType,
    val familyInfo: FamilyInfo?,
    val partnerInfo: PartnerInfo?,
    val iconURLs: IconURLs?,
    val restrictions: List<String>?,
    val errorRespCode: String?,
    val payload: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeStringList(aliases)
        dest.writeString(account)
        dest.writeString(system)
        // A boolean is stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        dest.writeInt(if (verifyCvv) 1 else 0)
        // Enums are stored by constant name, and the reader uses valueOf on that name, which
        // throws IllegalArgumentException for a name it does not know.
        dest.writeString(bank.name)
        dest.writeString(memberId)
        dest.writeString(memberName)
        dest.writeString(memberNameRus)
        dest.writeString(type.name)
        // writeParcelable accepts null, so these three optional objects come back as null when
        // they were absent.
        dest.writeParcelable(familyInfo, flags)
        dest.writeParcelable(partnerInfo, flags)
        dest.writeParcelable(iconURLs, flags)
        // A null restrictions list is written as a null marker, and createStringArrayList reads it
        // back as null.
        dest.writeStringList(restrictions)
        dest.writeString(errorRespCode)
        dest.writeString(payload)
    }

    class Creator : Parcelable.Creator<PaymentMethod> {

        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            // Arguments are read in exactly the write order. The !! on identifier, aliases,
            // account, system and the two enum names throws a NullPointerException if those slots
            // hold null.
            return PaymentMethod(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                BankName.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                PaymentMethodType.valueOf(parcel.readString()!!),
                parcel.readParcelable(PaymentMethod::class.java.classLoader),
                parcel.readParcelable(PaymentMethod::class.java.classLoader),
                parcel.readParcelable(PaymentMethod::class.java.classLoader),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        private fun fromJson(item: JSONItem): PaymentMethod {
            // requireMap is applied to the whole item. The tryGet* calls fill the non-null fields,
            // while the plain get* calls fill the nullable ones and may yield null.
            val json = item.requireMap()
            // A missing aliases array becomes an empty list, and non-string entries are dropped,
            // so ["a", 5, "b"] gives [a, b]. restrictions is filtered the same way but stays null
            // when its key is absent.
            return PaymentMethod(
                identifier = json.tryGetString("id"),
                aliases = json.getArrayOrDefault("aliases", mutableListOf())
                    .filter({ jsonStringItem -> jsonStringItem.isString })
                    .map({ jsonStringItem -> jsonStringItem.requireString().value }),
                account = json.tryGetString("account"),
                system = json.tryGetString("system"),
                verifyCvv = json.tryGetBoolean("verify_cvv"),
                bank = parseBankName(json.tryGetString("card_bank")),
                memberId = json.getString("member_id"),
                memberName = json.getString("member_name"),
                memberNameRus = json.getString("member_name_rus"),
                type = parsePaymentMethodType(json.tryGetString("payment_method")),
                familyInfo = json.get("payer_info")?.asMap()?.let {
                    // A payer_info map that fails to parse throws through getOrThrow and fails the
                    // whole method, and partner_info and icon_url below behave the same way.
                    // Without such a map, the field stays null.
                    FamilyInfo.fromJson(it).getOrThrow()
                },
                partnerInfo = json.get("partner_info")?.asMap()?.let {
                    PartnerInfo.parse(it).getOrThrow()
                },
                iconURLs = json.get("icon_url")?.asMap()?.let { jsonMap ->
                    IconURLs.parseResult(jsonMap).getOrThrow()
                },
                restrictions = json.getArray("restrictions")
                    ?.filter({ jsonStringItem -> jsonStringItem.isString })
                    ?.map({ jsonStringItem -> jsonStringItem.requireString().value }),
                errorRespCode = json.getString("error_resp_code"),
                payload = json.get("payload")?.asMap()?.let { jsonMap ->
                    try {
                        // The payload object is kept only in its serialized string form.
                        MapToStringConverterSingleton.getInstance().serialize(jsonMap)
                    } catch (e: RuntimeException) {
                        // A serialization failure drops only the payload and leaves the rest of
                        // the parse intact.
                        null
                    }
                }
            )
        }
        /**
         * Public parse entry; fromJson stays private behind this wrapper.
         */
        fun parseResult(item: JSONItem): Result<PaymentMethod> = decodeJSONItem(item, { json -> fromJson(json) })

        @JvmField val CREATOR: Parcelable.Creator<PaymentMethod> = Creator()
    }
}
