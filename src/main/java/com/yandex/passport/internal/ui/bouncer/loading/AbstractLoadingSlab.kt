/*
 * Binds a BouncerUiState.Loading onto a loading screen whose views come from the subclass's
 * slabUi. Each bind, reached through bindSuspend, matches the back button's visibility to
 * canCancel, fades the button in when it turns visible, and sends its click to the shared wish
 * source as a Cancel wish. The progress view fades in only on the first bind after attach, because
 * onDetach clears progressShown again.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.evraro.visum.ui.Ui
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

internal abstract class AbstractLoadingSlab(
    private val wishSource: BouncerWishSource,
) : BindableSlab<LinearLayout, AbstractLoadingSlab.LoadingSlabUi<LinearLayout>, BouncerUiState.Loading>() {

    /**
     * Guards the progress fade so it runs once until onDetach() resets this flag; later binds leave
     * the progress alone.
     */
    private var progressShown: Boolean = false

    override suspend fun bindSuspend(data: BouncerUiState.Loading) {
        performBind(data)
    }

    override fun onDetach() {
        super.onDetach()

        progressShown = false
    }

    protected abstract val slabUi: LoadingSlabUi<LinearLayout>

    private suspend fun performBind(data: BouncerUiState.Loading) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "$this.performBind($data)")
        }

        val ui = slabUi

        ui.backButton.let { backButton ->
            val visible = backButton.isVisible
            val shouldBeVisible = data.canCancel
            // Only a change in visibility is acted on, so repeated binds with the same canCancel
            // don't restart the fade. For example, if the button is hidden and canCancel is true,
            // it is shown at alpha 0 and then faded to 1.
            if (visible != shouldBeVisible) {
                backButton.isVisible = shouldBeVisible
                // animate the button in when it has just become visible
                if (backButton.isVisible) {
                    // hide to prepare for the animation
                    backButton.alpha = 0f
                    backButton.animateIn()
                }
            }

            // The click listener is set again on every bind, whatever the value of canCancel.
            backButton.onClick {
                wishSource.postWish(BouncerWish.Cancel)
            }
        }

        if (!progressShown) {
            ui.progress.animateIn()
            progressShown = true
        }
    }

    interface LoadingSlabUi<V : ViewGroup> : Ui<V> {
        val progress: View
        val backButton: Button
    }
}
