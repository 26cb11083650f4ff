/*
 * Slab that hosts the bouncer challenge screen in a ComposeView made for the given activity. Each
 * bind replaces the view's content with BouncerChallengeScreen for the new web case. The screen is
 * wrapped in PassportTheme, whose white-label flag comes from the global component, and gets the
 * progress properties converted to the common type.
 */
package com.yandex.passport.internal.ui.bouncer.challenge

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import com.evraro.cookies.interfaces.Bindable
import com.evraro.slab.Slab
import com.yandex.passport.api.mapper.toCommonProgressProperties
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.ui.challenge.ChallengeWebCase

internal class BouncerChallengeSlab(
    activity: Activity,
    private val progressProperties: ProgressPropertiesImpl,
) : Slab<ComposeView>(), Bindable<ChallengeWebCase> {
    /**
     * The getter reads composeView only when called, so declaring the field after it is fine.
     */
    override val view: ComposeView
        get() = composeView

    private val composeView: ComposeView = ComposeView(activity)

    override fun bind(data: ChallengeWebCase) {
        composeView.setContent {
            PassportTheme(
                isWhiteLabel = DaggerWrapper.getComponent().properties.isWhiteLabel
            ) {
                BouncerChallengeScreen(
                    challengeWebCase = data,
                    progressProperties = progressProperties.toCommonProgressProperties()
                )
            }
        }
    }
}
