/*
 * Defines the closed set of row models for the account list: an add-new entry, two account kinds,
 * a create-profile entry and a phone-only entry. DefaultAccount and MasterMember both implement
 * CommonAccount, so display code can read login, phone, avatar, badges and state the same way for
 * either. Because the interface is sealed, a when over RoundaboutItem can cover every case without
 * an else branch. DefaultAccount is a plain class with hand-written equals, hashCode and toString
 * over all its constructor values, including the private CommonUrl avatar, while the public
 * avatarUrl string is derived from it.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.ui.bouncer.model.DisplayState

internal sealed interface RoundaboutItem {
    /**
     * The flag is carried with the add-new row so that entry can decide whether profile creation
     * is offered.
     */
    data class AddNew(val canCreateProfile: Boolean) : RoundaboutItem

    public interface CommonAccount {
        val variant: AccountVariant
        val phoneNumber: String?
        val displayLogin: String?
        val displayState: DisplayState
        val avatarUrl: String?
        val hasPlus: Boolean
        val email: String?
        val badges: List<Badge>
    }

    /**
     * Equality covers all eleven constructor values; avatarUrl is left out because it is derived
     * from avatarCommonUrl.
     */
    public class DefaultAccount(
        public val modernAccount: ModernAccount,
        public val publicName: String?,
        override val displayLogin: String?,
        override val phoneNumber: String?,
        override val email: String?,
        private val avatarCommonUrl: CommonUrl?,
        override val hasPlus: Boolean,
        override val variant: AccountVariant,
        val deleteMessageOverride: String?,
        override val badges: List<Badge>,
        override val displayState: DisplayState,
    ) : RoundaboutItem, CommonAccount {
        /**
         * Null when no avatar URL was supplied.
         */
        override val avatarUrl: String? = avatarCommonUrl?.urlString

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class is final, so this admits only exact DefaultAccount instances and makes the
            // cast below hold.
            if (javaClass != other?.javaClass) return false

            other as DefaultAccount

            if (modernAccount != other.modernAccount) return false
            if (publicName != other.publicName) return false
            if (displayLogin != other.displayLogin) return false
            if (phoneNumber != other.phoneNumber) return false
            if (email != other.email) return false
            if (avatarCommonUrl != other.avatarCommonUrl) return false
            if (hasPlus != other.hasPlus) return false
            if (variant != other.variant) return false
            if (deleteMessageOverride != other.deleteMessageOverride) return false
            if (badges != other.badges) return false
            return displayState == other.displayState
        }

        /**
         * Uses the same eleven values as equals with the usual 31 multiplier, null values adding
         * 0, so equal items hash alike.
         */
        override fun hashCode(): Int {
            var result = modernAccount.hashCode()
            result = 31 * result + (publicName?.hashCode() ?: 0)
            result = 31 * result + (displayLogin?.hashCode() ?: 0)
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            result = 31 * result + (email?.hashCode() ?: 0)
            result = 31 * result + (avatarCommonUrl?.hashCode() ?: 0)
            result = 31 * result + hasPlus.hashCode()
            result = 31 * result + variant.hashCode()
            result = 31 * result + (deleteMessageOverride?.hashCode() ?: 0)
            result = 31 * result + badges.hashCode()
            result = 31 * result + displayState.hashCode()
            return result
        }

        override fun toString(): String {
            return "DefaultAccount(modernAccount=$modernAccount, publicName=$publicName, displayLogin=$displayLogin, phoneNumber=$phoneNumber, email=$email, avatarCommonUrl=$avatarCommonUrl, hasPlus=$hasPlus, variant=$variant, deleteMessageOverride=$deleteMessageOverride, badges=$badges, displayState=$displayState)"
        }
    }

    /**
     * phoneNumber is non-null here, narrowing the nullable type declared in CommonAccount.
     */
    public data class MasterMember(
        public val uid: Uid,
        public val masterUid: Uid,
        override val displayLogin: String?,
        public val publicName: String?,
        override val phoneNumber: String,
        override val avatarUrl: String?,
        override val badges: List<Badge>,
        override val variant: AccountVariant,
        override val hasPlus: Boolean,
        override val displayState: DisplayState,
    ) : RoundaboutItem, CommonAccount {
        /**
         * Declared outside the constructor, so it starts null and is ignored by the generated
         * equals, hashCode, toString and copy.
         */
        override var email: String? = null
    }

    data class CreateProfile(val masters: List<Pair<Uid, String?>>) : RoundaboutItem

    /**
     * Does not implement CommonAccount; PhonishSlab shows the phone and passes
     * deleteMessageOverride to the delete dialog.
     */
    data class Phonish(
        val modernAccount: ModernAccount,
        val phone: String,
        val deleteMessageOverride: String?,
    ) : RoundaboutItem
}
