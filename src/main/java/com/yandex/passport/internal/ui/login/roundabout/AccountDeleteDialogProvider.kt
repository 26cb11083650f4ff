/*
 * Shows a confirmation dialog for deleting an account and, when the user confirms, sends a
 * DeleteAccount wish through LoginWishSource. The public method uses the stored activity as the
 * dialog's context. The negative button sends nothing.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dorvivex.darkside.dsl.alert.AlertBuilder
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish

internal class AccountDeleteDialogProvider(
    private val activity: Activity,
    private val wishSource: LoginWishSource
) {
    fun showAccountDeleteDialog(account: MasterAccount, message: String?) {
        showDeleteDialog(activity, account, message)
    }

    private fun showDeleteDialog(context: Context, account: MasterAccount, message: String?) {
        AlertBuilder(context, -1).run {
            setTitle(R.string.passport_delete_account_dialog_title)
            // A supplied message is used as a format string, with the account's primary display
            // name as its argument; when message is null, the built-in resource text is formatted
            // with the same name instead.
            setMessage(
                message?.let { String.format(it, account.primaryDisplayName) } ?:
                context.getString(R.string.passport_delete_account_dialog_text, account.primaryDisplayName)
            )
            builder.setPositiveButton(
                R.string.passport_delete_account_dialog_delete_button
            ) { di, _ ->
                val alertDialog = di as AlertDialog
                // This is the only place the dialog reports back; the deletion itself is left to
                // whatever handles the wish.
                wishSource.sendWish(LoginWish.DeleteAccount(account))
            }
            builder.setNegativeButton(
                R.string.passport_delete_account_dialog_cancel_button
            ) { di, _ ->
                val alertDialog = di as AlertDialog
            }
            show()
        }
    }
}
