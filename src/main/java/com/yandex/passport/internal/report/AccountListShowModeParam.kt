/*
 * Reports the account-list show mode under "account_list_show_mode" as the mode's toString() text.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.AccountListShowMode

@StabilityInferred(parameters = 1)
internal class AccountListShowModeParam(
    accountListShowMode: AccountListShowMode,
) : Param {
    override val name: String = "account_list_show_mode"
    override val value: String = accountListShowMode.toString()
}
