/*
 * Binds a Roundabout login state to RoundaboutInnerUi. y() reads the visual account list
 * properties of state.loginProperties, chooses a logo slab by branding, hands it to ui.slot, and
 * sets up the close button, whose lambda sends LoginWish.Cancel through wishSource.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.api.AccountListBranding
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.ui.login.model.LoginWish

class RoundaboutInnerSlab(
    private val ui: RoundaboutInnerUi,
    private val wishSource: LoginWishSource,
    private val whiteLabelLogoSlab: WhiteLabelLogoSlab,
    private val yandexLogoSlab: YandexLogoSlab,
    private val customLogoSlab: CustomLogoSlab
) : BindableSlab<ConstraintLayout, RoundaboutInnerUi, LoginUiState.Roundabout>() {

    override fun u() = ui

    override suspend fun y(state: LoginUiState.Roundabout) {
        val loginProperties = state.loginProperties
        val brandingSlab = when (val branding = loginProperties.visualProperties.accountListProperties.branding) {
            AccountListBranding.Yandex -> yandexLogoSlab
            AccountListBranding.WhiteLabel -> whiteLabelLogoSlab
            is AccountListBranding.Custom -> {
                // Only the Custom case carries a branding value, and it is passed to the shared
                // customLogoSlab before that slab is placed in the slot. The Yandex and WhiteLabel
                // slabs are used without setup.
                customLogoSlab.e(branding)
                customLogoSlab
            }
        }
        ui.slot.g(brandingSlab)

        with(ui.closeButton) {
            // GONE rather than INVISIBLE, so a hidden close button takes no space in the layout.
            visibility = if (loginProperties.visualProperties.accountListProperties.showCloseButton)
                View.VISIBLE else View.GONE
            c {
                wishSource.sendWish(LoginWish.Cancel)
            }
        }
    }

}
