/*
 * Binds the login error state by giving the cancel button a block that emits LoginWish.Cancel
 * through the shared LoginWishSource.
 */
package com.yandex.passport.internal.ui.login.error

import android.widget.LinearLayout
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.ui.login.model.LoginWish

internal class ErrorSlab(
    private val ui: ErrorSlabUi,
    private val wishSource: LoginWishSource,
) : BindableSlab<LinearLayout, ErrorSlabUi, LoginUiState.Error>() {

    override fun u(): ErrorSlabUi = ui

    override suspend fun y(state: LoginUiState.Error) {
        ui.cancelButton.c {
            wishSource.wish(LoginWish.Cancel)
        }
    }
}
