/*
 * Bottom sheet dialog that shows the markers of one station and reacts to taps on them.
 * newInstance packs the station code, title, marker list and optional trip date into the
 * arguments. onCreate unpacks them and builds the adapter, and onViewCreated wires up the list,
 * its divider decoration and the two buttons. A tapped marker comes back through onMarkerClick,
 * which opens an in-app deep link, another app or a view intent depending on the marker's class,
 * then reports the click to analytics.
 */
package ru.yandex.rasp.ui.markers

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.decoration.MaybeDividerItemDecoration
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.model.markers.AeroexpressMarker
import ru.yandex.rasp.model.markers.BusMarker
import ru.yandex.rasp.model.markers.MarkerType
import ru.yandex.rasp.model.markers.MckMarker
import ru.yandex.rasp.model.markers.RailwayMarker
import ru.yandex.rasp.model.markers.SubwayMarker
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.timetable.StationTimetableActivity
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.DeepLinkManager
import ru.yandex.rasp.util.ExternalDeepLinkHelper
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber
import java.util.Date

class MarkersDialogFragment : BottomSheetDialogFragmentWithoutBlink(), OnMarkerClickListener {

    private lateinit var markersAdapter: MarkerAdapter
    /**
     * Set in onCreate from the arguments; the schedule button and the analytics calls read them
     * afterwards.
     */
    private lateinit var esrCode: String
    private lateinit var title: String
    /**
     * Null when newInstance got no trip date, and passed on unchanged to the station timetable in
     * that case.
     */
    private var tripDate: Date? = null

    /**
     * Filled by the component's inject call in onCreate, before any marker can be tapped.
     */
    lateinit var externalDeepLinkHelper: ExternalDeepLinkHelper
    private lateinit var dialogCloseBtn: TextView
    private lateinit var goToScheduleStationBtn: TextView
    private lateinit var dialogList: RecyclerView

    private fun bindViews(view: View) {
        dialogList = view.findViewById(R.id.dialogList)
        goToScheduleStationBtn = view.findViewById(R.id.goToScheduleStationBtn)
        dialogCloseBtn = view.findViewById(R.id.dialogCloseBtn)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onGoToScheduleClicked(view: View) {
        AnalyticsUtil.StationScheduleEvents.reportOpenFromThread()
        StationTimetableActivity.startFromThread(requireActivity(), esrCode, title, tripDate)
    }

    /**
     * Requires the arguments set by newInstance: a missing station code, title or marker list
     * fails on !! here. The adapter is built now so that it exists before onViewCreated attaches
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        App.from(requireContext()).getApplicationComponent().inject(this)

        esrCode = requireArguments().getString(EXTRA_ESR_CODE)!!
        title = requireArguments().getString(EXTRA_TITLE)!!
        tripDate = parseTripDate(requireArguments().getString(EXTRA_TRIP_DATE))

        val markers = requireArguments().getParcelableArrayList<MarkerType>(EXTRA_DATA)!!
        markersAdapter = MarkerAdapter(requireContext(), markers, this)
    }

    /**
     * Drops the window title so that only the sheet layout is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_markers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        dialogList.layoutManager = LinearLayoutManager(context)
        // The adapter also serves as the MaybeDecorationAdapter, so dividers follow its
        // first-of-its-type grouping.
        dialogList.addItemDecoration(
            MaybeDividerItemDecoration(
                requireContext(),
                R.drawable.divider_list_markers,
                markersAdapter
            )
        )

        dialogList.adapter = markersAdapter

        dialogCloseBtn.setOnClickListener { onCloseClicked(it) }
        goToScheduleStationBtn.setOnClickListener { onGoToScheduleClicked(it) }

        // Reported only on first creation, not again when the fragment is recreated with saved
        // state.
        if (savedInstanceState == null) {
            AnalyticsUtil.MarkerEvents.reportMarkerDialogShow(esrCode, title)
        }
    }

    /**
     * Dispatches on the marker's runtime class. A subclass not listed here does nothing, but its
     * click is still reported below.
     */
    override fun onMarkerClick(marker: MarkerType) {
        when (marker) {
            is RailwayMarker ->
                openUri(DeepLinkManager.buildStationDirectionUri(esrCode, marker.directionName))
            is SubwayMarker -> {
                // Failures from the helper are only logged, so a tap that cannot open anything
                // leaves the sheet as it is.
                try {
                    // Without a deep link the external app is simply launched; with one, that link
                    // is opened in it.
                    if (marker.deepLink == null) {
                        externalDeepLinkHelper.launchApp(
                            requireContext(),
                            requireContext().packageManager,
                            "ru.yandex.metro"
                        )
                    } else {
                        externalDeepLinkHelper.openDeepLink(
                            requireContext(),
                            requireContext().packageManager,
                            "ru.yandex.metro",
                            marker.deepLink!!
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            is BusMarker -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marker.url))
                // If no activity can handle the URL, the tap is silently ignored, though the click
                // is still reported.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                }
            }
            is MckMarker -> openUri(DeepLinkManager.buildStationUri(marker.esrCode))
            is AeroexpressMarker -> openUri(Uri.parse(marker.url))
        }

        AnalyticsUtil.MarkerEvents.reportMarkerClick(esrCode, title, marker.getTypeName())
    }

    private fun openUri(uri: Uri) {
        MainActivity.launch(requireContext(), Intent.ACTION_VIEW, uri)
    }

    companion object {
        private const val EXTRA_ESR_CODE = "markers_dialog.extra_esr_code"
        private const val EXTRA_TITLE = "markers_dialog.extra_title"
        private const val EXTRA_DATA = "markers_dialog.extra_data"
        private const val EXTRA_TRIP_DATE = "markers_dialog.extra_trip_date"

        /**
         * Turns the yyyy-MM-dd argument string back into a Date, and gives null when no date was
         * stored.
         */
        private fun parseTripDate(tripDateStr: String?): Date? {
            return tripDateStr?.let {
                TimeUtil.Locale.parseDate(it, "yyyy-MM-dd")
            }
        }

        /**
         * Formats the trip date into a yyyy-MM-dd string for the arguments bundle, so only the
         * year, month and day survive the trip through parseTripDate.
         */
        private fun parseDate(tripDate: Date?): String? {
            return tripDate?.let {
                TimeUtil.formatDateWithPattern(it, "yyyy-MM-dd")
            }
        }

        /**
         * Builds the arguments that onCreate requires. The marker list must hold MarkerType
         * entries, because onCreate reads it back as that type.
         */
        fun newInstance(
            esrCode: String,
            title: String,
            markers: ArrayList<out Parcelable?>,
            tripDate: Date?
        ): MarkersDialogFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_ESR_CODE, esrCode)
            bundle.putString(EXTRA_TITLE, title)
            bundle.putParcelableArrayList(EXTRA_DATA, markers)
            bundle.putString(EXTRA_TRIP_DATE, parseDate(tripDate))
            val fragment = MarkersDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
