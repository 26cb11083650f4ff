/*
 * Shows a bottom-sheet dialog with up to two pages, tariffs and travel cards, built only from the
 * arguments that newInstance packs into a Bundle. onViewCreated creates the pager adapter, and
 * setupTabs then adds each page whose condition holds, links the tab layout and selects the
 * starting tab. Choosing a tab animates the sheet's peek height from the other page's height to
 * this page's height. Every argument read is lazy and uses arguments!!, so it throws if the
 * fragment was built without arguments.
 */
package ru.yandex.rasp.ui.tariffs

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.ui.info.view.TicketsViewPager
import ru.yandex.rasp.ui.main.tickets.TabLayoutViewPagerAdapter

class TravelCardsAndTariffsDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    /**
     * Null when no id array was stored, which happens when newInstance got a null list.
     */
    private val tariffIds by lazy {
        arguments!!.getLongArray(KEY_TARIFF_ID)?.toList()
    }

    private val zoneCodeStr by lazy {
        arguments!!.getString(KEY_ZONE_CODE)
    }

    private val hasSellingInfo by lazy {
        arguments!!.getBoolean(KEY_HAS_SELLING_INFO)
    }

    private val isCanTravelCardsShow by lazy {
        arguments!!.getBoolean(KEY_SHOW_TRAVEL_CARS)
    }

    private val selectedTabType by lazy {
        // The cast throws if the key is missing, because a null value cannot become the non-null
        // enum type.
        arguments!!.getSerializable(KEY_SELECTED_TAB) as TravelCardsAndTariffsTabType
    }

    private lateinit var travelCardsAndTariffsAdapter: TabLayoutViewPagerAdapter

    /**
     * Resolved on the first animation frame, and only then. It needs the view's parent to sit in a
     * CoordinatorLayout with a BottomSheetBehavior, otherwise a cast throws.
     */
    private val bottomSheetBehavior by lazy {
        val parentView = view!!.parent as View
        val params = parentView.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior as BottomSheetBehavior<*>
    }

    private val travelCardFragmentHeight by lazy {
        resources.getDimension(R.dimen.travel_cards_tab_layout_max_height).toInt()
    }

    /**
     * Uses the taller tariffs height when there is selling info, no tariffs, or more than two. For
     * example, 2 ids with no selling info give the travel-cards max height, while 3 ids give the
     * tariffs height.
     */
    private val tariffsFragmentHeight by lazy {
        if (hasSellingInfo || tariffIds.isNullOrEmpty() || tariffIds!!.size > 2) {
            resources.getDimension(R.dimen.tariffs_tab_layout_height)
        } else {
            resources.getDimension(R.dimen.travel_cards_tab_layout_max_height)
        }.toInt()
    }

    /**
     * Starting on travel cards, or having one or two tariffs, picks the small sheet style. For
     * example, starting on TARIFFS with 4 ids gives BottomSheetDialogTheme.
     */
    override fun getTheme(): Int = if (selectedTabType == TravelCardsAndTariffsTabType.TRAVEL_CARDS || (!tariffIds.isNullOrEmpty() && tariffIds!!.size < 3)) {
        R.style.TravelCardsAndTariffsSmallBottomSheetDialogTheme
    } else {
        R.style.BottomSheetDialogTheme
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App
            .getApplication(requireContext())
            .appComponent
            .inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_travel_cards_and_tariffs, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        travelCardsAndTariffsAdapter = TabLayoutViewPagerAdapter(childFragmentManager)
        setupTabs()
    }

    private fun setupTabs() {
        // The tariffs page appears only when ids exist and there is no selling info. So its
        // condition differs from the height rule above.
        val needToShowTariff = !tariffIds.isNullOrEmpty() && !hasSellingInfo
        val viewPager: TicketsViewPager = requireView().findViewById(R.id.travelCardsAndTariffsViewpager)
        viewPager.apply {
            // A limit of 2 keeps both possible pages alive while the user switches tabs.
            offscreenPageLimit = 2
        }

        if (needToShowTariff) {
            travelCardsAndTariffsAdapter.addFragment(
                TariffsFragment.newInstance(tariffIds!!),
                getString(R.string.tariffs_tab_title)
            )
        }
        // Travel cards come second, so page order matches the enum: TARIFFS first, TRAVEL_CARDS
        // second.
        if (isCanTravelCardsShow) {
            travelCardsAndTariffsAdapter.addFragment(
                TravelCardsFragment.newInstance(requireNotNull(zoneCodeStr)),
                getString(R.string.fill_travel_cards_tab_title)
            )
        }
        // The saved tab is honoured only when both pages exist. Only then does the enum ordinal
        // equal the page position.
        val needSelectSavedTab = isCanTravelCardsShow && needToShowTariff
        viewPager.adapter = travelCardsAndTariffsAdapter
        val tabLayout: TabLayout = requireView().findViewById(R.id.travelCardsAndTariffsTablayout)
        tabLayout.setupWithViewPager(viewPager)
        // For example, both pages with TRAVEL_CARDS saved gives index 1. With one page the index
        // is always 0.
        val initialIndex = if (needSelectSavedTab) selectedTabType.ordinal else 0
        // The listener is attached after this call, so the initial selection starts no height
        // animation.
        tabLayout.getTabAt(initialIndex)?.select()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Maps the tab position to the enum by ordinal, which relies on the page order set
                // above.
                selectTab(TravelCardsAndTariffsTabType.values()[tab.position])
            }
        })
    }

    private fun selectTab(currentTabType: TravelCardsAndTariffsTabType) {
        when (currentTabType) {
            TravelCardsAndTariffsTabType.TRAVEL_CARDS ->
                animatePeekHeight(
                    toPeekHeight = travelCardFragmentHeight,
                    fromPeekHeight = tariffsFragmentHeight
                )
            TravelCardsAndTariffsTabType.TARIFFS ->
                animatePeekHeight(
                    toPeekHeight = tariffsFragmentHeight,
                    fromPeekHeight = travelCardFragmentHeight
                )
        }
    }

    private fun animatePeekHeight(toPeekHeight: Int, fromPeekHeight: Int) {
        // Posting defers the animation to the view's message queue. If the view is already gone,
        // nothing runs.
        view?.post {
            ValueAnimator.ofInt(fromPeekHeight, toPeekHeight)
                .apply {
                    duration = 500
                    addUpdateListener { animation: ValueAnimator ->
                        val endValue = animation.animatedValue as Int
                        // Each frame writes the current value straight into the sheet's peek
                        // height, stepping over 500 ms from fromPeekHeight to toPeekHeight.
                        bottomSheetBehavior.peekHeight = endValue
                    }
                }.let { valueAnimator ->
                    AnimatorSet().apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        play(valueAnimator)
                        start()
                    }
                }
        }
    }


    companion object {
        private const val KEY_TARIFF_ID = "travel_cards_and_tariffs_dialog.tariff_ids"
        private const val KEY_ZONE_CODE = "travel_cards_and_tariffs_dialog.extra_zone_code"
        private const val KEY_HAS_SELLING_INFO = "travel_cards_and_tariffs_dialog.has_selling_info"
        private const val KEY_SELECTED_TAB = "travel_cards_and_tariffs_dialog.selected_tab_type"
        private const val KEY_SHOW_TRAVEL_CARS =
            "travel_cards_and_tariffs_dialog.is_can_travel_cards_show"

        /**
         * Every argument is stored under its key. A null tariffIds list is stored as a null array,
         * and the enum goes in as a Serializable.
         */
        fun newInstance(
            tariffIds: List<Long>?,
            zoneCode: String?,
            selectedTab: TravelCardsAndTariffsTabType,
            isHasSellingInfo: Boolean,
            isCanTravelCardsShow: Boolean
        ): TravelCardsAndTariffsDialogFragment =
            TravelCardsAndTariffsDialogFragment().apply {
                arguments = bundleOf(
                    KEY_TARIFF_ID to tariffIds?.toLongArray(),
                    KEY_ZONE_CODE to zoneCode,
                    KEY_SELECTED_TAB to selectedTab,
                    KEY_HAS_SELLING_INFO to isHasSellingInfo,
                    KEY_SHOW_TRAVEL_CARS to isCanTravelCardsShow
                )
            }
    }
}
