/*
 * Turns a bouncer roundabout state into the ordered list of items the account-picker adapter
 * shows, then reports and binds that list. processRoundabout is the entry point: it builds items
 * on the IO dispatcher, then reports and binds them on the immediate UI dispatcher. Each account
 * becomes one item, with its variant taken from account type, email and social provider, and with
 * its grouping position from neighbouring master uids. An AddNew item always follows the accounts,
 * and a CreateProfile item is appended only when master accounts exist and two feature flags are
 * on.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.logger.KAssert
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.entities.AccountType
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.model.BouncerMasterAccount
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.DisplayState
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountVariant
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItem
import com.yandex.passport.internal.ui.bouncer.roundabout.items.SocialProvider
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state; every call recomputes items from the given state, reading flags from
 * flagRepository each time.
 */
internal class RoundaboutAccountProcessing(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adapter: RoundaboutAdapter,
    private val reporter: BouncerReporter,
    private val flagRepository: FlagRepository,
) {
    /**
     * Collects the accounts that can anchor a new profile, keeping input order; the result decides
     * whether the CreateProfile item appears.
     */
    private fun toMasterAccounts(accounts: List<RoundaboutAccount>): List<BouncerMasterAccount> {
        return accounts.mapNotNull {
            when (it) {
                is RoundaboutAccount.CommonAccount -> {
                    val login = it.modernAccount.login
                    val uid = (it as? RoundaboutAccount.CommonAccount)?.masterUid
                    // Common accounts without a login or a master uid are dropped, so the result
                    // can be empty even when accounts exist.
                    if (login == null || uid == null) return@mapNotNull null
                    BouncerMasterAccount(uid, login)
                }
                is RoundaboutAccount.MemberAccount ->
                    BouncerMasterAccount(it.masterUid, it.phoneNumber)
            }

        }.toList()
    }

    private fun getDisplayState(
        item: RoundaboutAccount,
        all: List<RoundaboutAccount>,
        position: Int
    ): DisplayState {
        // With the master-accounts flag off, every item is Simple and no grouping is shown.
        if (!flagRepository.getFlagValue(PassportFlags.MASTER_ACCOUNTS_ENABLED)) return DisplayState.Simple
        val uid = item.masterUid ?: return DisplayState.Simple
        val prevUid = all.getOrNull(position - 1)?.masterUid
        val nextUid = all.getOrNull(position + 1)?.masterUid

        // Only adjacent entries with the same non-null master uid form a group. Example with
        // master uids [A, A, A, B, null]: positions 0, 1 and 2 give FirstInGroup, MidInGroup and
        // LastInGroup; position 3 gives Simple because neither neighbour is B; position 4 gives
        // Simple at the earlier uid check. The list ends count as non-matching through getOrNull.
        if (prevUid != uid && nextUid != uid) return DisplayState.Simple
        if (prevUid != uid) return DisplayState.FirstInGroup
        if (nextUid != uid) return DisplayState.LastInGroup
        return DisplayState.MidInGroup
    }

    private fun getSocialConfiguration(modernAccount: ModernAccount): PassportSocialConfiguration? {
        return modernAccount.socialProviderCode?.let { SocialConfiguration.fromProviderCode(it) }
    }

    private fun getAccountVariant(modernAccount: ModernAccount): AccountVariant {
        // The email-suffix check runs before the account type, so a matching email overrides any
        // type, social included.
        if (modernAccount.email?.endsWith("@corp.example") == true) return AccountVariant.YandexTeam
        return when (modernAccount.passportAccountType) {
            PassportAccountType.PORTAL -> {
                // A PORTAL account type whose isPortal is false is shown as Federatish rather than
                // Portal.
                if (modernAccount.isPortal) {
                    AccountVariant.Portal
                } else {
                    AccountVariant.Federatish
                }
            }
            PassportAccountType.LITE -> AccountVariant.Lite
            PassportAccountType.SOCIAL -> {
                // A missing configuration is reported the same way as an unsupported one
                val provider = when (getSocialConfiguration(modernAccount)) {
                    PassportSocialConfiguration.SOCIAL_VKONTAKTE -> SocialProvider.VKONTAKTE
                    PassportSocialConfiguration.SOCIAL_FACEBOOK -> SocialProvider.FACEBOOK
                    PassportSocialConfiguration.SOCIAL_TWITTER -> SocialProvider.TWITTER
                    PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI -> SocialProvider.ODNOKLASSNIKI
                    PassportSocialConfiguration.SOCIAL_MAILRU -> SocialProvider.MAILRU
                    PassportSocialConfiguration.SOCIAL_GOOGLE -> SocialProvider.GOOGLE
                    PassportSocialConfiguration.SOCIAL_ESIA -> SocialProvider.ESIA
                    PassportSocialConfiguration.SOCIAL_TV_1001 -> SocialProvider.TV1001
                    else -> {
                        if (KAssert.isEnabled) {
                            // The configuration is looked up again only to build the assertion
                            // message; the failure fires only when KAssert is enabled.
                            KAssert.fail("Unsupported social ${getSocialConfiguration(modernAccount)}")
                        }
                        null
                    }
                }
                // A missing or unmapped provider falls back to Default instead of a Social
                // variant.
                provider?.let { AccountVariant.Social(it) } ?: AccountVariant.Default
            }
            PassportAccountType.PDD -> AccountVariant.PDD
            PassportAccountType.CHILDISH -> AccountVariant.Child
            else -> AccountVariant.Default
        }
    }

    /**
     * Member accounts carry only an AccountType, so there is no email or social check here;
     * unlisted types become Default.
     */
    private fun getMemberVariant(memberAccount: RoundaboutAccount.MemberAccount): AccountVariant {
        return when (memberAccount.accountType) {
            AccountType.PORTAL -> AccountVariant.Portal
            AccountType.LITE -> AccountVariant.Lite
            AccountType.PDD -> AccountVariant.PDD
            AccountType.CHILDISH -> AccountVariant.Child
            else -> AccountVariant.Default
        }
    }

    private fun createRoundaboutItem(
        roundaboutAccount: RoundaboutAccount,
        allAccounts: List<RoundaboutAccount>,
        i: Int,
        loginProperties: LoginProperties
    ): RoundaboutItem {
        return when (roundaboutAccount) {
            is RoundaboutAccount.CommonAccount -> {
                // Phonish accounts get a reduced item with no variant, badges or display state, so
                // they take no part in group styling.
                if (roundaboutAccount.modernAccount.isPhonish) {
                    RoundaboutItem.Phonish(
                        modernAccount = roundaboutAccount.modernAccount,
                        displayName = roundaboutAccount.modernAccount.phonishDisplayName,
                        theme = loginProperties.visualProperties.theme
                    )
                } else {
                    RoundaboutItem.DefaultAccount(
                        modernAccount = roundaboutAccount.modernAccount,
                        displayName = roundaboutAccount.modernAccount.displayName,
                        subName = roundaboutAccount.modernAccount.subName,
                        login = roundaboutAccount.modernAccount.login,
                        externalAtLogin = roundaboutAccount.modernAccount.email
                            ?: roundaboutAccount.modernAccount.accountName.takeIf { it?.contains("@") == true },
                        avatarUrl = roundaboutAccount.modernAccount.avatarUrl,
                        hasPlus = roundaboutAccount.modernAccount.hasPlus &&
                            loginProperties.visualProperties.plusOptions.showPlus,
                        accountVariant = getAccountVariant(roundaboutAccount.modernAccount),
                        loginType = loginProperties.visualProperties.theme,
                        badges = roundaboutAccount.badges,
                        displayState = getDisplayState(roundaboutAccount, allAccounts, i)
                    )
                }
            }
            is RoundaboutAccount.MemberAccount -> {
                RoundaboutItem.MasterMember(
                    uid = roundaboutAccount.uid,
                    masterUid = roundaboutAccount.masterUid,
                    displayName = roundaboutAccount.displayLogin,
                    publicName = roundaboutAccount.publicName,
                    phoneNumberFormatted = roundaboutAccount.phoneNumber,
                    avatarUrl = roundaboutAccount.avatarUrl,
                    badges = roundaboutAccount.badges,
                    accountVariant = getMemberVariant(roundaboutAccount),
                    hasPlus = roundaboutAccount.hasPlus,
                    displayState = getDisplayState(roundaboutAccount, allAccounts, i)
                )
            }
        }
    }

    /**
     * Keeps input order: all account items in list order, then AddNew, then an optional
     * CreateProfile.
     */
    private suspend fun buildItems(data: BouncerUiState.Roundabout): List<RoundaboutItem> =
        withContext(coroutineDispatchers.io) {
            val masterAccounts = toMasterAccounts(data.roundaboutAccounts)
            // The full list and each index are passed so getDisplayState can compare each item
            // with its neighbours.
            val presentationAccounts = data.roundaboutAccounts.mapIndexed { i, roundaboutAccount ->
                createRoundaboutItem(roundaboutAccount, data.roundaboutAccounts, i, data.loginProperties)
            }
            buildList {
                addAll(presentationAccounts)
                // Both flags must be on and at least one account must have survived
                // toMasterAccounts; the same value also goes to AddNew, so the two items stay
                // consistent.
                val laptopEnabled = !masterAccounts.isEmpty()
                        && flagRepository.getFlagValue(PassportFlags.LAPTOP_ENABLED)
                        && flagRepository.getFlagValue(PassportFlags.MASTER_ACCOUNTS_ENABLED)
                add(
                    RoundaboutItem.AddNew(laptopEnabled)
                )
                if (laptopEnabled) {
                    add(RoundaboutItem.CreateProfile(masterAccounts))
                }
            }
        }

    /**
     * Suspends until the adapter call returns; the reporter sees exactly the list that is then
     * bound, in that order.
     */
    suspend fun processRoundabout(data: BouncerUiState.Roundabout): Unit =
        withContext(coroutineDispatchers.uiImmediate) {
            val items = buildItems(data)
            reporter.reportRoundaboutBind(items)
            adapter.bindAndWait(items)
        }

    private companion object
}
