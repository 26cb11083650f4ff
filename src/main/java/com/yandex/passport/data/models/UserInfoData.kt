/*
 * UserInfoData holds one account's user info, decoded from a JSON body, along with the raw body,
 * its eTag and the time it was fetched. parse decodes the JSON with a shared lenient Json instance
 * and then copies in that metadata, because the serializer skips those three fields. writeToParcel
 * and Creator.createFromParcel are a hand-written Parcelable pair that must write and read the
 * same fields in the same order and encoding. Adding a property therefore means changing the
 * constructor, both parcel methods at matching positions and the positional constructor call in
 * Creator.
 */
package com.yandex.passport.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.time.CommonTimeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class UserInfoData(
    @Transient val body: String? = null,
    @Transient val eTag: String? = null,
    @Transient val retrievalTime: CommonTime = CommonTime.zero,
    @SerialName("uid") val uidValue: Long,
    @SerialName("display_name") val displayName: String,
    @SerialName("public_name") val publicName: String? = null,
    @SerialName("secure_phone_number") val securePhoneNumber: String? = null,
    @SerialName("normalized_display_login") val normalizedDisplayLogin: String? = null,
    @SerialName("primary_alias_type") val primaryAliasType: Int,
    @SerialName("native_default_email") val nativeDefaultEmail: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("is_avatar_empty") val isAvatarEmpty: Boolean = false,
    @SerialName("social_provider") val socialProviderCode: String? = null,
    @SerialName("has_password") val hasPassword: Boolean = false,
    @SerialName("yandexoid_login") val yandexoidLogin: String? = null,
    @SerialName("is_beta_tester") val isBetaTester: Boolean = false,
    @SerialName("has_plus") val hasPlus: Boolean = false,
    @SerialName("has_music_subscription") val hasMusicSubscription: Boolean = false,
    @SerialName("firstname") val firstName: String? = null,
    @SerialName("lastname") val lastName: String? = null,
    @SerialName("birthday") val birthday: String? = null,
    @SerialName("x_token_issued_at") val xTokenIssuedAt: Int = 0,
    @SerialName("display_login") val displayLogin: String? = null,
    @SerialName("public_id") val publicId: String? = null,
    @SerialName("is_child") val isChild: Boolean = false,
    @SerialName("machine_readable_login") val machineReadableLogin: String? = null,
    @SerialName("is_2fa_enabled") val is2faEnabled: Boolean = false,
    @SerialName("is_sms_2fa_enabled") val isSms2faEnabled: Boolean = false,
    @SerialName("is_rfc_2fa_enabled") val isRfc2faEnabled: Boolean = false,
    @SerialName("partitions") val partitions: List<String> = emptyList(),
    @SerialName("picture_login_forbidden") val isPictureLoginForbidden: Boolean = false,
    @SerialName("is_xtoken_trusted") val isXtokenTrusted: Boolean = false,
    @SerialName("plus_card") val hasPlusCard: Boolean = false,
    @SerialName("pro_card") val hasProCard: Boolean = false,
    @SerialName("has_family") val hasFamily: Boolean = false,
    @SerialName("drive_user") val isDriveUser: Boolean = false,
    @SerialName("is_taxi_company_bound") val isTaxiCompanyBound: Boolean = false,
    @SerialName("location_id") val locationId: Long? = null,
    @SerialName("filter_params") val filterParameters: Map<String, Set<String>> = emptyMap(),
    @SerialName("master_uid") val muidValue: Long? = null,
    @SerialName("xtoken_has_muid") val hasMasterToken: Boolean = false,
    @SerialName("is_browser_account") val isBrowserAccount: Boolean = false,
) : Parcelable {

    // No file descriptors are written, so the content flags are 0.
    override fun describeContents(): Int = 0

    // The parcel layout is purely positional and has no field tags. Each write here must match the
    // read at the same position in Creator.createFromParcel, or every later read shifts.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(body)
        dest.writeString(eTag)
        // This pairs with CommonTimeParceler.create at the same position in Creator. The encoding
        // belongs to that parceler, not to this class.
        with(CommonTimeParceler) { retrievalTime.write(dest, flags) }
        dest.writeLong(uidValue)
        dest.writeString(displayName)
        dest.writeString(publicName)
        dest.writeString(securePhoneNumber)
        dest.writeString(normalizedDisplayLogin)
        dest.writeInt(primaryAliasType)
        dest.writeString(nativeDefaultEmail)
        dest.writeString(avatarUrl)
        // Booleans go out as 1 or 0 and are read back as "!= 0", so any nonzero int reads as true.
        dest.writeInt(if (isAvatarEmpty) 1 else 0)
        dest.writeString(socialProviderCode)
        dest.writeInt(if (hasPassword) 1 else 0)
        dest.writeString(yandexoidLogin)
        dest.writeInt(if (isBetaTester) 1 else 0)
        dest.writeInt(if (hasPlus) 1 else 0)
        dest.writeInt(if (hasMusicSubscription) 1 else 0)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(birthday)
        dest.writeInt(xTokenIssuedAt)
        dest.writeString(displayLogin)
        dest.writeString(publicId)
        dest.writeInt(if (isChild) 1 else 0)
        dest.writeString(machineReadableLogin)
        dest.writeInt(if (is2faEnabled) 1 else 0)
        dest.writeInt(if (isSms2faEnabled) 1 else 0)
        dest.writeInt(if (isRfc2faEnabled) 1 else 0)
        // This list has a matching read in Creator.createStringArrayList. Because partitions is
        // never null, a length is always written, which is why the reader can apply !! to the
        // result.
        dest.writeStringList(partitions)
        dest.writeInt(if (isPictureLoginForbidden) 1 else 0)
        dest.writeInt(if (isXtokenTrusted) 1 else 0)
        dest.writeInt(if (hasPlusCard) 1 else 0)
        dest.writeInt(if (hasProCard) 1 else 0)
        dest.writeInt(if (hasFamily) 1 else 0)
        dest.writeInt(if (isDriveUser) 1 else 0)
        dest.writeInt(if (isTaxiCompanyBound) 1 else 0)
        // A nullable Long is written as a presence flag followed by the value only when present.
        // For example, null writes just 0, while 213 writes 1 and then 213. The reader must check
        // the flag before reading the long.
        if (locationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(locationId)
        }
        // The map is written as its entry count, then for each entry the key, the set size and
        // each value. For example, {"a": {"x", "y"}} writes 1, "a", 2, "x", "y". An empty map
        // writes only 0.
        dest.writeInt(filterParameters.size)
        filterParameters.entries.forEach {
            dest.writeString(it.key)
            dest.writeInt(it.value.size)
            it.value.forEach { value -> dest.writeString(value) }
        }
        // master_uid uses the same flag-then-value layout as locationId.
        if (muidValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(muidValue)
        }
        // These are the last two fields written, and they are read last in Creator.
        dest.writeInt(if (hasMasterToken) 1 else 0)
        dest.writeInt(if (isBrowserAccount) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoData> = Creator()

        /**
         * This single Json instance is built once and shared by every parse call.
         */
        private val json = Json {
            configureJson()
        }

        /**
         * Properties in the response that this class does not declare are skipped instead of
         * failing the decode.
         */
        private fun JsonBuilder.configureJson() {
            ignoreUnknownKeys = true
        }

        /**
         * Decoding produces the transient fields as null, null and CommonTime.zero, so copy
         * replaces them with the arguments. Malformed JSON, or a missing required property, throws
         * out of decodeFromString before copy runs.
         */
        fun parse(body: String, eTag: String?, retrievalTime: CommonTime): UserInfoData {
            val result = json.decodeFromString<UserInfoData>(body)
            return result.copy(body = body, eTag = eTag, retrievalTime = retrievalTime)
        }
    }

    class Creator : Parcelable.Creator<UserInfoData> {

        /**
         * The reads follow writeToParcel step for step. A parcel written by any other layout will
         * misread silently or throw.
         */
        override fun createFromParcel(parcel: Parcel): UserInfoData {
            val body = parcel.readString()
            val eTag = parcel.readString()
            val retrievalTime = CommonTimeParceler.create(parcel)
            val uidValue = parcel.readLong()
            // displayName is non-null in the constructor, and writeToParcel always writes a string
            // here, so !! holds for parcels produced by this class.
            val displayName = parcel.readString()!!
            val publicName = parcel.readString()
            val securePhoneNumber = parcel.readString()
            val normalizedDisplayLogin = parcel.readString()
            val primaryAliasType = parcel.readInt()
            val nativeDefaultEmail = parcel.readString()
            val avatarUrl = parcel.readString()
            val isAvatarEmpty = parcel.readInt() != 0
            val socialProviderCode = parcel.readString()
            val hasPassword = parcel.readInt() != 0
            val yandexoidLogin = parcel.readString()
            val isBetaTester = parcel.readInt() != 0
            val hasPlus = parcel.readInt() != 0
            val hasMusicSubscription = parcel.readInt() != 0
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val birthday = parcel.readString()
            val xTokenIssuedAt = parcel.readInt()
            val displayLogin = parcel.readString()
            val publicId = parcel.readString()
            val isChild = parcel.readInt() != 0
            val machineReadableLogin = parcel.readString()
            val is2faEnabled = parcel.readInt() != 0
            val isSms2faEnabled = parcel.readInt() != 0
            val isRfc2faEnabled = parcel.readInt() != 0
            // createStringArrayList returns null only for a negative length marker.
            // writeStringList on the non-null partitions never writes one, so the later
            // partitions!! holds.
            val partitions = parcel.createStringArrayList()
            val isPictureLoginForbidden = parcel.readInt() != 0
            val isXtokenTrusted = parcel.readInt() != 0
            val hasPlusCard = parcel.readInt() != 0
            val hasProCard = parcel.readInt() != 0
            val hasFamily = parcel.readInt() != 0
            val isDriveUser = parcel.readInt() != 0
            val isTaxiCompanyBound = parcel.readInt() != 0
            // The value is read only when the flag is nonzero, mirroring the branch in
            // writeToParcel.
            var locationId: Long? = null
            if (parcel.readInt() != 0) {
                locationId = parcel.readLong()
            }
            val filterParametersSize = parcel.readInt()
            // LinkedHashMap keeps keys in the order they were written, and the count is used as
            // its initial capacity.
            val filterParameters = LinkedHashMap<String, Set<String>>(filterParametersSize)
            repeat(filterParametersSize) {
                // Keys and values were written from a non-null map and sets, so !! holds for
                // parcels from writeToParcel.
                val key = parcel.readString()!!
                val valueListSize = parcel.readInt()
                // Values are rebuilt into a LinkedHashSet, which keeps their written order.
                // Duplicates cannot occur because they came from a Set.
                val valueList = LinkedHashSet<String>(valueListSize)
                repeat(valueListSize) {
                    valueList.add(parcel.readString()!!)
                }
                filterParameters[key] = valueList
            }
            var muidValue: Long? = null
            if (parcel.readInt() != 0) {
                muidValue = parcel.readLong()
            }
            val hasMasterToken = parcel.readInt() != 0
            val isBrowserAccount = parcel.readInt() != 0
            // Arguments are positional in declaration order. Swapping two neighbours of the same
            // type, such as two Strings or two Booleans, still compiles but assigns values to the
            // wrong properties.
            return UserInfoData(
                body,
                eTag,
                retrievalTime,
                uidValue,
                displayName,
                publicName,
                securePhoneNumber,
                normalizedDisplayLogin,
                primaryAliasType,
                nativeDefaultEmail,
                avatarUrl,
                isAvatarEmpty,
                socialProviderCode,
                hasPassword,
                yandexoidLogin,
                isBetaTester,
                hasPlus,
                hasMusicSubscription,
                firstName,
                lastName,
                birthday,
                xTokenIssuedAt,
                displayLogin,
                publicId,
                isChild,
                machineReadableLogin,
                is2faEnabled,
                isSms2faEnabled,
                isRfc2faEnabled,
                partitions!!,
                isPictureLoginForbidden,
                isXtokenTrusted,
                hasPlusCard,
                hasProCard,
                hasFamily,
                isDriveUser,
                isTaxiCompanyBound,
                locationId,
                filterParameters,
                muidValue,
                hasMasterToken,
                isBrowserAccount
            )
        }

        /**
         * The array is created empty, filled with nulls, for the platform to populate.
         */
        override fun newArray(size: Int): kotlin.Array<UserInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
