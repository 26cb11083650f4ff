/*
 * Holds a family account's spending limit and expenses, decoded from JSON and passed between
 * Android components as a Parcelable. fromJson reads the admin uid from the top-level map and all
 * other fields from its nested family_info map, and decodeJSONItem wraps the outcome in a Result.
 * writeToParcel and Creator.createFromParcel must keep the seven fields in the same order, with
 * the boolean carried as an int.
 */
package com.yandex.xplat.payment.sdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem
import com.yandex.xplat.common.intToDouble

class FamilyInfo(val familyAdminUid: String, val familyId: String, val expenses: Int, val limit: Int, val currency: String, val frame: String, val isUnlimited: Boolean) : Parcelable {
    /**
     * Divides the gap by 100: limit 150000 and expenses 25050 give (150000 - 25050) / 100 =
     * 1249.5. The result goes below zero once expenses pass limit.
     */
    val remainingLimit: Double
        get() = (intToDouble(this.limit - this.expenses)) / 100

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.familyAdminUid)
        dest.writeString(this.familyId)
        dest.writeInt(this.expenses)
        dest.writeInt(this.limit)
        dest.writeString(this.currency)
        dest.writeString(this.frame)
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero value as true.
        dest.writeInt(if (this.isUnlimited) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInfo> = Creator()

        private fun parseFromJson(json: JSONItem): FamilyInfo {
            return json.requireMap().let {
                val adminUid = it.tryGetString("uid")
                return@let it.tryGet("family_info").requireMap().let {json ->
                    val familyId = json.tryGetString("family_id")
                    val expenses = json.tryGetInt32("expenses")
                    val limit = json.tryGetInt32("limit")
                    val currency = json.tryGetString("currency")
                    val frame = json.tryGetString("frame")
                    // Only unlimited has a default, which is false when the key is absent.
                    val unlimited = json.getBooleanOrDefault("unlimited", false)
                    FamilyInfo(adminUid, familyId, expenses, limit, currency, frame, unlimited)
                }
            }
        }

        fun fromJson(item: JSONItem): Result<FamilyInfo> {
            return decodeJSONItem(item) {
                this.parseFromJson(it)
            }
        }
    }

    class Creator : Parcelable.Creator<FamilyInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyInfo = FamilyInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<FamilyInfo?> = arrayOfNulls(size)
    }
}
