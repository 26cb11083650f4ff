/*
 * Reports which account-list branding is in use under the key "account_list_branding".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.AccountListBranding

@StabilityInferred(parameters = 1)
internal class AccountListBrandingParam(
    accountListShowMode: AccountListBranding,
) : Param {
    override val name: String = "account_list_branding"
    /**
     * Any branding other than Yandex or Custom is reported by its runtime class's simple name.
     */
    override val value: String = when (accountListShowMode) {
        AccountListBranding.Yandex -> "Yandex"
        is AccountListBranding.Custom -> "Custom"
        else -> accountListShowMode.javaClass.simpleName
    }
}
