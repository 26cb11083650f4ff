/*
 * Orders accounts for a picker so that each sorted common account is followed by its children.
 * doExecute sends each common account into the parent list, or into a map of resolved children
 * keyed by (children key, uid) when its master account is a child matching an entry of
 * params.children. buildSortedAccounts then walks the sorted parents and looks up each parent's
 * children in params.children, swapping in the resolved common account where one exists.
 * AccountsComparator orders both levels.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.UseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import java.util.Locale

internal class AccountSortUseCase(
    coroutineDispatchers: CoroutineDispatchers
): UseCase<AccountSortUseCase.Params, List<RoundaboutAccount>>(coroutineDispatchers.getDefault()) {
    /**
     * children maps a parent's children key to its child accounts; the key is matched against
     * getChildrenKey() of each parent's master account.
     */
    data class Params(
        val accounts: List<RoundaboutAccount>,
        val children: Map<String, List<RoundaboutAccount.ChildAccount>>
    )

    /**
     * Every entry of every children list is checked, so a child master listed under two parents is
     * stored once per parent key; only when no entry has its uid does the account fall back to the
     * parent list.
     */
    private fun distributeChildAccount(
        children: Map<String, List<RoundaboutAccount.ChildAccount>>,
        account: RoundaboutAccount.CommonAccount,
        resultChildren: HashMap<Pair<String, Long>, RoundaboutAccount.CommonAccount>,
        portal: MutableList<RoundaboutAccount.CommonAccount>,
        notPortal: MutableList<RoundaboutAccount.CommonAccount>
    ) {
        var shouldDistributeParentAccount = true
        children.toList().forEach { (parentUid, childAccountsForParent) ->
            childAccountsForParent.forEach { childAccount ->
                if (childAccount.getUid().value == account.getMasterAccount().getUid().getValue()) {
                    // The key pairs the parent's children key with the uid, the same pair
                    // buildSortedAccounts builds to look it up.
                    resultChildren[Pair(parentUid, account.getMasterAccount().getUid().getValue())] =
                        RoundaboutAccount.CommonAccount(
                            account.getMasterAccount(),
                            account.getItems()
                        )
                    shouldDistributeParentAccount = false
                }
            }
        }
        if (shouldDistributeParentAccount) {
            distributeCommonAccount(account, portal, notPortal)
        }
    }

    private fun distributeCommonAccount(
        account: RoundaboutAccount.CommonAccount,
        portal: MutableList<RoundaboutAccount.CommonAccount>,
        notPortal: MutableList<RoundaboutAccount.CommonAccount>
    ) {
        if (account.getMasterAccount().isPortal()) {
            portal += RoundaboutAccount.CommonAccount(
                account.getMasterAccount(),
                account.getItems()
            )
        } else {
            notPortal += RoundaboutAccount.CommonAccount(
                account.getMasterAccount(),
                account.getItems()
            )
        }
    }

    private fun buildSortedAccounts(
        parentList: List<RoundaboutAccount.CommonAccount>,
        resolvedChildren: HashMap<Pair<String, Long>, RoundaboutAccount.CommonAccount>,
        children: Map<String, List<RoundaboutAccount.ChildAccount>>
    ): List<RoundaboutAccount> {
        // Example: parents [A, B], children {A's key: [c1, c2]}, and c2's uid resolved to common
        // account C give A, C, c1, B, since C is common and goes before c1.
        return mutableListOf<RoundaboutAccount>().apply {
            parentList.forEach { parent ->
                add(parent)
                val masterAccount = parent.getMasterAccount()
                val childList: MutableList<RoundaboutAccount> = mutableListOf()
                // Parents with no entry under their children key are followed by nothing; entries
                // without a resolved common account are kept as the plain child.
                children[masterAccount.getChildrenKey()]?.let { childrenForUser ->
                    childrenForUser.forEach { child ->
                        val resolvedAccount = resolvedChildren[Pair(masterAccount.getChildrenKey(), child.getUid().value)]
                        if (resolvedAccount != null) {
                            childList.add(resolvedAccount)
                        } else {
                            childList.add(child)
                        }
                    }
                }
                childList.sortWith(accountsComparator)
                addAll(childList)
            }
        }
    }

    override suspend fun doExecute(params: Params): List<RoundaboutAccount> {
        // portal and non-portal accounts share one list; the comparator orders them
        val accounts: MutableList<RoundaboutAccount.CommonAccount> = mutableListOf()
        val resolvedChildren = HashMap<Pair<String, Long>, RoundaboutAccount.CommonAccount>()
        val parentUids = params.children.toMap()

        // Only CommonAccount entries are handled; any other kind in params.accounts is dropped,
        // and child accounts reach the output only through params.children.
        params.accounts.forEach { account ->
            when (account) {
                is RoundaboutAccount.CommonAccount -> {
                    if (account.getMasterAccount().isChild()) {
                        distributeChildAccount(params.children, account, resolvedChildren, accounts, accounts)
                    } else {
                        distributeCommonAccount(account, accounts, accounts)
                    }
                }
            }
        }
        // Parents must be sorted before buildSortedAccounts, which keeps their order and only
        // sorts within each child group.
        accounts.sortWith(accountsComparator)
        return buildSortedAccounts(accounts, resolvedChildren, parentUids)
    }

    companion object {
        private val accountsComparator = AccountsComparator()
    }

    class AccountsComparator : Comparator<RoundaboutAccount> {
        private val commonComparator = CommonAccountsComparator()
        private val childComparator = ChildAccountsComparator()

        /**
         * Same-kind pairs go to the matching comparator; a mixed pair compares the two flags
         * reversed, so a CommonAccount yields -1 against a ChildAccount.
         */
        override fun compare(a1: RoundaboutAccount, a2: RoundaboutAccount): Int {
            return when {
                a1 is RoundaboutAccount.CommonAccount && a2 is RoundaboutAccount.CommonAccount -> commonComparator.compare(
                    a1,
                    a2
                )
                a1 is RoundaboutAccount.ChildAccount && a2 is RoundaboutAccount.ChildAccount -> childComparator.compare(
                    a1,
                    a2
                )
                else -> compareValues(a2 is RoundaboutAccount.CommonAccount, a1 is RoundaboutAccount.CommonAccount) /* common accounts go first */
            }
        }
    }

    class CommonAccountsComparator : Comparator<RoundaboutAccount.CommonAccount> {
        override fun compare(a1: RoundaboutAccount.CommonAccount, a2: RoundaboutAccount.CommonAccount): Int {
            // Each key returns at the first difference: more items, then higher sort weight, then
            // portal before non-portal, then ascending sort category and lowercase display,
            // secondary and alternative names. For example, 3 items against 1 gives
            // compareValues(1, 3) = -1, so the 3-item account comes first.
            compareValues(a2.getItems().count(), a1.getItems().count()) // DESC order
                .takeUnless { it == 0 }?.let { return it }
            compareValues(a2.getMasterAccount().getSortWeight(), a1.getMasterAccount().getSortWeight()) // DESC order
                .takeUnless { it == 0 }?.let { return it }
            compareValues(a2.getMasterAccount().isPortal(), a1.getMasterAccount().isPortal()) // DESC order
                .takeUnless { it == 0 }?.let { return it }
            compareValues(a1.getMasterAccount().getSortCategory(), a2.getMasterAccount().getSortCategory())
                .takeUnless { it == 0 }?.let { return it }
            compareValues(a1.getMasterAccount().getDisplayName().lowercase(Locale.ROOT), a2.getMasterAccount().getDisplayName().lowercase(Locale.ROOT))
                .takeUnless { it == 0 }?.let { return it }
            // The secondary and alternative names may be null; compareValues puts null before any
            // string.
            compareValues(a1.getMasterAccount().getSecondaryDisplayName()?.lowercase(Locale.ROOT), a2.getMasterAccount().getSecondaryDisplayName()?.lowercase(Locale.ROOT))
                .takeUnless { it == 0 }?.let { return it }
            compareValues(a1.getMasterAccount().getAlternativeName()?.lowercase(Locale.ROOT), a2.getMasterAccount().getAlternativeName()?.lowercase(Locale.ROOT))
                .takeUnless { it == 0 }?.let { return it }
            return 0
        }
    }

    class ChildAccountsComparator : Comparator<RoundaboutAccount.ChildAccount> {
        override fun compare(a1: RoundaboutAccount.ChildAccount, a2: RoundaboutAccount.ChildAccount): Int {
            // Children order by sort weight descending, then by lowercase display name and
            // secondary name ascending; 0 means fully tied, and sortWith keeps tied elements in
            // their given order.
            compareValues(a2.getSortWeight(), a1.getSortWeight()) // DESC order
                .takeUnless { it == 0 }?.let { return it }
            compareValues(a1.getDisplayName().lowercase(Locale.ROOT), a2.getDisplayName().lowercase(Locale.ROOT))
                .takeUnless { it == 0 }?.let { return it }
            compareValues(a1.getSecondaryDisplayName().lowercase(Locale.ROOT), a2.getSecondaryDisplayName().lowercase(Locale.ROOT))
                .takeUnless { it == 0 }?.let { return it }
            return 0
        }
    }
}
