/*
 * Binds the roundabout account-list state. It reports the show event and badges, then picks a
 * bottom-sheet or fullscreen container from the show mode. The shared inner slab goes into the
 * chosen container and an empty slab into the other. Only then are accounts processed and the
 * inner slab bound. The bottom-sheet path also sends Cancel when the user taps outside the sheet
 * or the sheet collapses or hides. Start and stop adjust the status bar, and stop reports the
 * hide.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evraro.size.displayMetrics
import com.evraro.slab.BindableSlab
import com.evraro.slab.SlabSlot
import com.evraro.slab.SlotView
import com.evraro.slab.asSlab
import com.evraro.slab.emptySlab
import com.evraro.time.commonTime
import com.evraro.visum.include
import com.evraro.visum.layouts.frameLayout
import com.evraro.visum.setOutsideTouchesListener
import com.evraro.visum.ui.Ui
import com.evraro.visum.ui.ui
import com.yandex.passport.api.AccountListShowMode
import com.yandex.passport.common.util.restoreStatusBar
import com.yandex.passport.common.util.setupStatusBar
import com.yandex.passport.internal.properties.VisualProperties
import com.yandex.passport.internal.report.reporters.BadgesReporter
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

internal class RoundaboutSlab(
    private val activity: BouncerActivity,
    private val innerSlab: RoundaboutInnerSlab,
    private val fullscreenUi: RoundaboutFullscreenUi,
    private val bottomsheetUi: RoundaboutBottomsheetUi,
    private val accountProcessing: RoundaboutAccountProcessing,
    private val wishSource: BouncerWishSource,
    private val reporter: BouncerReporter,
    private val badgesReporter: BadgesReporter
) : BindableSlab<FrameLayout, Ui<FrameLayout>, BouncerUiState.Roundabout>() {

    /**
     * Holds whichever container performBind picks; the root frame includes this slot's view, so
     * swapping the slot's content swaps the screen.
     */
    private val slabSlot = SlabSlot(SlotView(activity))

    /**
     * Kept so a later bind can remove the callback it added before adding a new one, which stops
     * each bind from stacking another Cancel listener.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override val ui = ui(activity) {
        frameLayout {
            include(slabSlot.view)
        }
    }

    /**
     * Keeps list order: a CommonAccount takes its uid from the nested account, while a
     * MemberAccount has its own uid.
     */
    private fun List<RoundaboutAccount>.mapToUidStrings(): List<String> = map {
        when(it) {
            is RoundaboutAccount.CommonAccount -> it.account.uid.value.toString()
            is RoundaboutAccount.MemberAccount -> it.uid.value.toString()
        }
    }

    /**
     * Only CommonAccount entries give badges here; if two entries share a uid, associate keeps the
     * last one's badge ids.
     */
    private fun reportBadges(accounts: List<RoundaboutAccount>) {
        val accountsStringsToBadges = accounts.filterIsInstance<RoundaboutAccount.CommonAccount>()
            .associate {
                it.account.uid.value.toString() to it.badges.map { badge -> badge.id } }
        badgesReporter.reportShowBadges(accountsStringsToBadges)
    }


    /**
     * Clears the fullscreen slot first so the inner slab is placed in just one container, then
     * shows the bottom sheet.
     */
    private suspend fun setupBottomsSheet(visualProperties: VisualProperties) {
        fullscreenUi.slabSlot.insert(emptySlab(activity))
        bottomsheetUi.slabSlot.insert(innerSlab)
        slabSlot.insert(asSlab(bottomsheetUi))

        bottomsheetUi.root.setOutsideTouchesListener {
            if (!visualProperties.isDismissDisabled) {
                wishSource.postWish(BouncerWish.Cancel)
            }
        }



        // The new scope shares the caller's Job, so this delayed setup is cancelled along with the
        // bind. The delay lets the sheet be laid out before it is expanded.
        CoroutineScope(coroutineContext).launch {
            delay(commonTime(0, 0, 0, 0, 100).millis)
            val bottomSheetBehavior = bottomsheetUi.bottomSheetBehavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Removes the callback from an earlier bind before adding this one.
            sheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A collapsed or hidden sheet is treated as the user dismissing it, and the
                    // screen is cancelled.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HIDDEN
                    ) {
                        wishSource.postWish(BouncerWish.Cancel)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }.also { sheetCallback = it })
        }
    }

    /**
     * Mirror of the bottom-sheet path with no outside-touch or state handling: the bottom-sheet
     * slot is emptied and the inner slab goes fullscreen.
     */
    private fun setupFullscreen() {
        bottomsheetUi.slabSlot.insert(emptySlab(activity))
        fullscreenUi.slabSlot.insert(innerSlab)
        slabSlot.insert(asSlab(fullscreenUi))
    }

    override suspend fun performBind(data: BouncerUiState.Roundabout) {
        val properties = data.properties.visualProperties.accountListProperties
        reporter.reportRoundaboutShow(
            properties,
            data.accounts.mapToUidStrings(),
            data.accounts.filterIsInstance<RoundaboutAccount.MemberAccount>().mapToUidStrings(),
            data.accounts.groupBy(
                keySelector = { it.groupUid?.value?.toString() ?: "other" },
                valueTransform = { it.uid.value.toString() }
            )
        )
        reportBadges(data.accounts)

        // The container must be set up before innerSlab.bind below, because the inner slab is
        // inserted into its slot here.
        when (properties.showMode) {
            AccountListShowMode.BOTTOM_SHEET -> setupBottomsSheet(data.properties.visualProperties)
            AccountListShowMode.FULLSCREEN -> setupFullscreen()
        }

        accountProcessing.processRoundabout(data)
        innerSlab.bind(data)
    }

    override fun onStart() {
        setupStatusBar(activity)
        super.onStart()
    }

    override fun onStop() {
        restoreStatusBar(activity)
        super.onStop()
        // Hide is reported after the status bar is restored and the base stop runs.
        reporter.reportRoundaboutHide()
    }

    companion object {
        /**
         * 528 dp in pixels, computed once; at density 2.0 this is 1056 px.
         */
        val maxSheetHeight: Int = (528 * displayMetrics().density).toInt()
    }
}
