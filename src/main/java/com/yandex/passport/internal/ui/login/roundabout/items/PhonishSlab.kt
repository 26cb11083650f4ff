/*
 * Binds a phone-only account row. The single PhonishUi shows the item's phone, and two blocks are
 * attached to its root. One sends LoginWish.SelectAccount for the item's master account. The other
 * asks the delete-dialog provider to show its dialog for that same account with the item's
 * deleteMessageOverride.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.dsl.views.e
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.AccountDeleteDialogProvider

internal class PhonishSlab(
    activity: Activity,
    private val wishSource: LoginWishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider,
) : BindableSlab<LinearLayout, PhonishUi, RoundaboutItem.Phonish>() {

    private val ui: PhonishUi = PhonishUi(activity)

    override fun u(): PhonishUi = ui

    override fun LinearLayout.n(): ViewGroup.LayoutParams =
        layoutParams ?: ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

    override suspend fun y(phonish: RoundaboutItem.Phonish) {
        ui.run {
            root.c {
                wishSource.sendWish(LoginWish.SelectAccount(phonish.masterAccount))
            }
            // A second block, separate from the one above, opens the delete dialog for the same
            // master account rather than selecting it.
            root.e {
                accountDeleteDialogProvider.showAccountDeleteDialog(phonish.masterAccount, phonish.deleteMessageOverride)
            }
            phone.text = phonish.phone
        }
    }
}
