/*
 * Binds a Roundabout login state into one of two layouts, a bottom sheet or fullscreen, both
 * wrapping the same inner slab. The account list show mode in the login properties picks the
 * layout. performBind sets up the layout first, then passes the model to account processing and to
 * the inner slab. The slab's root is a FrameLayout holding one slot's view, and each setup path
 * passes its chosen layout's UI to that slot. In bottom-sheet mode a coroutine expands the sheet
 * after a delay and registers a callback, kept in a field, that sends a cancel wish once the sheet
 * collapses or hides.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.cookies.time.CommonTime
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.Ui
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.dsl.views.layouts.FrameLayoutBuilder
import com.dorvivex.darkside.slab.BindableSlab
import com.dorvivex.darkside.slab.SlabSlot
import com.dorvivex.darkside.slab.SlotView
import com.dorvivex.darkside.slab.a
import com.dorvivex.darkside.slab.b
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.passport.api.AccountListShowMode
import com.yandex.passport.internal.ui.login.LoginActivity
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.ui.login.model.LoginWish
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

internal class RoundaboutSlab(
    private val activity: LoginActivity,
    private val innerSlab: RoundaboutInnerSlab,
    private val fullscreenUi: RoundaboutFullscreenUi,
    private val bottomsheetUi: RoundaboutBottomsheetUi,
    private val accountProcessing: RoundaboutAccountProcessing,
    private val wishSource: LoginWishSource
) : BindableSlab<FrameLayout, Ui<FrameLayout>, LoginUiState.Roundabout>() {

    /**
     * Single slot whose view fills the root FrameLayout; both setup methods pass the chosen
     * layout's UI to it.
     */
    private val slot = SlabSlot(SlotView(activity))

    /**
     * Callback added by the latest bottom-sheet bind, kept so the next bind can remove it before
     * adding a new one and callbacks do not pile up on the behavior.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private suspend fun setupBottomsSheet() {
        // Mirror of setupFullscreen: the fullscreen slot gets activity.b() and the sheet's slot
        // gets the inner slab.
        fullscreenUi.slot.g(activity.b())
        bottomsheetUi.slabSlot.g(innerSlab)

        slot.g(bottomsheetUi.a())
        bottomsheetUi.root.c { wishSource.sendWish(LoginWish.Cancel) }

        // Expand the sheet after a short delay; collapsing or hiding it afterwards cancels the login.
        CoroutineScope(coroutineContext).launch {
            // The coroutine is launched with the bind's coroutineContext, so its job is a child of
            // the bind's job; cancelling the bind during the delay skips the expand and the
            // callback registration.
            delay(CommonTime(0, 0, 0, 100).o())

            val behavior = bottomsheetUi.bottomSheetBehavior

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

            sheetCallback?.let { behavior.removeBottomSheetCallback(it) }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only collapsed and hidden count as dismissal; dragging, settling and
                    // expanded states are ignored.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                        wishSource.sendWish(LoginWish.Cancel)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }.also { sheetCallback = it })
        }

    }

    /**
     * The inner slab goes to the fullscreen slot and the sheet slot gets activity.b(); unlike the
     * sheet path, there is no delay or callback.
     */
    private fun setupFullscreen() {
        bottomsheetUi.slabSlot.g(activity.b())
        fullscreenUi.slot.g(innerSlab)

        slot.g(fullscreenUi.a())
    }

    /**
     * A show mode other than BOTTOM_SHEET or FULLSCREEN skips layout setup, but the model still
     * reaches accountProcessing.process and innerSlab.e, in that order.
     */
    override suspend fun performBind(model: LoginUiState.Roundabout) {
        val showMode = model.loginProperties.visualProperties.accountListProperties.showMode
        when (showMode) {
            AccountListShowMode.BOTTOM_SHEET -> setupBottomsSheet()
            AccountListShowMode.FULLSCREEN -> setupFullscreen()
            else -> {}
        }
        accountProcessing.process(model)
        innerSlab.e(model)
    }

    private val slabUi = object : LayoutUi<FrameLayout>(activity) {
        override fun g(builder: ViewBuilder): View {
            val layout = FrameLayoutBuilder(builder.ctx.a(0), 0, 0)
            // Only an AddingViewBuilder gets the new layout passed to its b; other builders just
            // receive it as the return value.
            if (builder is AddingViewBuilder) {
                builder.b(layout)
            }
            val slotView = slot.f()
            layout.b(slotView)
            // Existing layout params on the slot view are kept; without any, it gets MATCH_PARENT
            // both ways and fills the root.
            slotView.layoutParams = slotView.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return layout
        }
    }

    override fun u(): Ui<FrameLayout> = slabUi
}
