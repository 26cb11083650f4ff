/*
 * Binds a Roundabout bouncer state to RoundaboutInnerUi: on each bind it picks a logo slab from
 * the account-list branding, hands it to the UI's logo slot, shows or hides the close button, and
 * passes that button a lambda that posts BouncerWish.Cancel.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.slab.BindableSlab
import com.evraro.visum.c
import com.yandex.passport.api.AccountListBranding
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

internal class RoundaboutInnerSlab(
    private val ui: RoundaboutInnerUi,
    private val wishSource: BouncerWishSource,
    private val whiteLabelLogoSlab: WhiteLabelLogoSlab,
    private val yandexLogoSlab: YandexLogoSlab,
    private val customLogoSlab: CustomLogoSlab,
    private val passportProperties: Properties,
) : BindableSlab<ConstraintLayout, RoundaboutInnerUi, BouncerUiState.Roundabout>() {

    override fun E(): RoundaboutInnerUi = ui

    override suspend fun I(data: BouncerUiState.Roundabout) {
        val properties = data.loginProperties.visualProperties.accountListProperties

        // Branding: Custom — отдельный слаб, получающий данные брендинга.
        // Yandex / WL — готовые branding-слабы.
        val logoSlab = when (properties.branding) {
            is AccountListBranding.Custom -> customLogoSlab.also {
                customLogoSlab.g(properties.branding)
            }
            else -> if (passportProperties.isWhiteLabel()) whiteLabelLogoSlab else yandexLogoSlab
        }
        E().logoSlot.f(logoSlab)

        val closeButton = ui.closeButton
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        closeButton.visibility = if (properties.showCloseButton) View.VISIBLE else View.GONE
        // Runs on every bind; the lambda posts BouncerWish.Cancel to wishSource.
        closeButton.c { wishSource.postWish(BouncerWish.Cancel) }
    }
}
