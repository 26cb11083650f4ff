/*
 * Binds a Loading login state to views that a subclass supplies through getSlabUi. Each bind shows
 * or hides the cancel button to match state.isCanCancel, zeroing the alpha of a newly shown button
 * before animateAppear runs on it, and sets its handler to send LoginWish.Cancel. The progress
 * view is animated on the first bind after attach only. onDetach clears progressAnimated so the
 * next attach animates it again.
 */
package com.yandex.passport.internal.ui.login.loading

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.dorvivex.darkside.animations.b
import com.dorvivex.darkside.cookies.time.CommonTime
import com.dorvivex.darkside.dsl.views.Ui
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.widget.FancyProgressBar

internal abstract class AbstractLoadingSlab(
    private val wishSource: LoginWishSource
) : BindableSlab<LinearLayout, AbstractLoadingSlab.LoadingSlabUi<LinearLayout>, LoginUiState.Loading>() {

    // The progress bar fades in only once per attach
    private var progressAnimated = false

    /**
     * Starts the built animation at once and keeps no reference to it.
     */
    private fun animateAppear(view: View) {
        b {
            l {
                c(view) {
                    b(0F, 1F)
                }
            }
            k(CommonTime(seconds = 1))
        }.start()
    }

    override suspend fun performBind(state: LoginUiState.Loading) {
        if (KLog.b()) {
            KLog.d(LogLevel.DEBUG, null, "$this.performBind($state)")
        }
        val ui = getSlabUi()

        ui.button.let { button ->
            val isVisible = (button.visibility == View.VISIBLE)
            // Comparing with the current visibility means repeated binds with an unchanged flag do
            // not restart the button's animation.
            if (isVisible != state.isCanCancel) {
                button.visibility = if (state.isCanCancel) View.VISIBLE else View.GONE
                if (button.visibility == View.VISIBLE) {
                    button.alpha = 0F
                    animateAppear(ui.button)
                }
            }

            // Set on every bind, even while the button is hidden.
            button.c {
                wishSource.sendWish(LoginWish.Cancel)
            }
        }
        if (!progressAnimated) {
            animateAppear(ui.progress)
            progressAnimated = true
        }
    }

    override fun onDetach() {
        super.onDetach()
        progressAnimated = false
    }

    internal interface LoadingSlabUi<out V : ViewGroup> : Ui<V> {
        val button: Button
        val progress: FancyProgressBar
    }

    protected abstract fun getSlabUi(): LoadingSlabUi<LinearLayout>
}
