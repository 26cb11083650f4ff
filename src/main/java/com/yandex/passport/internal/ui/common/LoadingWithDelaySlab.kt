/*
 * Shows the loading layout only after a one-second delay. setUp hides the root, makes its
 * background transparent and prepares a runnable. Each bind posts that runnable with a 1000 ms
 * delay, and tearDown removes it, so a slab torn down before the delay ends never shows. When the
 * runnable runs, the layout becomes visible and the progress view animates in.
 */
package com.yandex.passport.internal.ui.common

import android.view.View
import android.widget.LinearLayout
import com.evraro.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.loading.animateIn
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel

class LoadingWithDelaySlab(private val ui: LoadingUi) :
    BindableSlab<LinearLayout, LoadingUi, ChallengeViewModel.State>() {
    override fun getUi(): LoadingUi = ui
    private var showRunnable: Runnable? = null

    override suspend fun bindSuspend(data: ChallengeViewModel.State) {
        // The state is not read; binding only schedules the reveal.
        ui.root.postDelayed(showRunnable, 1000)
    }

    override fun setUp() {
        showRunnable = Runnable { showLayout(ui.root, this) }
        ui.root.setVisibility(View.GONE)
        ui.root.setBackgroundResource(R.color.passport_transparent)
        super.setUp()
    }

    override fun tearDown() {
        ui.root.removeCallbacks(showRunnable)
        super.tearDown()
    }

    companion object {
        private fun showLayout(layout: LinearLayout, slab: LoadingWithDelaySlab) {
            layout.setVisibility(View.VISIBLE)
            slab.getUi().progress.animateIn()
        }
    }
}
