/*
 * Turns a roundabout login state into the rows handed to the roundabout adapter. process runs on
 * the main dispatcher and calls transform, which does the mapping on the default dispatcher and
 * returns the list. process then passes that list to the adapter's l. Each account becomes one
 * item, phonish, default or child, and an AddNew entry is always appended last.
 */
package com.yandex.passport.internal.ui.login.roundabout

import com.dorvivex.darkside.service.KAssert
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.ui.login.model.RoundaboutAccount
import com.yandex.passport.internal.ui.login.roundabout.items.AccountVariant
import com.yandex.passport.internal.ui.login.roundabout.items.RoundaboutItem
import com.yandex.passport.internal.ui.login.roundabout.items.SocialProvider
import kotlinx.coroutines.withContext

internal class RoundaboutAccountProcessing(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adapter: RoundaboutAdapter
) {

    /**
     * Copies the display fields from the master account. The Plus badge is set only when the
     * account has Plus and the account-list properties allow showing it. Social accounts map their
     * configuration to a provider, so SOCIAL_GOOGLE gives SocialProvider.GOOGLE.
     */
    private fun buildDefaultAccount(
        account: MasterAccount,
        roundabout: LoginUiState.Roundabout,
    ): RoundaboutItem.DefaultAccount {
        return RoundaboutItem.DefaultAccount(
            account = account,
            primaryDisplayName = account.primaryDisplayName,
            secondaryDisplayName = account.secondaryDisplayName,
            displayLogin = account.displayLogin,
            avatarUrl = account.avatarUrl,
            hasPlus = account.hasPlus && roundabout.loginProperties.visualProperties.accountListProperties.showPlus,
            variant = when (account.accountType) {
                PassportAccountType.SOCIAL -> AccountVariant.Social(
                    when (account.socialConfiguration) {
                        PassportSocialConfiguration.SOCIAL_VKONTAKTE -> SocialProvider.VKONTAKTE
                        PassportSocialConfiguration.SOCIAL_FACEBOOK -> SocialProvider.FACEBOOK
                        PassportSocialConfiguration.SOCIAL_TWITTER -> SocialProvider.TWITTER
                        PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI -> SocialProvider.ODNOKLASSNIKI
                        PassportSocialConfiguration.SOCIAL_MAILRU -> SocialProvider.MAILRU
                        PassportSocialConfiguration.SOCIAL_GOOGLE -> SocialProvider.GOOGLE
                        else -> {
                            if (KAssert.g()) {
                                KAssert.d("Unsupported social ${account.socialConfiguration}")
                            }
                            // A configuration not listed above falls back to FACEBOOK, so an
                            // unknown provider still yields a social item.
                            SocialProvider.FACEBOOK
                        }
                    }
                )
                // Child accounts get the Child variant, and every other non-social type gets None.
                PassportAccountType.CHILDISH -> AccountVariant.Child
                else -> AccountVariant.None
            },
            deleteMessageOverride = roundabout.loginProperties.visualProperties.deleteMessageOverride,
        )
    }

    /**
     * The mapping runs on the default dispatcher, away from the main thread. Items keep the order
     * of roundabout.accounts with AddNew added at the end, so three accounts give four items and
     * an empty list gives only AddNew.
     */
    private suspend fun transform(roundabout: LoginUiState.Roundabout): List<Any> =
        withContext(coroutineDispatchers.default) {
            roundabout.accounts.map {
                when (it) {
                    is RoundaboutAccount.CommonAccount -> {
                        // Phonish accounts skip buildDefaultAccount and carry only the account,
                        // its phone number and the delete-message override.
                        if (it.masterAccount.isPhonish) {
                            RoundaboutItem.Phonish(it.masterAccount, it.masterAccount.phoneNumber, roundabout.loginProperties.visualProperties.deleteMessageOverride)
                        } else {
                            buildDefaultAccount(it.masterAccount, roundabout)
                        }
                    }
                    is RoundaboutAccount.ChildAccount -> RoundaboutItem.ChildInfoAccount(
                        account = it,
                        item = roundabout.loginProperties,
                        primaryDisplayName = it.primaryDisplayName,
                        displayLogin = it.displayLogin,
                        avatarUrl = it.avatarUrl,
                        hasPlus = it.hasPlus && roundabout.loginProperties.visualProperties.accountListProperties.showPlus,
                    )
                }
            }.plus(RoundaboutItem.AddNew)
        }

    suspend fun process(roundabout: LoginUiState.Roundabout): Unit =
        withContext(coroutineDispatchers.main) {
            // transform switches to the default dispatcher for the mapping and returns here, so
            // the adapter receives the finished list on the main dispatcher.
            adapter.l(transform(roundabout))
        }

}
