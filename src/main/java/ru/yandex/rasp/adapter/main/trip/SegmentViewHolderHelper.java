/*
 * Static helpers that fill the views of a trip segment row: a train status line chosen from
 * departure and arrival states, cancellation text, times, platform, an on-demand flag and a row of
 * facility icons. Most methods write straight into the views they are given and leave them VISIBLE
 * or GONE to match the data, so a reused row does not keep values from an earlier segment.
 * getCancelledText instead returns a string for the caller to place. showTrainStatus sends every
 * coloured status through setStatusText, which also makes the view visible again after an earlier
 * call hid it.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.CancelledSegmentInfo;
import ru.yandex.rasp.data.model.Facility;
import ru.yandex.rasp.data.model.TrainState;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.ui.main.view.CanceledTextView;

/**
 * Used as a holder of static methods; calling them needs no implementing class.
 */
public interface SegmentViewHolderHelper {

    /**
     * Five hours as 300 minutes; as an interface field it is implicitly public static final.
     */
    long fiveHoursInMinutes = TimeUnit.HOURS.toMinutes(5);

    /**
     * Rules are tried in a fixed order and the first match wins: exact departure, exact arrival,
     * interpolated departure, possible delay, possibly on time, else hidden.
     */
    static void showTrainStatus(Context context, @Nullable TrainState fromState,
                                TrainState toState, TextView routeStatus) {
        int noDelayTextColor = ContextCompat.getColor(context, R.color.in_time_text_color);
        int delayTextColor = ContextCompat.getColor(context, R.color.delay_text_color);

        Integer fromMinutes = null;
        Integer toMinutes = null;

        if (fromState != null) {
            fromMinutes = fromState.getMinutesFrom();
            toMinutes = fromState.getMinutesTo();
        }

        // fromMinutes is non-null only when fromState was non-null, so isFact() is never called on
        // null. Only an exact single figure counts here; a range falls through to the checks
        // below.
        if (fromMinutes != null && toMinutes != null && fromState.isFact()) {

            if (fromMinutes.equals(toMinutes)) {
                // == 0 unboxes an Integer already known to be non-null. A negative value means
                // ahead of schedule and is shown as its absolute value with the on-time colour,
                // e.g. -3 is shown as 3.
                if (fromMinutes == 0) {
                    setStatusText(routeStatus, context.getString(R.string.departed_on_schedule), noDelayTextColor);
                    return;
                } else if (fromMinutes < 0) {
                    setStatusText(routeStatus, context.getString(R.string.departed_departure_soon, Math.abs(fromMinutes)), noDelayTextColor);
                    return;
                } else {
                    setStatusText(routeStatus, context.getString(R.string.departed_with_delay, fromMinutes), delayTextColor);
                    return;
                }
            }
        }

        // The pair is reloaded from the arrival state because the same two variables now describe
        // a different state.
        if (toState != null) {
            fromMinutes = toState.getMinutesFrom();
            toMinutes = toState.getMinutesTo();
        } else {
            fromMinutes = null;
            toMinutes = null;
        }

        if (fromMinutes != null && toMinutes != null && toState.isFact()) {

            if (fromMinutes.equals(toMinutes)) {
                if (fromMinutes == 0) {
                    setStatusText(routeStatus, context.getString(R.string.arrived_on_schedule), noDelayTextColor);
                    return;
                } else {
                    setStatusText(routeStatus, context.getString(R.string.arrived_with_delay, fromMinutes), delayTextColor);
                    return;
                }
            }
        }

        // Departure minutes are reloaded because the arrival check overwrote the variables.
        if (fromState != null) {
            fromMinutes = fromState.getMinutesFrom();
            toMinutes = fromState.getMinutesTo();
        } else {
            fromMinutes = null;
            toMinutes = null;
        }

        // Interpolated departure facts are used only after both exact checks failed, so an exact
        // arrival outranks an interpolated departure.
        if (fromMinutes != null && toMinutes != null && fromState.isFactInterpolated()) {

            if (fromMinutes.equals(toMinutes)) {
                if (fromMinutes == 0) {
                    setStatusText(routeStatus, context.getString(R.string.departed_on_schedule), noDelayTextColor);
                    return;
                } else {
                    setStatusText(routeStatus, context.getString(R.string.departed_with_delay, fromMinutes), delayTextColor);
                    return;
                }
            } else {
                // In the range case only fromMinutes chooses the wording: -5 and -2 are shown as 5
                // and 2 with the on-time colour, while 3 and 8 use the delay range.
                if (fromMinutes < 0) {
                    setStatusText(
                            routeStatus,
                            context.getString(
                                    R.string.departed_departure_soon_min_range,
                                    Math.abs(fromMinutes),
                                    Math.abs(toMinutes)
                            ),
                            noDelayTextColor
                    );
                } else {
                    setStatusText(
                            routeStatus,
                            context.getString(
                                    R.string.departed_with_delay_range,
                                    fromMinutes,
                                    toMinutes
                            ),
                            delayTextColor
                    );
                }
                return;
            }
        }

        if (fromState != null) {
            fromMinutes = fromState.getMinutesFrom();
            toMinutes = fromState.getMinutesTo();
        } else {
            fromMinutes = null;
            toMinutes = null;
        }

        // Possible delay reads whichever bounds are present: none gives the bare text, only an
        // upper bound gives the up-to text, both give a range or a single value, and only a lower
        // bound gives the more-than text.
        if (fromState != null && fromState.isPossibleDelay()) {

            if (fromMinutes == null && toMinutes == null) {
                setStatusText(routeStatus, context.getString(R.string.possible_delay), delayTextColor);
                return;
            } else {
                if (fromMinutes == null && toMinutes != null) {
                    setStatusText(routeStatus, context.getString(R.string.possible_delay_min_up_to, toMinutes), delayTextColor);
                    return;
                }
                if (fromMinutes != null && toMinutes != null) {
                    // Unequal bounds, or both zero, use the range form, e.g. 5 and 10, or 0 and 0;
                    // equal non-zero bounds such as 7 and 7 use the single-value form.
                    if (!fromMinutes.equals(toMinutes) || fromMinutes == 0) {
                        setStatusText(
                                routeStatus,
                                context.getString(
                                        R.string.possible_delay_min_range,
                                        fromMinutes,
                                        toMinutes
                                ),
                                delayTextColor
                        );
                        return;
                    } else {
                        setStatusText(routeStatus, context.getString(R.string.possible_delay_min, fromMinutes), delayTextColor);
                        return;
                    }
                }

                if (fromMinutes != null) {
                    setStatusText(routeStatus, context.getString(R.string.possible_delay_min_more_than, fromMinutes), delayTextColor);
                    return;
                }
            }
        }

        if (fromState != null && fromState.isPossibleOk()) {
            setStatusText(routeStatus, context.getString(R.string.possible_on_schedule), noDelayTextColor);
            return;
        }

        // Reached when no rule matched, including when both states are null; hiding removes a
        // status left from the view's previous binding.
        routeStatus.setVisibility(View.GONE);
    }

    /**
     * Returns null when getCancelled() is null and all when it is true. When it is false, an empty
     * interval list gives defaultStr; otherwise each interval becomes one line from
     * intervalPattern, which receives the from and to genitive titles in that order. Two intervals
     * give line one, CRLF, line two.
     */
    static String getCancelledText(TripSegment tripSegment, String all, String defaultStr, String intervalPattern) {
        if (tripSegment.getCancelled() == null) {
            return null;
        }

        if (tripSegment.getCancelled()) {
            return all;
        } else {
            List<CancelledSegmentInfo> cancelledIntervals = tripSegment.getCancelledSegmentInfoList();

            if (cancelledIntervals.size() == 0) {
                return defaultStr;
            }

            StringBuilder sb = new StringBuilder();

            // first keeps the CRLF off the front, so separators fall only between entries and
            // never trail.
            boolean first = true;
            for (CancelledSegmentInfo cancelledInterval : cancelledIntervals) {
                if (!first) {
                    sb.append("\r\n");
                }
                String s = String.format(intervalPattern, cancelledInterval.getCancelledFromTitleGenitiveSegment(), cancelledInterval.getCancelledToTitleGenitiveSegment());

                sb.append(s);
                first = false;
            }

            return sb.toString();
        }
    }

    static void setTravelTimeText(TripSegment segment, TextView travelTime, boolean showArrow) {
        travelTime.setText(TripSegmentHelper.getDurationText(segment, showArrow));
    }

    static void setArrivalTimeText(TripSegment segment, TextView arrivalTime) {
        arrivalTime.setText(TripSegmentHelper.getArrivalText(segment));
    }

    static void setDepartureTimeText(TripSegment segment, CanceledTextView departureTimeView) {
        departureTimeView.setText(TripSegmentHelper.getDepartureText(segment));
    }

    /**
     * The localized comparison string is handed to the segment, which decides from it whether
     * arrival is on demand; the view is GONE otherwise.
     */
    static void setArrivalOnDemandVisibility(TripSegment segment, TextView onDemand, Context context) {
        final String onDemandText = context.getString(R.string.on_demand_compare_text);
        onDemand.setVisibility(segment.hasArrivalOnDemand(onDemandText) ? View.VISIBLE : View.GONE);
    }

    static void setDeparturePlatform(TripSegment segment, TextView departurePlatform) {
        // Visibility is set in both branches so a reused view does not show the platform of a
        // previous segment.
        if (segment.hasPlatform()) {
            departurePlatform.setVisibility(View.VISIBLE);
            departurePlatform.setText(segment.getDeparturePlatform());
        } else {
            departurePlatform.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is set because earlier calls may have left the view GONE; color is a resolved
     * ARGB value, not a resource id.
     */
    static void setStatusText(TextView statusTextView, String status, @ColorInt int color) {
        statusTextView.setVisibility(View.VISIBLE);
        statusTextView.setTextColor(color);
        statusTextView.setText(status);
    }

    static void addFacilityIcons(Context context, ArrayList<Facility> facilities, LinearLayout container,
                                 boolean showIconNearText, boolean showPadding) {
        // The container is cleared before the empty check, so a null or empty list leaves no old
        // icons behind.
        container.removeAllViews();

        int rightPadding = 0;
        if (showPadding) {
            // Right padding is either zero or half the base horizontal offset, applied to every
            // icon alike.
            rightPadding = context.getResources().getDimensionPixelSize(R.dimen.base_horizontal_offset_half);
        }

        if (facilities == null || facilities.isEmpty()) {
            return;
        }

        // The cast applies to density alone, so a density of 2.75 becomes 2, giving 8 px next to
        // text or 4 px otherwise.
        final int marginLeft = (int) context.getResources().getDisplayMetrics().density *
                (showIconNearText ? 4 : 2);

        ImageView icon;
        for (int i = 0; i < facilities.size(); i++) {
            Facility facility = facilities.get(i);
            icon = new ImageView(context);
            icon.setPadding(0, 0, rightPadding, 0);

            switch (facility.getCode()) {
                case "bike":
                    icon.setImageResource(showIconNearText ? R.drawable.ic_facility_bicycle_small : R.drawable.ic_facility_bicycle);
                    break;
                case "wifi":
                    icon.setImageResource(showIconNearText ? R.drawable.ic_facility_wifi_small : R.drawable.ic_facility_wifi);
                    break;
                case "ewc":
                    icon.setImageResource(showIconNearText ? R.drawable.ic_facility_wc_small : R.drawable.ic_facility_wc);
                    break;
                case "buffet":
                    icon.setImageResource(showIconNearText ? R.drawable.ic_facility_buffet_small : R.drawable.ic_facility_buffet);
                    break;
                case "ac":
                    icon.setImageResource(showIconNearText ? R.drawable.ic_facility_conditioner_small : R.drawable.ic_facility_conditioner);
                    break;
                case "pwd":
                    icon.setImageResource(showIconNearText ? R.drawable.ic_facility_wheelchair_small : R.drawable.ic_facility_wheelchair);
                    break;
                // Unknown codes add no view; continue skips to the next facility before any layout
                // params are made.
                default:
                    continue;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The margin is keyed to the list index, not to the views added, so if the first code
            // is skipped the second icon still gets a margin.
            if (i != 0) {
                params.leftMargin = marginLeft;
            }
            // Inserting at index 0 reverses the order: the first listed facility ends up last, and
            // it is the one without a left margin.
            container.addView(icon, 0, params);
        }
    }
}
