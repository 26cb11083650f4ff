/*
 * Binds a WrongAccount state into the error layout the same way the Compose wrong-account screen
 * renders it. It uses the same message and button string resources, and its button posts
 * BouncerWish.Restart.
 */
package com.yandex.passport.internal.ui.bouncer.error

import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.evraro.visum.setTextResource
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

internal class WrongAccountSlab(
    override val ui: ErrorSlabUi,
    private val wishSource: BouncerWishSource
) : BindableSlab<ConstraintLayout, ErrorSlabUi, BouncerUiState.WrongAccount>() {

    override suspend fun bindSuspend(data: BouncerUiState.WrongAccount) {
        ui.messageLayout.errorMessage.setTextResource(R.string.passport_error_login_not_available)

        // The layout's back button is reused instead of adding a new one, so it is relabelled and
        // its click handler is set again on every bind.
        val button = ui.messageLayout.buttonBack
        button.setTextResource(R.string.passport_am_choose_another_account)
        button.onClick {
            wishSource.postWish(BouncerWish.Restart)
        }
    }
}
