/*
 * Orders the accounts for an account list. When the member-accounts flag is on, accounts sharing a
 * master uid are grouped, and each group is sorted and emitted first. The remaining common
 * accounts are split into parents and children using the name-to-uid map in Params. Each sorted
 * parent is then followed by its own sorted children. All sorting goes through AccountsComparator,
 * which picks the common, member or mixed rules by account type.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.entities.AccountType
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount

internal class AccountSortUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val flagRepository: FlagRepository,
) : UseCase<AccountSortUseCase.Params, List<RoundaboutAccount>>(coroutineDispatchers.default) {

    /**
     * children maps a parent's account name to the uids of its child accounts.
     */
    data class Params(
        val accounts: List<RoundaboutAccount>,
        val children: Map<String, List<Uid>>
    )

    override suspend fun run(params: Params): List<RoundaboutAccount> {
        val integralAccounts = mutableMapOf<Long, MutableSet<RoundaboutAccount>>()
        val otherAccounts = mutableListOf<RoundaboutAccount.CommonAccount>()
        val integralAccEnabled = flagRepository[PassportFlags.MEMBER_ACCOUNTS_ENABLED] as Boolean

        params.accounts.forEach { acc ->
            val masterUid = acc.masterUid
            if (masterUid != null && integralAccEnabled) {
                // Each master uid gets a set, so equal accounts appear once per group;
                // mutableMapOf keeps master uids in first-seen order, and the groups are emitted
                // in that order.
                integralAccounts.getOrPut(masterUid.value, ::mutableSetOf).add(acc)
            } else if (acc is RoundaboutAccount.CommonAccount) {
                // An account that is neither grouped nor a CommonAccount matches no branch and is
                // left out of the result.
                otherAccounts.add(acc)
            }
        }
        val children: MutableList<Pair<String, RoundaboutAccount.CommonAccount>> = ArrayList()
        val parents: MutableList<RoundaboutAccount.CommonAccount> = ArrayList()
        val parentNames = otherAccounts.mapTo(mutableListOf()) { it.modernAccount.name }
        /**
         * Keys that are not the name of a listed common account are dropped, so a child whose
         * parent is absent lands in the parents list.
         */
        val filteredChildren = params.children
            .filterKeys { name -> parentNames.contains(name) }
            .toList()
        otherAccounts.forEach { acc ->
            val parentName = if (acc.modernAccount.isChild) {
                // Only accounts marked as children are looked up; the first entry whose uid list
                // contains this uid gives the parent name.
                findKeyByUid(filteredChildren, acc.modernAccount.uid)
            } else {
                null
            }
            if (parentName == null) {
                parents.add(acc)
            } else {
                children.add(Pair(parentName, acc))
            }
        }
        val result: MutableList<RoundaboutAccount> = ArrayList()
        for (value in integralAccounts.values) {
            result.addAll(value.sortedWith(accountsComparator))
        }
        // Each parent is followed by its own children
        parents.sortedWith(accountsComparator).forEach { parent ->
            result.add(parent)
            // Children are matched by parent name, so if two parents share a name, each is
            // followed by the children of both.
            val childAccountsOfCurrentParent =
                children.filter { ch -> ch.first == parent.modernAccount.name }.map { it.second }
            result.addAll(childAccountsOfCurrentParent.sortedWith(accountsComparator))
        }

        return result
    }

    private fun findKeyByUid(
        list: List<Pair<String, List<Uid>>>,
        uid: Uid
    ): String? {
        for ((key, value) in list) {
            if (value.contains(uid)) {
                return key
            }
        }
        return null
    }

    internal companion object {
        private val accountsComparator = AccountsComparator()
    }

    /**
     * Dispatches on the pair of concrete types. The member-then-common case flips the sign of
     * compareCommonWithMember so that compare(a, b) and compare(b, a) stay opposite. Any pair no
     * branch matches puts the CommonAccount first: a common o1 against a non-common o2 gives
     * false.compareTo(true) = -1.
     */
    class AccountsComparator : Comparator<RoundaboutAccount> {
        private val commonAccountsComparator = CommonAccountsComparator()
        private val memberAccountsComparator = MemberAccountsComparator()

        override fun compare(o1: RoundaboutAccount, o2: RoundaboutAccount): Int {
            return when {
                o1 is RoundaboutAccount.CommonAccount && o2 is RoundaboutAccount.CommonAccount -> {
                    commonAccountsComparator.compare(o1, o2)
                }

                o1 is RoundaboutAccount.MemberAccount && o2 is RoundaboutAccount.MemberAccount -> {
                    memberAccountsComparator.compare(o1, o2)
                }

                o1 is RoundaboutAccount.CommonAccount && o2 is RoundaboutAccount.MemberAccount -> {
                    compareCommonWithMember(o1, o2)
                }

                o1 is RoundaboutAccount.MemberAccount && o2 is RoundaboutAccount.CommonAccount -> {
                    compareCommonWithMember(o2, o1) * -1
                }

                else -> (o2 is RoundaboutAccount.CommonAccount).compareTo(o1 is RoundaboutAccount.CommonAccount)
            }
        }

        /**
         * A negative result means the common account goes first. Keys are compared
         * member-to-common, so the larger value ranks earlier: 3 badges on the common and 1 on the
         * member give 1.compareTo(3) = -1. Portal status ranks first the same way. Ties fall to
         * public name, then display login, lowercased and ascending, with null before any text.
         */
        private fun compareCommonWithMember(
            commonAccount: RoundaboutAccount.CommonAccount,
            memberAccount: RoundaboutAccount.MemberAccount
        ): Int {
            var result = memberAccount.badges.size.compareTo(commonAccount.badges.size)
            if (result != 0) {
                return result
            }
            result = (memberAccount.accountType == AccountType.PORTAL)
                .compareTo(commonAccount.modernAccount.isPortal)
            if (result != 0) {
                return result
            }
            result = compareValues(
                commonAccount.modernAccount.publicName?.lowercase(),
                memberAccount.publicName?.lowercase()
            )
            if (result != 0) {
                return result
            }
            result = compareValues(
                commonAccount.modernAccount.displayLogin?.lowercase(),
                memberAccount.displayLogin?.lowercase()
            )
            return result
        }
    }

    class CommonAccountsComparator : Comparator<RoundaboutAccount.CommonAccount> {
        override fun compare(o1: RoundaboutAccount.CommonAccount, o2: RoundaboutAccount.CommonAccount): Int {
            // Keys in order: more badges first, authorized first, portal first, then
            // non-team-members before team members (o1 true against o2 false gives 1). After that
            // come display name, secondary display name and display login, lowercased and
            // ascending, with nulls first.
            var result = o2.badges.size.compareTo(o1.badges.size)
            if (result != 0) {
                return result
            }
            result = o2.modernAccount.isAuthorized.compareTo(o1.modernAccount.isAuthorized)
            if (result != 0) return result
            result = o2.modernAccount.isPortal.compareTo(o1.modernAccount.isPortal)
            if (result != 0) return result
            result = (o1.modernAccount.isTeamMember).compareTo(o2.modernAccount.isTeamMember)
            if (result != 0) return result
            result = o1.modernAccount.displayName.lowercase().compareTo(o2.modernAccount.displayName.lowercase())
            if (result != 0) return result
            result = compareValues(
                o1.modernAccount.secondaryDisplayName?.lowercase(),
                o2.modernAccount.secondaryDisplayName?.lowercase()
            )
            if (result != 0) return result
            result = compareValues(o1.modernAccount.displayLogin?.lowercase(), o2.modernAccount.displayLogin?.lowercase())
            return result
        }
    }

    class MemberAccountsComparator : Comparator<RoundaboutAccount.MemberAccount> {
        override fun compare(o1: RoundaboutAccount.MemberAccount, o2: RoundaboutAccount.MemberAccount): Int {
            // Keys in order: more badges first, portal type first, then public name and display
            // login, case-insensitive and ascending, with nulls first.
            var result = o2.badges.size.compareTo(o1.badges.size)
            if (result != 0) {
                return result
            }
            result = (o2.accountType == AccountType.PORTAL)
                .compareTo(o1.accountType == AccountType.PORTAL)
            if (result != 0) {
                return result
            }
            result = compareValues(o1.publicName?.lowercase(), o2.publicName?.lowercase())
            if (result != 0) {
                return result
            }
            result = compareValues(o1.displayLogin?.lowercase(), o2.displayLogin?.lowercase())
            return result
        }
    }
}
