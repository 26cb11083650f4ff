/*
 * A trip search form for suburban trains that keeps the chosen departure and arrival stations on
 * top of the text and date handling inherited from TripFormView. setFromStation and setToStation
 * return whether anything changed, and batch callers such as setFavoriteTrip and setRecentTrip use
 * that result to call refreshInputState once at the end. When the swap animation ends,
 * swapStations exchanges the two stations and stores the pair as a recent search. Instance state
 * is saved as a Bundle that nests the parent's state. On restore, the parent state is read first,
 * then the stations, the date and the date type.
 */
package ru.yandex.rasp.ui.main.view.v2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import java.util.Date
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.data.model.RecentSearch
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.data.model.Trip
import ru.yandex.rasp.ui.main.search.RecentSearchInfo

class SuburbsTripFormView : TripFormView {
    var trip: Trip? = null
    var fromStation: Station? = null
    		private set
    var toStation: Station? = null
    		private set
    /**
     * Both shorter constructors chain down to the three-argument one, with null attrs and a
     * default style of 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The stations are exchanged only once the swap animation has finished, not when the swap
        // is clicked.
        setOnSwapAnimationEndListener(::swapStations)
        setVerticalNameForAnalytics("suburbs")
    }

    private fun swapStations() {
        // oldFrom is kept because setFromStation overwrites fromStation before the old value can
        // be passed to setToStation.
        val oldFrom = fromStation
        setFromStation(toStation, false)
        setToStation(oldFrom, true)
        val dao = DaoProvider.getInstance().recentSearchDao
        // The swapped pair is stored with the current time in milliseconds.
        dao.insert(RecentSearch.create(fromStation?.id, toStation?.id, Date().time))
    }

    private fun restoreTripForm(savedInstanceState: Bundle) {
        var from: Station?
        if (Build.VERSION.SDK_INT >= 33) {
            from =
                savedInstanceState.getSerializable<Station>("from_station", Station::class.java)
        } else {
            from = savedInstanceState.getSerializable("from_station") as? Station
        }

        from?.let { setFromStation(it, false) }

        var to: Station?
        if (Build.VERSION.SDK_INT >= 33) {
            to =
                savedInstanceState.getSerializable<Station>("to_station", Station::class.java)
        } else {
            to = savedInstanceState.getSerializable("to_station") as? Station
        }

        to?.let { setToStation(it, false) }
        var date: Date?
        if (Build.VERSION.SDK_INT >= 33) {
            date = savedInstanceState.getSerializable<Date>("date", Date::class.java)
        } else {
            date = savedInstanceState.getSerializable("date") as? Date
        }


        // A missing key reads as 0 and falls through to today. The mapping is 1 for tomorrow, 2
        // for all days, 3 for the saved date, and any other value for today.
        val dateType = savedInstanceState.getInt("date_type")
        if (dateType == 1) {
            selectTomorrow(false)
        } else if (dateType == 2) {
            selectAllDays(false)
        } else if (dateType == 3) {
            selectDate(date, false)
        } else {
            selectToday(false)
        }

        // Every restore call above passes false, so the input state is reported once here.
        refreshInputState()
    }

    override fun reset() {
        trip = null
        fromStation = null
        toStation = null
        super.reset()
    }

    override fun isBothFieldsEmpty(): Boolean =
    		fromStation == null && toStation == null

    override fun hasDate(): Boolean {
        // A date only counts when both stations are also set, on top of the parent's own check.
        return super.hasDate() && fromStation != null && toStation != null;
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state must be the Bundle built by onSaveInstanceState; any other Parcelable fails
        // this cast.
        val bundle: Bundle = state as Bundle
         val parcelState: Parcelable?

        if (Build.VERSION.SDK_INT >=33) {
            parcelState= bundle.getParcelable("super_state", Parcelable::class.java)
        } else {
            parcelState= bundle.getParcelable("super_state") as Parcelable?
        }

        // The parent restores first, so the form values restored next take precedence over its
        // state.
        super.onRestoreInstanceState(parcelState)
        restoreTripForm(bundle)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The keys here must match the ones read in onRestoreInstanceState and restoreTripForm.
        // Stations and the date go into the Bundle as Serializable values.
        val bundle = bundleOf(
            "super_state" to super.onSaveInstanceState(),
            "from_station" to fromStation,
            "to_station" to toStation,
            "date" to date,
            "date_type" to dateType
        )
        return bundle
    }

    fun setFavoriteTrip(favorite: Favorite) {
        var update = false
        // All days is chosen only when the favorite has a today trip and hasAllDaysTrip is set.
        // Every other case selects today.
        update = if (favorite.todayTrip != null) {
            if (favorite.hasAllDaysTrip) {
                selectAllDays(false)
            } else {
                selectToday(false)
            }
        } else {
            selectToday(false)
        }
        // `or` does not short-circuit, so both setters always run. For example, if only the
        // arrival station differs, false or true gives true and the form is refreshed.
        update = update or setFromStation(favorite.departureStation, false)
        update = update or setToStation(favorite.arrivalStation, false)
        if (update) {
            refreshInputState()
        }
    }

    fun setOnTripFormClickListener(onTripFormClickListener: OnTripFormClickListener) {
        setOnTripFormClickListener(OnTripFromClickListenerAdapter(onTripFormClickListener))
    }

    fun setRecentTrip(stations: RecentSearchInfo) {
        var update = false
        // Unlike setFavoriteTrip, this only sets the stations and leaves the selected date
        // unchanged.
        update = setFromStation(stations.departureStation, false)
        update = update or setToStation(stations.arrivalStation, false)
        if (update) {
            refreshInputState()
        }
    }

    fun setStation(@IdRes id: Int, station: Station?) {
        // Ids other than the two trip-form rows are ignored.
        when (id) {
            R.id.trip_form_from -> setFromStation(station, true)
            R.id.trip_form_to -> setToStation(station, true)
        }
    }

    fun setFromStation(fromStation: Station?, checkInput: Boolean): Boolean {
        // Stations are compared with equals. An unchanged value returns false and skips the text
        // update.
        if (this.fromStation == fromStation) {
            return false
        }
        this.fromStation = fromStation
        // checkInput is passed on to the parent's text setter.
        setFromText(fromStation?.title, checkInput)
        DaoProvider.getInstance().recentSearchDao.deleteByTo(fromStation?.id ?: "")
        return true
    }

    fun setToStation(toStation: Station?, checkInput: Boolean): Boolean {
        if (this.toStation == toStation) {
            return false
        }
        this.toStation = toStation
        setToText(toStation?.title, checkInput)
        DaoProvider.getInstance().recentSearchDao.deleteByFrom(toStation?.id ?: "")
        return true
    }

    fun setDepartureStation(station: Station?, checkInput: Boolean): Boolean = setFromStation(station, checkInput)

    fun setArrivalStation(station: Station?, checkInput: Boolean): Boolean = setToStation(station, checkInput)

    fun hasStations(): Boolean = fromStation != null && toStation != null

    /**
     * A search needs two different stations.
     */
    fun isSearchValid(): Boolean = hasStations() && fromStation != toStation

    fun isFavoriteButtonEnabled(): Boolean = favoriteView.isEnabled

    fun isFavoriteActive(): Boolean = favoriteView.isActivated

    /**
     * Today is the relative date: it follows the day the form is shown on. Tomorrow, all days and
     * a picked date stay as chosen.
     */
    fun isRelativeDateSelected(): Boolean = dateType == 0

    fun selectDefaultDate() {
        selectToday(false)
    }

    fun resetDate(useAnimation: Boolean): Boolean = selectToday(useAnimation)

    fun setSelectedDate(date: Date?) {
        setDate(date)
    }

    fun refreshDate() {
        reapplyQuickDate()
    }

    /**
     * Reports the form's input again, which starts a search when both stations are set.
     */
    fun startSearch() {
        refreshInputState()
    }

    fun setTeasersAvailable(available: Boolean) {
        setWarningVisible(available)
    }

    interface OnTripFormClickListener : BaseSearchViewWithDate.OnSearchViewListener {
        fun onFromClick(target: SearchRowLayout?)

        fun onToClick(target: SearchRowLayout?)

        fun onSwapClick()
    }

    /**
     * Adapts the parent's listener callbacks, which take non-null targets, to this form's
     * listener, which accepts nullable targets.
     */
    inner class OnTripFromClickListenerAdapter constructor(
        private val adapterListener: OnTripFormClickListener,
    ) : TripFormView.OnTripFormClickListener {
        override fun onFromClick(target: SearchRowLayout) {
            adapterListener.onFromClick(target)
        }

        override fun onToClick(target: SearchRowLayout) {
            adapterListener.onToClick(target)
        }

        override fun onDateSelected(date: Date?) {
            adapterListener.onDateSelected(date)
        }

        override fun onActionClick() {
        }

        override fun onFavoriteClick() {
            adapterListener.onSwapClick()
        }

        override fun onWarningClicked() {
            adapterListener.onWarningClicked()
        }
    }

    companion object
}
