/*
 * Renders one station row of a trip thread: the title, a scheduled time or arrival–departure pair,
 * the stop length, a single delay, early, possible-delay or cancellation message, the platform,
 * transfer marker icons and a weather badge. The constructor inflates the row layout and fills the
 * @BindView fields. A caller then invokes bind or bindStation once per station. bindStation builds
 * the time and stop texts itself, asks getDelayInfo for the status message and its color kind,
 * then applies platform and padding. Last, it hands off to updateMarkers and updateWeather. The
 * only state kept between calls is the cached verticalPadding and what the child views already
 * show.
 */
package ru.yandex.rasp.ui.thread.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.data.model.marker.Marker;
import ru.yandex.rasp.data.model.marker.MarkerMetroType;
import ru.yandex.rasp.data.model.marker.MetroMarker;
import ru.yandex.rasp.model.thread.RtStationWrapper;
import ru.yandex.rasp.model.thread.TripThreadWeatherInfo;
import ru.yandex.rasp.model.thread.TripThreadWeatherState;
import ru.yandex.rasp.util.ThemeUtils;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.weatherlib.model.ForecastIconType;
import ru.yandex.weatherlib.model.HourlyForecast;
import ru.yandex.weatherlib.ui.view.WeatherTemperatureView;

public class RtStationView extends LinearLayout {
    @BindView(R.id.rtstation_icon)
    RouteView icon;
    @BindView(R.id.rtstation_title_container)
    View titleContainer;
    @BindView(R.id.rtstation_departure_container)
    View departureContainer;
    @BindView(R.id.rtstation_title)
    TextView title;
    @BindView(R.id.rtstation_time)
    TextView time;
    @BindView(R.id.new_time)
    TextView newTime;
    @BindView(R.id.rtstation_info)
    TextView info;
    @BindView(R.id.stop_time)
    TextView stopTime;
    @BindView(R.id.platform)
    TextView platform;
    @BindView(R.id.markers_container)
    LinearLayout markersContainer;
    @BindView(R.id.weather_temperature)
    WeatherTemperatureView weatherTemperatureView;

    /**
     * Pixel size of R.dimen.route_vertical_padding, read once in init and reused by every
     * bindStation call for top and bottom container padding.
     */
    private int verticalPadding;

    public RtStationView(Context context) {
        this(context, null);
    }

    public RtStationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both delegate here, so init inflates and binds the
     * layout on every construction path.
     */
    public RtStationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Picks at most one status message, in a fixed precedence: fact departure, then fact arrival,
     * then interpolated departure, possible delay, possible on-schedule, and finally cancellation
     * of either end. The first check that returns ends the search. A null result makes bindStation
     * hide both info and newTime.
     */
    private DelayInfo getDelayInfo(RtStation rtStation) {
        final RtStation.State state = rtStation.getState();
        // With no state at all there is nothing to report, so the row shows only its schedule.
        if (state == null) {
            return null;
        }

        if (state.hasDepartureState()) {
            final RtStation.StateInfo stateInfo = state.getDeparture();
            // Only a departure that carries a fact time is compared. If either time fails to
            // parse, both null checks fail and the code goes on to the arrival check.
            if (stateInfo.isFact()) {
                final ZonedDateTime planned;
                final ZonedDateTime fact;
                int pattern = 5;
                planned = TimeUtil.parseZonedDateTime(rtStation.getDepartureLocal(), pattern);
                fact = TimeUtil.parseZonedDateTime(stateInfo.getFactTime(), pattern);

                if (planned != null && fact != null) {
                    // A negative result means the fact time is later than planned, so the train
                    // left late. A positive result means it left early. Zero gives the in-time
                    // message with no second line.
                    final int compare = planned.compareTo(fact);
                    if (compare == 0) {
                        final String text = getContext().getString(R.string.trip_thread_departure_in_time);
                        return new DelayInfo(text, null, DelayInfo.DELAY_KIND_IN_TIME);
                    } else if (compare < 0) {
                        // For example, planned 10:00 and fact 10:12 gives between = 12, and
                        // formatDuration(12) fills the delay headline.
                        final long between = ChronoUnit.MINUTES.between(planned, fact);
                        if (between > 0) {
                            final String text = getContext().getString(R.string.trip_thread_departure_with_delay,
                                    TimeUtil.formatDuration((int) between));

                            String nextText;
                            final String originalTime;
                            // The reference time for the second line is the fact arrival when one
                            // is known, otherwise the planned arrival. Either may be missing, for
                            // example at a first station.
                            if (state.hasArrivalState() && state.getArrival().isFact()) {
                                originalTime = state.getArrival().getFactTime();
                            } else {
                                originalTime = rtStation.getArrivalLocal();
                            }
                            // By default the second line is just the fact departure time trimmed
                            // by trimDateToHours.
                            nextText = TimeUtil.trimDateToHours(stateInfo.getFactTime());
                            if (!TextUtils.isEmpty(originalTime)) {
                                final ZonedDateTime originalTimeInDate = TimeUtil.parseZonedDateTime(originalTime,
                                        pattern);
                                if (originalTimeInDate != null) {
                                    final long betweenBeforeDepTime = ChronoUnit.MINUTES.between(originalTimeInDate,
                                            fact);
                                    // The pair is shown only when the reference arrival is at
                                    // least 2 minutes before the fact departure. With an arrival
                                    // at 10:00 and a departure at 10:07 the gap is 7, so the line
                                    // holds both times. With an arrival at 10:06 the gap is 1, so
                                    // only the departure time stays.
                                    if (betweenBeforeDepTime >= 2) {
                                        final String republicTime = TimeUtil.trimDateToHours(originalTime);
                                        final String resultTime = TimeUtil.trimDateToHours(stateInfo.getFactTime());
                                        nextText = getContext().getString(R.string.trip_thread_departure_format,
                                                republicTime, resultTime);
                                    }
                                }
                            }

                            // DELAY_KIND_BAD makes bindStation color both lines with the delay
                            // color.
                            return new DelayInfo(text, nextText, DelayInfo.DELAY_KIND_BAD);
                        }
                        // Returning here, not falling through, means arrival, interpolated,
                        // possible-delay and cancellation states are never consulted once a fact
                        // departure parsed.
                        return null;
                    } else if (compare > 0) {
                        final long between = ChronoUnit.MINUTES.between(fact, planned);
                        // Like the late branch and the arrival branches, a whole minute is needed
                        // here. Leaving less than a minute early returns null.
                        if (between > 0) {
                            final String text = getContext().getString(R.string.trip_thread_departure_soon,
                                    TimeUtil.formatDuration((int) between));

                            // The second line is built exactly as in the late branch; only the
                            // headline string and the kind differ.
                            String nextText;
                            final String originalTime;
                            if (state.hasArrivalState() && state.getArrival().isFact()) {
                                originalTime = state.getArrival().getFactTime();
                            } else {
                                originalTime = rtStation.getArrivalLocal();
                            }
                            nextText = TimeUtil.trimDateToHours(stateInfo.getFactTime());
                            if (!TextUtils.isEmpty(originalTime)) {
                                final ZonedDateTime originalTimeInDate = TimeUtil.parseZonedDateTime(originalTime,
                                        pattern);
                                if (originalTimeInDate != null) {
                                    final long betweenBeforeDepTime = ChronoUnit.MINUTES.between(originalTimeInDate,
                                            fact);
                                    if (betweenBeforeDepTime >= 2) {
                                        final String republicTime = TimeUtil.trimDateToHours(originalTime);
                                        final String resultTime = TimeUtil.trimDateToHours(stateInfo.getFactTime());
                                        nextText = getContext().getString(R.string.trip_thread_departure_format,
                                                republicTime, resultTime);
                                    }
                                }
                            }

                            // DELAY_KIND_GOOD shares the in-time color in bindStation, so an early
                            // departure is not styled as a delay.
                            return new DelayInfo(text, nextText, DelayInfo.DELAY_KIND_GOOD);
                        }
                        return null;
                    }
                }
            }
        }

        // Reached only when the departure has no fact state or one of its two times did not parse.
        if (state.hasArrivalState()) {
            final RtStation.StateInfo stateInfo = state.getArrival();
            if (stateInfo.isFact()) {
                final ZonedDateTime planned;
                final ZonedDateTime fact;
                int pattern = 5;
                planned = TimeUtil.parseZonedDateTime(rtStation.getArrivalLocal(), pattern);
                fact = TimeUtil.parseZonedDateTime(stateInfo.getFactTime(), pattern);

                if (planned != null && fact != null) {
                    final int compare = planned.compareTo(fact);
                    if (compare == 0) {
                        final String text = getContext().getString(R.string.trip_thread_arrived_in_time);
                        return new DelayInfo(text, null, DelayInfo.DELAY_KIND_IN_TIME);
                    } else if (compare < 0) {
                        // Example: planned arrival 10:00 and fact 10:05 give between = 5, shown
                        // through formatDuration(5).
                        final long between = ChronoUnit.MINUTES.between(planned, fact);
                        if (between > 0) {
                            final String text = getContext().getString(R.string.trip_thread_arrived_with_delay,
                                    TimeUtil.formatDuration((int) between));
                            // Unlike the departure branches, the arrival second line is always the
                            // single fact arrival time, never an arrival–departure pair.
                            final String nextText = getContext().getString(R.string.trip_thread_arrived_on,
                                    TimeUtil.trimDateToHours(stateInfo.getFactTime()));
                            return new DelayInfo(text, nextText, DelayInfo.DELAY_KIND_BAD);
                        }
                        return null;
                    } else if (compare > 0) {
                        // Same arithmetic in reverse: a fact arrival of 9:57 against a planned
                        // 10:00 gives 3 minutes early.
                        final long between = ChronoUnit.MINUTES.between(fact, planned);
                        if (between > 0) {
                            final String text = getContext().getString(R.string.trip_thread_arrived_soon,
                                    TimeUtil.formatDuration((int) between));
                            final String nextText = getContext().getString(R.string.trip_thread_arrived_on,
                                    TimeUtil.trimDateToHours(stateInfo.getFactTime()));
                            return new DelayInfo(text, nextText, DelayInfo.DELAY_KIND_GOOD);
                        }
                        return null;
                    }
                }
            }
        }
        // The departure is read again here even when hasDepartureState was false, so every later
        // use checks it for null.
        final RtStation.StateInfo departure = state.getDeparture();

        // An interpolated range maps as follows: 0 and 0 is in time, 5 and 5 is one delay value, 3
        // and 7 is a range. Both bounds must be present, otherwise this block is skipped.
        if (departure != null && departure.isFactInterpolated()) {
            Integer minutesFrom = departure.getMinutesFrom();
            Integer minutesTo = departure.getMinutesTo();
            if (minutesFrom != null && minutesTo != null) {
                if (minutesFrom == 0 && minutesTo == 0) {
                    final String text = getContext().getString(R.string.trip_thread_departure_in_time);
                    return new DelayInfo(text, null, DelayInfo.DELAY_KIND_IN_TIME);
                } else if (minutesFrom.equals(minutesTo)) {
                    final String text = getContext().getString(R.string.trip_thread_departure_with_delay_min, minutesFrom);
                    return new DelayInfo(text, null, DelayInfo.DELAY_KIND_BAD);
                } else {
                    final String text = getContext().getString(R.string.trip_thread_departure_with_delay_min_range,
                            minutesFrom, minutesTo);
                    return new DelayInfo(text, null, DelayInfo.DELAY_KIND_BAD);
                }
            }
        }

        // A possible delay is always DELAY_KIND_BAD. With no bounds it gets the generic text. With
        // only a maximum it reads "up to", and with only a minimum it reads "more than".
        if (departure != null && departure.isPossibleDelay()) {
            Integer minutesFrom = departure.getMinutesFrom();
            Integer minutesTo = departure.getMinutesTo();
            if (minutesFrom == null && minutesTo == null) {
                final String text = getContext().getString(R.string.possible_delay);
                return new DelayInfo(text, null, DelayInfo.DELAY_KIND_BAD);
            }
            if (minutesFrom == null || minutesTo == null) {
                if (minutesFrom == null) {
                    final String text = getContext().getString(R.string.possible_delay_min_up_to, minutesTo);
                    return new DelayInfo(text, null, DelayInfo.DELAY_KIND_BAD);
                } else {
                    final String text = getContext().getString(R.string.possible_delay_min_more_than, minutesFrom);
                    return new DelayInfo(text, null, DelayInfo.DELAY_KIND_BAD);
                }
            } else {
                // An equal non-zero pair such as 4 and 4 uses the single-value string. Any other
                // pair, 0 and 0 included, uses the range string.
                if (minutesFrom.equals(minutesTo) && minutesFrom != 0) {
                    final String text = getContext().getString(R.string.possible_delay_min, minutesFrom);
                    return new DelayInfo(text, null, DelayInfo.DELAY_KIND_BAD);
                } else {
                    final String text = getContext().getString(R.string.possible_delay_min_range, minutesFrom, minutesTo);
                    return new DelayInfo(text, null, DelayInfo.DELAY_KIND_BAD);
                }
            }
        }

        // A possible on-schedule state uses the in-time kind and color, with no second line.
        if (departure != null && departure.isPossibleOk()) {
            final String text = getContext().getString(R.string.possible_on_schedule);
            return new DelayInfo(text, null, DelayInfo.DELAY_KIND_IN_TIME);
        }

        final RtStation.StateInfo arrival = state.getArrival();
        // Cancellation is checked last, so any fact, interpolated or possible state on the same
        // station takes precedence over it.
        if ((departure != null && departure.isCancelled()) || (arrival != null && arrival.isCancelled())) {
            final String text = getContext().getString(R.string.trip_thread_departure_or_arrival_cancelled);
            return new DelayInfo(text, null, DelayInfo.DELAY_KIND_CANCELLED);
        }

        return null;
    }

    /**
     * Because && binds tighter than ||, the check passes for a departure station with a departure
     * time or for any station with an arrival time. A non-stop station never shows a time. When it
     * passes, the string bindStation measures for the pattern is non-null.
     */
    private boolean isTimeShown(RtStation rtStation, boolean isDeparture, boolean hasStop) {
        // the arrival time alone is enough, the departure time only counts for the departure station
        final boolean hasNecessaryTime = isDeparture && rtStation.getDepartureLocal() != null
                || rtStation.getArrivalLocal() != null;

        return hasStop && hasNecessaryTime;
    }

    /**
     * Rebuilds the icon strip from scratch on each call. The order is a leading arrow, then
     * aeroexpress, metro, railway branches, bus and the Mck marker, each added only when present.
     */
    private void updateMarkers(Context context, Marker marker, boolean activeStation) {
        // A null or empty marker clears old icons and collapses the container, so a reused row
        // never keeps icons from a previous station.
        if (marker == null || marker.isEmpty()) {
            markersContainer.removeAllViews();
            markersContainer.setVisibility(GONE);
            return;
        }

        // A single LayoutParams object, sized by marker_size with a left margin, is shared by
        // every icon except the arrow.
        final LayoutParams params = new LayoutParams(
                (int) (getResources().getDimension(R.dimen.marker_size)),
                (int) (getResources().getDimension(R.dimen.marker_size))
        );

        params.setMargins(
                (int) getResources().getDimension(R.dimen.trip_thread_marker_offset),
                0,
                0,
                0
        );

        // Clearing before adding keeps icons from piling up when the same view is bound again.
        markersContainer.removeAllViews();
        // The arrow gets null params, so addMarkerIcon leaves it with the container's default
        // layout params and no left margin.
        addMarkerIcon(context, R.drawable.ic_marker_arrow, null, activeStation);

        if (marker.getAeroexpressMarkers() != null) {
            addMarkerIcon(context, R.drawable.ic_marker_aeroexpress, params, activeStation);
        }

        final List<MetroMarker> metroMarkers = marker.getMetroMarkers();
        if (metroMarkers != null && !metroMarkers.isEmpty()) {
            // Only the first metro marker decides the metro icon, so a station with several metro
            // entries still shows one metro icon.
            String icon = metroMarkers.get(0).getIcon();
            MarkerMetroType metroType = MarkerMetroType.Companion.findByType(icon);
            // An icon string that findByType does not recognise, or a type without a case here,
            // adds no metro icon.
            if (metroType != null) {
                switch (metroType) {
                    case MOSCOW:
                        addMarkerIcon(context, R.drawable.ic_marker_subway_msk, params, activeStation);
                        break;
                    case SPB:
                        addMarkerIcon(context, R.drawable.ic_marker_subway_spb, params, activeStation);
                        break;
                    case SAMARA:
                        addMarkerIcon(context, R.drawable.ic_marker_subway_samara, params, activeStation);
                        break;
                    case EKB:
                        addMarkerIcon(context, R.drawable.ic_marker_subway_ekb, params, activeStation);
                        break;
                    case KAZAN:
                        addMarkerIcon(context, R.drawable.ic_marker_subway_kazan, params, activeStation);
                        break;
                    case NSK:
                        addMarkerIcon(context, R.drawable.ic_marker_subway_nsk, params, activeStation);
                        break;
                    default:
                        break;
                }
            }
        }

        if (marker.getBranches() != null) {
            addMarkerIcon(context, R.drawable.ic_marker_railway, params, activeStation);
        }

        if (marker.getBusMarkers() != null) {
            addMarkerIcon(context, R.drawable.ic_marker_bus, params, activeStation);
        }

        if (marker.getMckMarker() != null) {
            addMarkerIcon(context, R.drawable.ic_marker_mck, params, activeStation);
        }

        // Reached only with a non-empty marker, and at least the arrow has been added by this
        // point.
        markersContainer.setVisibility(VISIBLE);
    }

    /**
     * Creates one tinted ImageView and appends it to markersContainer. The activeStation argument
     * is bindStation's showMarkers, true only for a stopping station with a positive order.
     */
    private void addMarkerIcon(Context context, @DrawableRes int iconResId, LayoutParams
            params, boolean activeStation) {
        final ImageView icon = new ImageView(context);
        if (activeStation) {
            // ImageView.setColorFilter(int) tints with SRC_ATOP, the same mode the inactive branch
            // sets explicitly.
            icon.setColorFilter(getContext().getResources().getColor(R.color.text_gray_color_99));
        } else {
            final TypedValue typedValue = new TypedValue();
            // The inactive tint comes from the theme attribute tripThreadPlatformColor, so it
            // follows light and dark themes. Its resolved data is used directly as a color int.
            context.getTheme().resolveAttribute(R.attr.tripThreadPlatformColor, typedValue, true);
            icon.setColorFilter(new PorterDuffColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP));
        }
        icon.setImageResource(iconResId);
        // Null params leave the view's layout params to addView.
        if (params != null) {
            icon.setLayoutParams(params);
        }
        markersContainer.addView(icon);
    }

    /**
     * The position argument is bindStation's stationOrder. Here it only decides whether the badge
     * may appear.
     */
    private void updateWeather(TripThreadWeatherInfo weatherInfo, int position, boolean forceHideWeather) {
        if (forceHideWeather) {
            weatherTemperatureView.setVisibility(GONE);
            return;
        }

        // && binds tighter than ||, so the badge is hidden for any order other than 1 or 3, or
        // whenever the info is in the HIDE state. Order 2 is always hidden; order 3 with a
        // non-HIDE state is shown.
        boolean needToHideWeather = position != 3 && position != 1
                || (weatherInfo != null && weatherInfo.getState() == TripThreadWeatherState.HIDE);

        if (needToHideWeather) {
            weatherTemperatureView.setVisibility(GONE);
            return;
        }

        // A missing info or forecast still leaves the badge visible, showing whatever bindWeather
        // last put into it.
        if (weatherInfo != null) {
            HourlyForecast forecast = weatherInfo.getHourlyForecast();
            if (forecast != null) {
                bindWeather(forecast);
            }
        }

        weatherTemperatureView.setVisibility(VISIBLE);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Converted to whole pixels once, so bindStation can pass it to setPadding without
        // per-bind lookups.
        verticalPadding = getResources().getDimensionPixelSize(R.dimen.route_vertical_padding);
        // inflate with attachToRoot true adds the layout under this view and returns this view, so
        // ButterKnife resolves every @BindView id inside the row.
        ButterKnife.bind(
                this,
                LayoutInflater.from(context).inflate(R.layout.view_layout_rtstation, this, true)
        );
    }

    /**
     * Takes the departure and arrival flags from the station itself; bindStation lets a caller
     * override them.
     */
    public void bind(RtStationWrapper rtStationWrapper, int stationOrder, boolean isTablet, boolean showStop, boolean forceHideWeather) {
        bindStation(
                rtStationWrapper.getRtStation().isDeparture(),
                rtStationWrapper.getRtStation().isArrival(),
                rtStationWrapper,
                stationOrder,
                isTablet,
                showStop,
                forceHideWeather
        );
    }

    /**
     * Applies every part of the row in order: title and time, delay status, platform, padding,
     * markers and weather. stationOrder above 0 marks an active station, and the same value picks
     * weather visibility.
     */
    public void bindStation(boolean isDeparture, boolean isArrival, RtStationWrapper rtStationWrapper,
                            int stationOrder, boolean isTablet, boolean showStop, boolean forceHideWeather) {
        final RtStation rtStation = rtStationWrapper.getRtStation();
        final boolean noStop = rtStation.noStop();
        final boolean hasStop = !noStop;
        // A zero or negative order disables title, stop time and time, and tints markers with the
        // theme color.
        final boolean activeStation = stationOrder > 0;
        final boolean showTime = isTimeShown(rtStation, isDeparture, hasStop);
        // Markers get the active tint only when the station is both a stop and active.
        final boolean showMarkers = !noStop && activeStation;

        icon.setUpIcon(isDeparture, isArrival, stationOrder, hasStop);

        String time = null;
        String stopTime = null;
        title.setText(rtStation.getTitle());

        // процесс расчета того, что будет лежать в поле времени
        if (showTime) {
            // The pattern is chosen from the string that will be displayed: a 5-character local
            // time selects 0, any other length selects 5. Only pattern 5 values are later
            // shortened with trimDateToHours. isTimeShown guarantees that the measured string is
            // non-null.
            final int pattern = (isDeparture && rtStation.getDepartureLocal() != null
                    ? rtStation.getDepartureLocal().length() == 5
                    : rtStation.getArrivalLocal().length() == 5)
                    ? 0
                    : 5;

            // Either value may be null; the combined arrival–departure text below needs both.
            final ZonedDateTime dep = TimeUtil.parseZonedDateTime(rtStation.getDepartureLocal(), pattern);
            final ZonedDateTime arr = TimeUtil.parseZonedDateTime(rtStation.getArrivalLocal(), pattern);

            if (isDeparture || isArrival) { // начало/конец маршрута
                if (isDeparture) { // начало маршрта
                    time = rtStation.getDepartureLocal();
                    // At the first station only the departure is shown, trimmed when the full
                    // pattern was selected.
                    if (pattern == 5 && time != null) {
                        time = TimeUtil.trimDateToHours(time);
                    }
                } else { // конец маршрута
                    time = rtStation.getArrivalLocal();
                    if (pattern == 5) {
                        time = TimeUtil.trimDateToHours(time);
                    }
                }
            } else { // через станция
                time = rtStation.getDepartureLocal();

                if (pattern == 5) {
                    time = TimeUtil.trimDateToHours(time);
                }

                // объединяем время прибытия и отправления в поле времени,
                // а в поле остановки остановка
                if (!rtStation.isCombined() && dep != null && arr != null) {
                    // Example: arrival 10:00 and departure 10:05 give 5 minutes.
                    final long betweenArrAndDep = ChronoUnit.MINUTES.between(arr, dep);
                    // showStop forces the arrival–departure pair even for a 0- or 1-minute stop,
                    // which would otherwise show the departure alone.
                    if (showStop || betweenArrAndDep >= 2) {
                        final String arrivalTime = pattern == 5
                                ? TimeUtil.trimDateToHours(rtStation.getArrivalLocal())
                                : rtStation.getArrivalLocal();

                        // The arrival goes first and the departure second in
                        // trip_thread_departure_format, as in the delay second line.
                        time = getContext().getString(R.string.trip_thread_departure_format, arrivalTime, time);
                    }

                    // The stop label appears only for stops of 2 minutes or more, for example "5"
                    // minutes from formatDuration(5).
                    if (betweenArrAndDep >= 2) {
                        String stopDuration = TimeUtil.formatDuration((int) betweenArrAndDep);
                        stopTime = getContext().getString(R.string.trip_thread_stop_format, stopDuration);
                    }
                }
            }
            this.time.setEnabled(activeStation);
        }

        // установка времени
        this.time.setVisibility(!noStop ? VISIBLE : INVISIBLE);
        // The stop label collapses unless the 2-minute rule above produced text.
        this.stopTime.setVisibility(TextUtils.isEmpty(stopTime) ? GONE : VISIBLE);
        this.title.setEnabled(!noStop && activeStation);
        this.stopTime.setEnabled(!noStop && activeStation);

        // A null time leaves the TextView empty, which happens when showTime is false.
        this.time.setText(time);
        this.stopTime.setText(stopTime);


        // установка информации с задержки отправлении/прибытии
        // при необходимости
        final DelayInfo delayInfo = getDelayInfo(rtStation);
        if (delayInfo != null) {
            // The in-time and cancellation results carry no second line, so newTime collapses for
            // them.
            info.setVisibility(delayInfo.text != null ? VISIBLE : GONE);
            info.setText(delayInfo.text);
            newTime.setVisibility(delayInfo.extraText != null ? VISIBLE : GONE);
            newTime.setText(delayInfo.extraText);

            final @ColorInt int textColor;
            // IN_TIME and GOOD share the in-time color. BAD and CANCELLED fall to default and get
            // the delay color.
            switch (delayInfo.kind) {
                case DelayInfo.DELAY_KIND_IN_TIME:
                case DelayInfo.DELAY_KIND_GOOD:
                    textColor = ContextCompat.getColor(getContext(), R.color.in_time_text_color);
                    break;
                default:
                    textColor = ContextCompat.getColor(getContext(), R.color.delay_text_color);
            }

            info.setTextColor(textColor);
            newTime.setTextColor(textColor);

            // для отменённых поездов вместо времени показываем прочерк
            if (delayInfo.kind == DelayInfo.DELAY_KIND_CANCELLED) {
                // This must come after the setText at 484, or the scheduled time would overwrite
                // the dash.
                this.time.setText(getContext().getString(R.string.long_dash));
            }
        } else {
            this.info.setVisibility(GONE);
            this.newTime.setVisibility(GONE);
        }

        // установка информации о платформе
        final String platform = rtStation.getPlatform();
        // An empty or null platform hides the label entirely.
        if (!TextUtils.isEmpty(platform)) {
            this.platform.setText(platform);
            // The platform label is always shown in its disabled state, whatever the station's
            // activity.
            this.platform.setEnabled(false);
            this.platform.setVisibility(VISIBLE);
        } else {
            this.platform.setVisibility(GONE);
        }

        // установка нижнего паддинга элементов
        titleContainer.setPadding(
                titleContainer.getPaddingLeft(),
                verticalPadding,
                titleContainer.getPaddingRight(),
                TextUtils.isEmpty(stopTime) || isTablet ? verticalPadding : 0
        );
        // Like titleContainer just above, the top padding is always verticalPadding. The bottom
        // padding drops to 0 only on a phone with a stop label showing: a 5-minute stop gives 0 on
        // a phone, while a tablet keeps verticalPadding.
        departureContainer.setPadding(
                departureContainer.getPaddingLeft(),
                verticalPadding,
                departureContainer.getPaddingRight(),
                TextUtils.isEmpty(stopTime) || isTablet ? verticalPadding : 0
        );

        // Markers are built after the texts. A non-stop or inactive station passes false and gets
        // the theme-colored tint.
        updateMarkers(getContext(), rtStation.getMarker(), showMarkers);
        updateWeather(rtStationWrapper.getWeatherInfo(), stationOrder, forceHideWeather);
    }

    /**
     * Also called from updateWeather. It pushes temperature, feels-like and icon type, using line
     * icons and a dark-theme flag, then forces the gray text color on every bind.
     */
    public void bindWeather(HourlyForecast hourly) {
        weatherTemperatureView.bindData(hourly.getForecastIconType(), ThemeUtils.isDarkTheme(getContext()),
                ForecastIconType.LINE, hourly.getTemp(), hourly.getFeelsLike());
        weatherTemperatureView.setColor(ContextCompat.getColor(getContext(), R.color.text_gray_color_99));
    }

    /**
     * Result of getDelayInfo: the headline text, an optional second line for newTime, and a kind
     * that only bindStation reads to pick color and the cancellation dash.
     */
    private static class DelayInfo {
        static final int DELAY_KIND_IN_TIME = 0;
        static final int DELAY_KIND_GOOD = 1;
        static final int DELAY_KIND_BAD = 2;
        static final int DELAY_KIND_CANCELLED = 3;

        /**
         * Every DelayInfo built in getDelayInfo gets its text from getString, so info is always
         * shown when a result exists.
         */
        @Nullable
        String text;
        int kind;
        /**
         * Set only by the fact departure and fact arrival branches; all other kinds pass null,
         * which hides newTime.
         */
        @Nullable
        String extraText;

        DelayInfo(@Nullable String text, @Nullable String extraText, int kind) {
            this.text = text;
            this.extraText = extraText;
            this.kind = kind;
        }
    }
}
