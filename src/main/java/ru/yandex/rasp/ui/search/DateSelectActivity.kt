/*
 * Shows a calendar for picking one date or a date range, and returns the pick to the calling
 * fragment as an activity result. The companion launchers pack the first dates and flags into the
 * intent. onCreate injects the factory, reports the open event, builds the calendar from
 * view-model state and intent limits, and then collects the view-model state while the screen is
 * started. Each picker tap is sent to the view model, and bindState copies the new state back onto
 * the toolbar, the bottom panel and the calendar. Without the button flag a tap confirms at once;
 * with it, the action button confirms and the reset button clears.
 */
package ru.yandex.rasp.ui.search

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.squareup.timessquare.CalendarPickerView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.threeten.bp.ZonedDateTime
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.core.util.ui.ViewModelFactoryProvider
import ru.yandex.rasp.databinding.ActivityDateSelectBinding
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.ScreenUtils
import ru.yandex.rasp.util.TimeUtil
import java.util.Calendar
import java.util.Date

class DateSelectActivity : AppCompatActivity() {

    /**
     * Filled by the injection in onCreate. It must be set before viewModel is first read, because
     * the factory lambda reads it.
     */
    lateinit var viewModelFactory: DateSelectViewModel.Factory

    private val viewModel: DateSelectViewModel by viewModels<DateSelectViewModel> {
        createViewModelFactory()
    }

    private lateinit var binding: ActivityDateSelectBinding
    /**
     * Read on first use. The cast expects a Pair, and launchWithDates always puts one under this
     * key.
     */
    private val initialDates: Pair<Date?, Date?> by lazy {
        readInitialDates()
    }

    /**
     * Also decides whether a tap ends the screen at once (see onDatesSelected).
     */
    private val withButton: Boolean by lazy {
        readWithButtonExtra()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupContent: setupCalendar reads viewModel.state, and creating the view
        // model needs the injected factory.
        App.from(this).applicationComponent.inject(this)
        trackOpen()
        setupContent()
        // Collection starts after setupContent, so binding is set before bindState first runs. A
        // StateFlow gives a new collector its current value straight away.
        observeViewState()
    }

    private fun readInitialDates(): Pair<Date?, Date?> {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        return intent.getSerializableExtra("extra_selected_dates") as Pair<Date?, Date?>
    }

    private fun trackOpen() {
        AnalyticsUtil.CalendarEvents.reportAppear(
            initialDates.first,
            initialDates.second,
            ScreenUtils.getOrientationName(this)
        )
    }

    private fun setupContent() {
        binding = ActivityDateSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupCalendar()
        setupToolbar()
        setupClickListeners()
    }

    private fun observeViewState() {
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(::bindState)
            .launchIn(lifecycleScope)
    }

    private fun bindState(state: DateSelectViewState) {
        val dates = state.selectedDates
        if (state.showTrains) {
            setToolbarTitle(dates)
        }
        // Once state is bound, the panel shows only with the button flow and a first date.
        binding.bottomPanel.visibility =
            if (withButton && state.hasFirstDate()) View.VISIBLE else View.GONE
        val calendarPicker = binding.calendarPicker
        // The picker holds only non-null dates, so nulls are dropped before comparing
        if (calendarPicker.selectedDates != dates.toList().filterNotNull()) {
            // Reselects only when the dates differ, so a state that came from a picker tap doesn't
            // reselect the same days.
            calendarPicker.selectDates(dates.first, dates.second)
        }
        val pricesState = state.pricesState
        // Without a Prices state, the prices the picker already shows are left as they are.
        if (state.showSuburbans && pricesState is DateSelectViewState.PricesState.Prices) {
            binding.calendarPicker.setPrices(pricesState.prices)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val typedValue = TypedValue()
        // The tint comes from the current theme's tripText attribute, so the up arrow matches that
        // theme.
        theme.resolveAttribute(R.attr.tripText, typedValue, true)
        binding.toolbar.navigationIcon?.setTint(typedValue.data)
    }

    private fun setupClickListeners() {
        // Set from the flag alone, before any state arrives.
        binding.bottomPanel.visibility = if (withButton) View.VISIBLE else View.GONE
        binding.resetButton.setOnClickListener { resetSelection() }
        binding.actionButton.setOnClickListener { confirmSelection() }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactoryProvider.provide {
            viewModelFactory.create(
                intent.getBooleanExtra("extra_is_trains", false),
                initialDates
            )
        }
    }

    private fun readWithButtonExtra(): Boolean {
        return intent.getBooleanExtra("extra_with_button", false)
    }

    private fun confirmSelection() {
        // Read at once: after a dispatch the StateFlow already holds the new dates, because
        // updatePrices updates it within the same call.
        finishWithResult(viewModel.state.value.selectedDates)
    }

    private fun finishWithResult(dates: Pair<Date?, Date?>) {
        AnalyticsUtil.CalendarEvents.reportChoose(3, dates.first, dates.second)
        // The first date goes alone under one key, and the pair goes under the key the launcher
        // used for input, so a caller can read either.
        val result = Intent().apply {
            putExtra("extra_selected_date", dates.first)
            putExtra("extra_selected_dates", dates)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * The picker's list becomes a pair by position: one date gives (date, null), two give (start,
     * end), and an empty list gives (null, null).
     */
    private fun onDatesSelected(dates: List<Date>) {
        viewModel.dispatch(
            DateSelectIntent.SelectDate(
                dates = Pair(
                    dates.firstOrNull(),
                    dates.getOrNull(1)
                )
            )
        )
        // Without the button a tap is final, and the dates just dispatched are returned at once.
        if (!withButton) {
            confirmSelection()
        }
    }

    private fun resetSelection() {
        viewModel.dispatch(DateSelectIntent.ResetSelectedDates)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through onBackPressed, so the disappear event is reported here too.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupCalendar() {
        val state = viewModel.state.value
        val nowInTimezone = TimeUtil.getLocalNow()
        // Intent extras override the state's limits, and each one is a day offset from now. For
        // example, minDays 0 and maxDays 30 give bounds from now to thirty days ahead.
        val maxDays = intent.getIntExtra("extra_max_days", state.maxDays)
        val minDays = intent.getIntExtra("extra_min_days", state.dayOffset)
        val minDate = createDateRangeEndpoint(nowInTimezone, minDays)
        val maxDate = createDateRangeEndpoint(nowInTimezone, maxDays)
        val calendarPicker = binding.calendarPicker
        // RANGE mode is used only when the state shows prices; otherwise the picker takes one date
        // at a time.
        calendarPicker.init(minDate.time, maxDate.time)
            .inMode(
                if (state.showPrices) {
                    CalendarPickerView.SelectionMode.RANGE
                } else {
                    CalendarPickerView.SelectionMode.SINGLE
                }
            )
            .withSelectedDates(listOfNotNull(initialDates.first, initialDates.second))
        // The picker's whole selection is read, not just the tapped date, so a range keeps both
        // ends. The picker unselects the old day before it selects a new one: that is no choice.
        calendarPicker.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) = onDatesSelected(calendarPicker.selectedDates)

            override fun onDateUnselected(date: Date) = Unit
        })
        calendarPicker.setTypeface(
            ResourcesCompat.getFont(calendarPicker.context, R.font.regular),
            ResourcesCompat.getFont(calendarPicker.context, R.font.medium)
        )
    }

    /**
     * Starts at the instant of the given time and adds whole calendar days in the default time
     * zone of Calendar.getInstance. A negative delta moves the date back.
     */
    private fun createDateRangeEndpoint(zonedDateTime: ZonedDateTime, daysDelta: Int): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = zonedDateTime.toInstant().toEpochMilli()
            add(Calendar.DAY_OF_YEAR, daysDelta)
        }
    }

    /**
     * Runs for each bound state while showTrains is set, so the title follows the selection.
     */
    private fun setToolbarTitle(dates: Pair<Date?, Date?>) {
        val defaultTitle = getString(R.string.trains_date_select_title)
        binding.toolbar.title = TimeUtil.Locale.formatDateRange(
            dates.first,
            dates.second,
            defaultTitle
        )
    }

    /**
     * Leaving without confirming sets no result, so the caller gets RESULT_CANCELED. The current
     * selection is still reported.
     */
    override fun onBackPressed() {
        val dates = viewModel.state.value.selectedDates
        AnalyticsUtil.CalendarEvents.reportDisappear(
            dates.first,
            dates.second
        )
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun launchForDate(fragment: Fragment, selectedDate: Date?) {
            // A single date without the trains flag means there is no button, so the first tap
            // returns.
            launchWithDates(
                fragment,
                selectedDates = Pair(selectedDate, null),
                isTrains = false
            )
        }

        fun launchWithDates(fragment: Fragment, selectedDates: Pair<Date?, Date?>, isTrains: Boolean) {
            val intent = Intent(fragment.activity, DateSelectActivity::class.java).apply {
                putExtra(
                    "extra_selected_dates",
                    if (selectedDates.isEmptySelection()) {
                        Pair(TimeUtil.Locale.getServerNow(), null)
                    } else {
                        selectedDates
                    }
                )
                putExtra("extra_is_trains", isTrains)
                // The button flow is tied to the trains flag, so only trains launches wait for the
                // action button.
                putExtra("extra_with_button", isTrains)
            }
            // The result reaches the fragment's onActivityResult under this request code.
            fragment.startActivityForResult(
                intent,
                fragment.resources.getInteger(R.integer.request_code_pick_date)
            )
        }

        private fun Pair<Date?, Date?>.isEmptySelection(): Boolean {
            return first == null && second == null
        }
    }
}
