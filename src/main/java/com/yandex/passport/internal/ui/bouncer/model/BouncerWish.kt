/*
 * Closed set of requests sent to the bouncer model, each case carrying only the data it needs;
 * because the interface is sealed, a when over it can cover every case without an else branch.
 */
package com.yandex.passport.internal.ui.bouncer.model

import android.content.Intent
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.properties.LoginProperties

sealed interface BouncerWish {
    data class DeleteAccount(val accountToDelete: ModernAccount) : BouncerWish
    data class SelectMemberAccount(val accountUid: Uid, val masterUid: Uid) : BouncerWish
    data class SelectAccountByUid(val accountUid: Uid, val loginProperties: LoginProperties) :
        BouncerWish

    /**
     * Shaped like an Activity result: a result code plus the returned Intent, which may be null.
     */
    data class OnFallbackResult(val code: Int, val data: Intent?) : BouncerWish
    data class OnChallengeResult(val uid: Uid, val result: Boolean, val theme: PassportTheme) :
        BouncerWish

    data class SelectAccount(
        val selectedAccount: ModernAccount,
        val badges: List<Badge> = listOf(),
    ) : BouncerWish

    /**
     * createProfileData defaults to null, so AddNewAccount() can be built with no arguments.
     */
    data class AddNewAccount(val createProfileData: CreateProfileData? = null) : BouncerWish
    object Back : BouncerWish
    object Cancel : BouncerWish
    object Restart : BouncerWish
    data class ActivityOpen(val loginProperties: LoginProperties) : BouncerWish
    data class CreateNewProfile(val masters: List<Pair<Uid, String?>>) : BouncerWish
}
