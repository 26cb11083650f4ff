package com.yandex.passport.internal.ui.bouncer.model.middleware

import android.text.TextUtils
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase
import com.yandex.passport.internal.badges.selectBadges
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import com.yandex.passport.internal.ui.common.hasPlus
import com.yandex.passport.internal.usecase.GetNotLoggedInMembersUseCase
import com.yandex.passport.internal.usecase.ui.GetChildrenInfoUseCase
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class LoadAccountsMiddleware(
    private val loadAccountsUseCase: LoadAccountsUseCase,
    private val getChildrenInfoUseCase: GetChildrenInfoUseCase,
    private val getAllowedBadgesUseCase: GetAllowedBadgesUseCase,
    private val getBadgesForAccountUseCase: GetBadgesForAccountUseCase,
    private val getNotLoggedInMembersUseCase: GetNotLoggedInMembersUseCase,
    private val flagRepository: FlagRepository
) : Middleware<BouncerAction> {
    /**
     * When the filter includes PHONISH it comes back unchanged. Otherwise LITE is always added and
     * SOCIAL follows the social-auth flag, even if the caller excluded it.
     */
    private fun applySocialAuthFilter(filter: Filter, isSocialAuthorizationEnabled: Boolean): Filter {
        return Filter.Builder().setFrom(filter).apply {
            if (!includes(PassportAccountType.PHONISH)) {
                setIncluded(PassportAccountType.SOCIAL, isSocialAuthorizationEnabled)
                include(PassportAccountType.LITE)
            }
        }.build()
    }

    private suspend fun loadLoginParameters(action: BouncerAction.LoadAccounts): BouncerParameters {
        val loginProperties = action.loginProperties
        val filter = loginProperties.filter
        val filterWithSocialAuth = applySocialAuthFilter(
            filter = filter,
            isSocialAuthorizationEnabled = loginProperties.authProperties.isSocialAuthorizationEnabled
        )
        val result = loadAccountsUseCase.execute(LoadAccountsUseCase.Params(filterWithSocialAuth))
        val selectedAccount = findSelectedAccount(result.snapshot, loginProperties)
        // Fetched once and reused for every account and member, so badge filtering stays the same
        // across the list.
        val allowedBadges = getAllowedBadgesUseCase.execute(Unit)

        val regularAccounts = mutableListOf<RoundaboutAccount>()
        val children = mutableMapOf<Uid, List<Child>>()
        result.accounts.forEach { account ->
            val badges = fetchAllowedBadges(allowedBadges, result.snapshot, account)
            regularAccounts.add(RoundaboutAccount.CommonAccount(account, badges))
            // Children are looked up only for non-child accounts. A failed lookup leaves no map
            // entry, so that account just shows no children and loading goes on.
            if (!account.isChild) {
                val childrenResult = getChildrenInfoUseCase.execute(
                    GetChildrenInfoUseCase.Params(account.commonUid, account.uid.environment, filterWithSocialAuth)
                )
                if (childrenResult.isSuccess) {
                    children[account.commonUid] = childrenResult.getOrThrow()
                }
            }
        }
        // The last logged account comes from bindPhoneProperties. It is null when those properties
        // are absent or the uid is not in the snapshot.
        val lastLoginUid = loginProperties.bindPhoneProperties?.uid
        val lastLoggedAccount = lastLoginUid?.let { result.snapshot.findByUid(passportUidToUid(it)) }

        // Members are added after all regular accounts, and only when the flag is on.
        if (flagRepository.get(PassportFlags.notLoggedInMembersEnabled)) {
            // Accounts with no masterUid add nothing here.
            val masterAccounts = result.accounts.mapNotNull { it.masterUid }
            val notLoggedInMembers = getNotLoggedInMembersUseCase.execute(
                GetNotLoggedInMembersUseCase.Params(
                    filter = filterWithSocialAuth,
                    masterAccounts = masterAccounts,
                    filterForMasterAccount = result.accounts.map { it.uid },
                    accountsSnapshot = result.snapshot,
                )
            )
            notLoggedInMembers.forEach { member ->
                regularAccounts.add(
                    RoundaboutAccount.MemberAccount(
                        member.uid,
                        member.masterUid,
                        member.displayName,
                        member.avatarUrl,
                        member.phoneNumber,
                        member.stash,
                        member.accountType,
                        member.hasPlus(),
                        selectBadges(allowedBadges, member.badges),
                    )
                )
            }
        }
        return BouncerParameters(
            properties = loginProperties,
            regularAccounts = regularAccounts,
            children = children,
            selectedAccount = selectedAccount,
            lastLoggedAccount = lastLoggedAccount,
            hasLoginHint = loginProperties.hasLoginHint(selectedAccount)
        )
    }

    private fun findSelectedAccount(snapshot: AccountsSnapshot, loginProperties: LoginProperties): ModernAccount? {
        // A set selectedUid wins over loginHint. If that uid is not in the snapshot, the result is
        // null and the hint is never tried.
        return if (loginProperties.selectedUid != null) {
            snapshot.findByUid(passportUidToUid(loginProperties.selectedUid))
        } else if (loginProperties.loginHint != null) {
            snapshot.findByName(loginProperties.loginHint)
        } else null
    }

    private fun LoginProperties.hasLoginHint(selectedAccount: ModernAccount?): Boolean {
        // A non-empty hint counts even when it matched no account. A selectedUid counts only when
        // it resolved to an account.
        return (selectedUid != null && selectedAccount != null) ||
                !TextUtils.isEmpty(loginHint)
    }

    private suspend fun fetchAllowedBadges(
        allowedBadges: List<String>,
        snapshot: AccountsSnapshot,
        account: ModernAccount,
    ): List<String> {
        // An empty allowed list skips the per-account call. An account with no snapshot row also
        // gets no badges.
        if (allowedBadges.isEmpty()) return emptyList()
        val userInfo = snapshot.findRowByAccount(account.androidAccount)?.userInfo ?: return emptyList()
        return getBadgesForAccountUseCase.execute(GetBadgesForAccountUseCase.Params(userInfo, allowedBadges))
    }

    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction.SortAccounts> {
        // Other action types are dropped. Each LoadAccounts gives exactly one SortAccounts, in
        // arrival order.
        return actions.filterIsInstance<BouncerAction.LoadAccounts>()
            .map {
                val bouncerParameters = loadLoginParameters(it)
                BouncerAction.SortAccounts(bouncerParameters)
            }
    }
}
