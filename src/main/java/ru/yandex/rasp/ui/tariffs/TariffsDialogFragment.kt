/*
 * Bottom-sheet dialog that hosts a TariffsFragment for the tariff ids given to newInstance. The
 * ids are read lazily from the arguments bundle. On first creation the child fragment is added. On
 * every view creation the sheet's peek height is animated from 0 to the tab layout height. The
 * sheet behavior is found through the parent view's CoordinatorLayout params, so it can only be
 * read once the view exists inside that parent.
 */
package ru.yandex.rasp.ui.tariffs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import timber.log.Timber

class TariffsDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    /**
     * This is null when no ids were passed. newInstance stores them as a long array, and toList
     * converts them back.
     */
    private val tariffIds: List<Long>? by lazy {
        requireArguments()
            .getLongArray(ARG_TARIFF_IDS)?.toList()
    }
    private val bottomSheetBehavior: BottomSheetBehavior<*> by lazy {
        val view = requireView()
        val parent = view.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        // Throws ClassCastException if the parent is not in a CoordinatorLayout or its behavior is
        // not a BottomSheetBehavior.
        params.behavior as BottomSheetBehavior<*>
    }
    private val tabLayoutHeight: Int by lazy {
        resources.getDimension(R.dimen.tariffs_tab_layout_height).toInt()
    }

    /**
     * An empty or missing id list only logs at debug level, which leaves the container empty.
     */
    private fun showTariffsFragment() {
        if (!tariffIds.isNullOrEmpty()) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.container_tariffs_fragment, TariffsFragment.newInstance(tariffIds!!))
                .commit()
        } else {
            Timber.d("Open TariffsFragment without any tariff")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.from(requireContext()).applicationComponent.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_travel_tariffs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After a restore the child fragment manager recreates TariffsFragment itself, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            showTariffsFragment()
        }
        animatePeekHeight(
            behavior = bottomSheetBehavior,
            oldHeight = 0,
            newHeight = tabLayoutHeight
        )
    }

    companion object {

        private const val ARG_TARIFF_IDS = "travel_cards_and_tariffs_dialog.tariff_ids"
        private const val ARG_ZONE_CODE = "travel_cards_and_tariffs_dialog.extra_zone_code"

        /**
         * Either argument may be null. A null list is stored as a null array and yields a null
         * tariffIds.
         */
        fun newInstance(tariffIds: List<Long>?, zoneCode: String?) = TariffsDialogFragment().apply {
            arguments = bundleOf(
                ARG_TARIFF_IDS to tariffIds?.toLongArray(),
                ARG_ZONE_CODE to zoneCode
            )
        }
    }
}
