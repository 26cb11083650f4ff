/*
 * Lists the events the login screen feeds in; LoginWishMapper turns each one into exactly one
 * LoginAction.
 */
package com.yandex.passport.internal.ui.login.model

import android.content.Intent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface LoginWish {
    data class ActivityOpen(val loginProperties: LoginProperties) : LoginWish
    data class SelectAccount(val selectedAccount: MasterAccount) : LoginWish
    data class SelectChild(val selectedChild: RoundaboutAccount.ChildAccount, val loginProperties: LoginProperties) : LoginWish
    data class DeleteAccount(val accountToDelete: MasterAccount) : LoginWish
    object AddNewAccount : LoginWish
    object Cancel : LoginWish
    object Back : LoginWish
    /**
     * The mapper passes code and data through unchanged to ProcessFallbackResult.
     */
    data class OnFallbackResult(val code: Int, val data: Intent?) : LoginWish
    /**
     * A false result ends login as Forbidden, while a true one requests the challenge again for
     * this uid.
     */
    data class OnChallengeResult(val uid: Uid, val result: Boolean) : LoginWish
}
