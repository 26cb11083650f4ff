/*
 * Represents an account kept in the legacy row format as a MasterAccount. It derives login,
 * display and type fields from the raw name, the legacy type string and the parsed extra data.
 * fromLegacy builds it from stored strings and returns null when the extra data cannot be parsed
 * or has no uid. toAccountRow writes those strings back in a form fromLegacy reads.
 * toModernAccount and toPassportAccountImpl convert it to other account models, and the class
 * moves through Parcels in a fixed field order.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.dorvivex.darkside.cookies.time.CommonTime
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.auth.LegacyAccountType
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.stash.Stash

/**
 * Авторизованный пользователь в легаси-формате аккаунтов.
 */
internal class LegacyAccount @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE) constructor(
    override val name: String,
    override val uid: Uid,
    override val masterToken: MasterToken,
    override val legacyAccountType: String,
    val legacyExtraData: LegacyExtraData,
    override val stash: Stash
) : MasterAccount, Parcelable {

    /**
     * The Android account reuses name, so account.name always equals name.
     */
    override val account: Account = Account(name, ManifestConst.AccountType.ACCOUNT_TYPE)

    /**
     * Extra-data login wins unless it is null or the type is "phone". For example, type "phone"
     * with login "x" gives name, while type "login" with login "x" gives "x".
     */
    override val primaryLogin = if (legacyExtraData.login != null && legacyAccountType != "phone") {
        legacyExtraData.login
    } else {
        name
    }

    /**
     * Social and external-mail accounts get an empty string rather than null.
     * toPassportAccountImpl therefore passes that empty string on, because ?: only replaces null.
     */
    override val displayName: String? = if (legacyAccountType == "social" || legacyAccountType == "external_mail") "" else name

    override val displayLogin: String? = null

    /**
     * Non-null only when primaryLogin came from extra data and differs from name. For example,
     * name "a@b" with login "a" gives "a@b".
     */
    override val originalLogin: String? = if (name != primaryLogin) name else null

    override val publicName: String? = null

    override val phone: String? = null

    /**
     * This initializer calls the accountTypeCode getter during construction. That works because
     * the getter reads only constructor properties (legacyAccountType, uid, name).
     */
    override val accountType: PassportAccountType = PassportAccountType.fromAliasAndPlus(accountTypeCode, false)

    override val avatarUrl: CommonUrl? = legacyExtraData.avatarUrl?.let { CommonUrl(it) }

    override val upgradeStatus: PassportAccountUpgradeStatus = PassportAccountUpgradeStatus.NOT_NEEDED
    override val isSmsRequired: Boolean = false
    /**
     * A missing flag in extra data counts as not confirmed.
     */
    override val isExternalConfirmed: Boolean = legacyExtraData.isExternalConfirmed ?: false
    override val email: String? = null

    override val isChild: Boolean
        get() = isFlagSet

    /**
     * Not stored: each read creates a new default Partitions.
     */
    override val partitions: Partitions
        get() = Partitions.createDefault()

    private var isFlagSet = false

    /**
     * Neither timestamp is stored. Every read of either property makes a fresh CommonTime.a()
     * call.
     */
    override val createdAtMillis: Long
        get() = CommonTime.a()

    override val updatedAtMillis: Long
        get() = CommonTime.a()

    /**
     * Keeps name, uid, master token and stash, and replaces the legacy extra data with the given
     * userInfo.
     */
    fun toModernAccount(userInfo: UserInfo): ModernAccount = ModernAccount(account.name, uid, masterToken, userInfo, stash)

    /**
     * True for every type except the three listed, including "team", "login" and any unrecognised
     * string.
     */
    override val isSpecialAccount = legacyAccountType != "external_mail" && legacyAccountType != "phone" && legacyAccountType != "social"

    /**
     * A missing token is written as "-", which MasterToken.create turns back into a null-valued
     * token. The affinity comes from the uid's environment, and the extra data is serialized, so
     * fromLegacy can rebuild the same account from this row.
     */
    override fun toAccountRow(): AccountRow = AccountRow(
        name,
        masterToken.valueOrDash,
        null,
        null,
        null,
        null,
        legacyAccountType,
        uid.environment.getLegacyAffinity(),
        legacyExtraData.serialize()
    )

    /**
     * Absent extra-data flags default differently: hasOnlyLogin to false and isEnabled to true.
     * hasMasterTokens is false when the token was built from null, empty or "-".
     */
    override fun toPassportAccountImpl(): PassportAccountImpl = PassportAccountImpl(
        uid = uid.toPassportUidImpl(),
        primaryDisplayName = primaryLogin,
        displayName = displayName ?: primaryLogin,
        displayLogin = originalLogin,
        isAccountLiteAuth = false,
        firstName = null,
        isSocial = legacyAccountType == "social",
        lastName = null,
        hasOnlyLogin = legacyExtraData.firstFlag ?: false,
        hasMasterTokens = masterToken.getRawValue() != null,
        stash = stash,
        androidAccount = account,
        accountType = accountType,
        description = null,
        isPdd = false,
        country = null,
        gender = null,
        birthday = null,
        language = null,
        partitions = partitions,
        phoneNumber = null,
        isPhoneConfirmed = false,
        isOAuth = false,
        isChild = isChild,
        isEnabled = legacyExtraData.secondFlag ?: true,
        isShared = false,
        avatarUrl = legacyExtraData.avatarUrl,
    )

    override fun describeContents(): Int = 0

    /**
     * The write order (name, uid, token, type, extra data, stash) must match the read order in
     * CREATOR.createFromParcel, or fields are read into the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        uid.writeToParcel(parcel, flags)
        masterToken.writeToParcel(parcel, flags)
        parcel.writeString(legacyAccountType)
        legacyExtraData.writeToParcel(parcel, flags)
        stash.writeToParcel(parcel, flags)
    }

    /**
     * Compares only the six constructor properties. Every other field is derived from them or
     * computed on read.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyAccount) return false

        if (name != other.name) return false
        if (uid != other.uid) return false
        if (masterToken != other.masterToken) return false
        if (legacyAccountType != other.legacyAccountType) return false
        if (legacyExtraData != other.legacyExtraData) return false
        if (stash != other.stash) return false

        return true
    }

    /**
     * Uses the same six properties as equals, combined with the usual 31 multiplier, so equal
     * accounts hash equally.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + masterToken.hashCode()
        result = 31 * result + legacyAccountType.hashCode()
        result = 31 * result + legacyExtraData.hashCode()
        result = 31 * result + stash.hashCode()
        return result
    }

    companion object {
        /**
         * Создает [LegacyAccount] на основании легаси-аккаунта. Парсит сериализованные extraData,
         * проверяет uid.
         *
         * @param name accountName
         * @param masterToken raw master token
         * @param legacyExtraDataBody extraData
         * @param legacyAffinity legacy affinity
         * @return null если не удалось собрать аккаунт, например если не удалось отпарсить extraData
         */
        fun fromLegacy(
            name: String,
            masterToken: String?,
            legacyExtraDataBody: String,
            legacyAccountType: String?,
            legacyAffinity: String?
        ): LegacyAccount? {
            // Both early returns give null instead of throwing, so callers must handle a row that
            // cannot be turned into an account.
            val extraData = LegacyExtraData.parse(legacyExtraDataBody)
            if (extraData == null) {
                if (KLog.b()) {
                    KLog.d(LogLevel.DEBUG, null, "from: invalid legacy extra data")
                }
                return null
            }
            if (extraData.uidValue == null) {
                if (KLog.b()) {
                    KLog.d(LogLevel.DEBUG, null, "from: unknown uid")
                }
                return null
            }

            // The stored type string comes from LegacyAccountType.toString of the parsed type, not
            // from the raw argument.
            val type = LegacyAccountType.from(legacyAccountType)
            val env = Environment.from(type, legacyAffinity, name)
            val uid = Uid.from(env, extraData.uidValue)
            // A null, empty or "-" token still yields an account, with a null-valued MasterToken.
            val mToken = MasterToken.create(masterToken)
            return LegacyAccount(
                name,
                uid,
                mToken,
                LegacyAccountType.toString(type),
                extraData,
                Stash.from(
                    extraData.stashBody,
                    extraData.stashExtra
                )
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LegacyAccount> {
            // readString()!! throws if name or type is missing from the Parcel. writeToParcel
            // always writes both as non-null.
            override fun createFromParcel(parcel: Parcel) = LegacyAccount(
                parcel.readString()!!,
                Uid.CREATOR.createFromParcel(parcel),
                MasterToken.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                LegacyExtraData.CREATOR.createFromParcel(parcel),
                Stash.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<LegacyAccount?> = arrayOfNulls(size)
        }

        /**
         * Maps an e-mail-style suffix of a social account name to a short provider code read by
         * socialProvider.
         */
        private val suffixToCode = HashMap<String, String>()

        init {
            suffixToCode["@vk.com"] = "vk"
            suffixToCode["@fb.com"] = "fb"
            suffixToCode["@tw.com"] = "tw"
            suffixToCode["@mr.com"] = "mr"
            suffixToCode["@gg.com"] = "gg"
            suffixToCode["@ok.com"] = "ok"
        }
    }

    /**
     * For "login" and unknown types, a special uid is checked before the name. For example, a
     * non-special uid with name "user@host" gives 5, a special uid gives 7 regardless of name, and
     * a plain name gives 1.
     */
    override val accountTypeCode: Int
        get() {
            return when (legacyAccountType) {
                "social" -> 6
                "team" -> 1
                "phone" -> 10
                "external_mail" -> 12
                "login" -> {
                    when {
                        uid.isSpecial -> 7
                        name.contains("@") -> 5
                        else -> 1
                    }
                }
                else -> {
                    when {
                        uid.isSpecial -> 7
                        name.contains("@") -> 5
                        else -> 1
                    }
                }
            }
        }

    override val socialProvider: String?
        get() = if (legacyAccountType != "social") {
            null
        } else {
            when {
                name.contains("@") -> suffixToCode[name.substring(name.indexOf('@'))]
                else -> null
            }
        }

    override fun toString(): String {
        return "LegacyAccount(name=$name, uid=$uid, masterToken=$masterToken, legacyAccountType=$legacyAccountType, legacyExtraData=$legacyExtraData, stash=$stash)"
    }
}
