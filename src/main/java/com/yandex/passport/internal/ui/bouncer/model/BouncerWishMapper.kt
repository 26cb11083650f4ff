package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.mvi.WishMapper
import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter

/**
 * Turns the screen's wishes into the store's actions against the state they arrive in. A wish
 * that needs the login properties or the loaded parameters while the state has none becomes an
 * [BouncerAction.Error].
 */
internal class BouncerWishMapper(
    private val bindPhoneNumberReporter: BindPhoneNumberReporter,
) : WishMapper<BouncerWish, BouncerState, BouncerAction> {

    override fun map(wish: BouncerWish, state: BouncerState): BouncerAction = when (wish) {
        // Opening again with the same properties (a recreated activity) keeps the running flow.
        is BouncerWish.ActivityOpen ->
            if (wish.loginProperties != state.loginProperties) {
                BouncerAction.LoadAccounts(wish.loginProperties)
            } else {
                BouncerAction.Idle
            }

        BouncerWish.Restart -> BouncerAction.Restart

        BouncerWish.Cancel -> {
            state.loginProperties?.bindPhoneProperties?.let {
                bindPhoneNumberReporter.reportCancelled(it.uid.value.toString())
            }
            BouncerAction.OnResult(BouncerResult.Cancelled)
        }

        // Back returns to the account list the bouncer started from.
        BouncerWish.Back -> state.loginProperties?.let { BouncerAction.LoadAccounts(it) }
            ?: noProperties(wish)

        is BouncerWish.AddNewAccount -> state.loginProperties?.let { properties ->
            val accounts = state.bouncerParameters
                ?.let { RoundaboutAccount.extractModernAccounts(it.regularAccounts) }
                .orEmpty()
            BouncerAction.ShowMansion(
                properties = properties,
                accounts = accounts,
                isRelogin = false,
                canGoBack = accounts.isNotEmpty(),
                uidForProfile = wish.createProfileData?.uidForProfile,
            )
        } ?: noProperties(wish)

        is BouncerWish.SelectAccount -> BouncerAction.AccountSelected(wish.selectedAccount, wish.badges)

        is BouncerWish.SelectMemberAccount -> BouncerAction.ClientTokenRequired.MemberAccount(
            accountUid = wish.accountUid,
            masterUid = wish.masterUid,
            loginAction = PassportLoginAction.CAROUSEL,
        )

        is BouncerWish.SelectAccountByUid -> BouncerAction.SelectAccountByUid(wish.accountUid, wish.loginProperties)

        is BouncerWish.DeleteAccount -> BouncerAction.DeleteAccount(wish.accountToDelete)

        is BouncerWish.CreateNewProfile -> BouncerAction.CreateProfile(
            wish.masters.map { (uid, phoneNumber) -> BouncerMasterAccount(uid, phoneNumber) }
        )

        is BouncerWish.OnFallbackResult -> BouncerAction.ProcessFallbackResult(wish.code, wish.data)

        // A passed challenge is checked once more against the backend before routing goes on.
        is BouncerWish.OnChallengeResult -> if (wish.result) {
            state.bouncerParameters?.let {
                BouncerAction.ChallengeRequired(it, wish.uid, wish.theme, isCheckAgain = true)
            } ?: BouncerAction.Error(TAG, "No bouncer parameters for the challenge result")
        } else {
            BouncerAction.OnResult(BouncerResult.Forbidden)
        }
    }

    private fun noProperties(wish: BouncerWish): BouncerAction =
        BouncerAction.Error(TAG, "No login properties for $wish")

    private companion object {
        const val TAG = "BouncerWishMapper"
    }
}
