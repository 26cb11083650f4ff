package com.yandex.passport.internal.ui.domik.selector

import com.yandex.passport.internal.account.MasterAccount
import java.util.Comparator

/**
 * Comparator for sorting accounts. Preferred accounts go first. Within each group, accounts of type 1 go first
 * and accounts of type 10 go last.
 */
class MasterAccountsComparator : Comparator<MasterAccount> {
    override fun compare(first: MasterAccount, second: MasterAccount): Int {
        // Preferred accounts always sort before non-preferred ones, whatever their type.
        return if (first.isPreferred == second.isPreferred) {
            val liteL = first.primaryAliasType == 10
            val liteR = second.primaryAliasType == 10
            val orionL = first.primaryAliasType == 1
            val orionR = second.primaryAliasType == 1
            // Within a group the order is type 1, then any other type, then type 10. For example,
            // types [10, 5, 1] sort to [1, 5, 10]. Collections.sort is stable, so equal accounts
            // keep their loaded order.
            if (liteL && liteR) 0
            else if (orionL && orionR) 0
            else if (orionL) -1
            else if (orionR) 1
            else if (liteL) 1
            else if (liteR) -1
            else 0
        } else {
            if (first.isPreferred) -1 else 1
        }
    }
}
