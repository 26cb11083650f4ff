/*
 * Turns each LoadAccounts action into a SortAccounts action that carries BouncerParameters for the
 * account chooser. Each load widens the login filter with LITE and loads accounts once. Every
 * relevant account then gets its allowed badges and, unless it is a child, its children's uids
 * keyed by account name. When the showNotLoggedInMembers flag is on, not-logged-in members are
 * appended after the regular accounts, without badges. The selected and last-logged accounts are
 * both looked up in the snapshot returned by that same load.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import android.text.TextUtils
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import com.yandex.passport.internal.usecase.GetNotLoggedInMembersUseCase
import com.yandex.passport.internal.usecase.ui.GetChildrenInfoUseCase
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import java.util.EnumSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class LoadAccountsMiddleware(
    private val loadAccountsUseCase: LoadAccountsUseCase,
    private val getChildrenInfoUseCase: GetChildrenInfoUseCase,
    private val getAllowedBadgesUseCase: GetAllowedBadgesUseCase,
    private val getBadgesForAccountUseCase: GetBadgesForAccountUseCase,
    private val getNotLoggedInMembersUseCase: GetNotLoggedInMembersUseCase,
    private val flagRepository: FlagRepository
) : Middleware<BouncerAction> {
    /**
     * When the filter asks for PHONISH accounts it comes back unchanged. Otherwise LITE accounts
     * are offered too.
     */
    private fun applyLiteFilter(filter: Filter): Filter {
        // A null accountTypes set returns the filter as is, so no LITE is added. For example,
        // {PORTAL} becomes {PORTAL, LITE}, while {PORTAL, PHONISH} stays unchanged.
        val accountTypes = filter.accountTypes ?: return filter
        if (accountTypes.contains(PassportAccountType.PHONISH)) return filter
        // The set is copied before the add, so the incoming filter's own set is left unchanged.
        return filter.copy(accountTypes = EnumSet.copyOf(accountTypes).apply { add(PassportAccountType.LITE) })
    }

    private suspend fun loadLoginParameters(action: BouncerAction.LoadAccounts): BouncerParameters {
        val loginProperties = action.loginProperties
        // This widened filter is reused for the account load, the children lookups and the member
        // lookup, so all three see LITE accounts.
        val filter = applyLiteFilter(loginProperties.filter)
        val result = loadAccountsUseCase.execute(LoadAccountsUseCase.Params(filter))
        val snapshot = result.accountsSnapshot
        // The result is kept as a list because it is walked three times: for badges and children,
        // for master uids and for logged-in uids.
        val accounts = result.relevantAccounts.toList()
        val selectedAccount = findSelectedAccount(snapshot, loginProperties)
        // Allowed badges are fetched once per load and shared by every account in the loop below.
        val allowedBadges = getAllowedBadgesUseCase.execute(Unit)

        val regularAccounts = mutableListOf<RoundaboutAccount>()
        // The key is the parent's account name, and the value holds its children's uids.
        val children = mutableMapOf<String, List<Uid>>()
        accounts.forEach { account ->
            val badges = fetchAllowedBadges(allowedBadges, account)
            regularAccounts.add(RoundaboutAccount.CommonAccount(account, badges))
            // Child accounts are not asked for children of their own.
            if (!account.isChild) {
                val childrenResult = getChildrenInfoUseCase.execute(
                    GetChildrenInfoUseCase.Params(account.name, account.uid.environment, filter)
                )
                // A failed lookup adds no entry for that account rather than an empty list.
                childrenResult.getOrNull()?.let { children[account.name] = it }
            }
        }
        // This is null when there are no bind-phone properties, or when their uid is not in the
        // snapshot.
        val lastLoginUid = loginProperties.bindPhoneProperties?.uid
        val lastLoggedAccount = lastLoginUid?.let { snapshot.findByUid(it.passportUidToUid()) }

        if (flagRepository[PassportFlags.showNotLoggedInMembers]) {
            // Accounts with no master uid add nothing here.
            val masterUids = accounts.mapNotNull { it.masterAccountUid() }
            // Uids that are already logged in are passed along with the master uids.
            val notLoggedInMembers = getNotLoggedInMembersUseCase.filterNotLoggedInMembers(
                GetNotLoggedInMembersUseCase.Params(
                    filter = filter,
                    masterUids = masterUids,
                    loggedInUids = accounts.map { it.uid },
                    accountsSnapshot = snapshot,
                )
            )
            // Members are added after every regular account, in the order the use case returns
            // them. Their login is reused as the phone number and becomes an empty string when it
            // is null.
            notLoggedInMembers.forEach { member ->
                regularAccounts.add(
                    RoundaboutAccount.MemberAccount(
                        uid = member.uid,
                        masterUid = member.masterUid,
                        displayLogin = member.login,
                        publicName = member.displayName,
                        phoneNumber = member.login.orEmpty(),
                        avatarUrl = member.avatarUrl,
                        accountType = member.accountType,
                        hasPlus = member.hasPlus,
                        badges = emptyList(),
                    )
                )
            }
        }
        // At this point regularAccounts still holds common accounts first and members after them.
        // Ordering is left to whatever handles the SortAccounts action.
        return BouncerParameters(
            properties = loginProperties,
            regularAccounts = regularAccounts,
            selectedAccount = selectedAccount,
            lastLoggedAccount = lastLoggedAccount,
            hasLoginHint = loginProperties.hasLoginHint(selectedAccount),
            children = children,
        )
    }

    private fun findSelectedAccount(snapshot: AccountsSnapshot, loginProperties: LoginProperties): ModernAccount? {
        // A set uid wins over loginHint. If that uid is not in the snapshot, the result is null
        // and the hint is never tried.
        val uid = loginProperties.uid
        val loginHint = loginProperties.loginHint
        return if (uid != null) {
            snapshot.findByUid(uid.passportUidToUid())
        } else if (loginHint != null) {
            snapshot.findByName(loginHint)
        } else null
    }

    private fun LoginProperties.hasLoginHint(selectedAccount: ModernAccount?): Boolean {
        // A non-empty hint counts even when it matched no account. A uid counts only when it
        // resolved to an account.
        return (uid != null && selectedAccount != null) ||
                !TextUtils.isEmpty(loginHint)
    }

    private suspend fun fetchAllowedBadges(
        allowedBadges: List<Badge>,
        account: ModernAccount,
    ): List<Badge> {
        // An empty allowed list skips the per-account call.
        if (allowedBadges.isEmpty()) return emptyList()
        val rawUserInfo = account.accountInfoBody ?: return emptyList()
        return getBadgesForAccountUseCase.execute(GetBadgesForAccountUseCase.Params(rawUserInfo, allowedBadges))
    }

    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        // Actions other than LoadAccounts are dropped from this middleware's output.
        return actions.filterIsInstance<BouncerAction.LoadAccounts>()
            .map {
                // The suspending load runs inside map, so each LoadAccounts is processed fully
                // before the next one is taken.
                val bouncerParameters = loadLoginParameters(it)
                BouncerAction.SortAccounts(bouncerParameters)
            }
    }
}
