/*
 * Shows a confirmation dialog before an account is deleted. Confirming posts a delete wish to the
 * bouncer wish source, and the deletion reaches the bouncer through that wish. Cancelling only
 * closes the dialog.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evraro.visum.alert.AlertBuilder
import com.yandex.passport.R
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

internal class AccountDeleteDialogProvider(
    private val activity: Activity,
    private val wishSource: BouncerWishSource,
) {
    /**
     * Uses the activity given at construction as the dialog's context.
     */
    fun showDeleteDialog(account: ModernAccount, deleteAccountMessage: String?) {
        buildDeleteDialog(activity, account, deleteAccountMessage)
    }

    private fun buildDeleteDialog(
        context: Context,
        account: ModernAccount,
        deleteAccountMessage: String?,
    ) {
        val builder = AlertBuilder(context, -1)
        builder.title(R.string.passport_delete_account_dialog_title)

        // A caller-supplied message is used as a format string that takes the display name, so
        // "Remove %s?" with the name "work" yields "Remove work?". Without one, the built-in text
        // is formatted with the name.
        val message = if (deleteAccountMessage != null) {
            String.format(deleteAccountMessage, account.displayName)
        } else {
            context.getString(R.string.passport_delete_account_dialog_text, account.displayName)
        }
        builder.message(message)
        builder.dialogBuilder.setPositiveButton(R.string.passport_delete_account_dialog_delete_button) { dialog, _ ->
            dialog as AlertDialog
            // No deletion happens here; the wish carries the account to whatever observes the
            // source.
            wishSource.postWish(BouncerWish.DeleteAccount(account))
        }
        builder.dialogBuilder.setNegativeButton(R.string.passport_delete_account_dialog_cancel_button) { dialog, _ ->
            dialog as AlertDialog
        }
        builder.show()
    }
}
