/*
 * Report parameter carrying the explicit account-removal flag as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsRemoveAccountExplicitlyParam(value: Boolean) : Param {
    override val name: String = "is_remove_account_explicitly"
    override val value: String = value.toString()
}
