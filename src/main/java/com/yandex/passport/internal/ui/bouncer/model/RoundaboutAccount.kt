/*
 * Models an account in the bouncer's account list as either a full ModernAccount with its badges
 * or a member account built from plain profile fields with a required master uid. Both expose uid
 * and masterUid so callers can handle them alike, and the companion helper keeps only the modern
 * ones.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.AccountType

internal sealed class RoundaboutAccount {

    abstract val uid: Uid
    /**
     * Null only when a CommonAccount's modern account reports no master; MemberAccount always
     * supplies one.
     */
    abstract val masterUid: Uid?

    data class CommonAccount(
        val modernAccount: ModernAccount,
        val badges: List<Badge>
    ) : RoundaboutAccount() {
        override val uid: Uid = modernAccount.uid
        override val masterUid: Uid? = modernAccount.masterAccountUid()
    }

    data class MemberAccount(
        override val uid: Uid,
        override val masterUid: Uid,
        val displayLogin: String?,
        val publicName: String?,
        val phoneNumber: String,
        val avatarUrl: String?,
        val accountType: AccountType,
        val hasPlus: Boolean,
        val badges: List<Badge>,
    ) : RoundaboutAccount()

    companion object {

        fun extractModernAccounts(list: List<RoundaboutAccount>): List<ModernAccount> {
            // Member accounts are dropped and order is kept, so [Common(a), Member, Common(b)]
            // gives [a, b] and an empty list gives an empty ArrayList.
            return list.mapNotNullTo(ArrayList<ModernAccount>()) {
                (it as? CommonAccount)?.modernAccount
            }
        }
    }
}
