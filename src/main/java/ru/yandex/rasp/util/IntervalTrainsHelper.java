/*
 * Turns trip segments into per-interval train counts and localized count labels.
 * countTrainsPerInterval parses departure times once into cachedDepartureTimes, counts for each
 * interval the times inside the bounds, and pairs each count with its interval to format a string
 * resource. range builds interval lists, and filterByTimeRange filters a list of integers by
 * optional bounds.
 */
package ru.yandex.rasp.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.TripSegment;

public class IntervalTrainsHelper {
    private Context context;
    /**
     * Filled on the first countTrainsPerInterval call and reused afterwards, so later calls ignore
     * their segments argument.
     */
    private List cachedDepartureTimes;

    public IntervalTrainsHelper(Context context) {
        this.context = context;
    }

    /**
     * Zero uses its own string. Other counts choose the plural form by count and receive the
     * formatted time and the count as format arguments.
     */
    private String formatTrainsCount(String suggestionsCase, int count) {
        if (count == 0) {
            return context.getString(R.string.suburban_trains_count_declined_missing, suggestionsCase);
        } else {
            return context.getResources().getQuantityString(
                    R.plurals.suburban_trains_count_plurals, count, suggestionsCase, count);
        }
    }

    /**
     * counts and hours are read by the same index, so counts needs at least hours.size() entries.
     * countTrainsInInterval yields exactly one entry per interval.
     */
    private List mapCountsToLabels(List counts, List hours) {
        List labels = new ArrayList();
        for (int i = 0; i < hours.size(); i++) {
            int count = (int) counts.get(i);
            String suggestionsCase = TimeUtil.Locale.formatTime((Integer) hours.get(i));

            labels.add(formatTrainsCount(suggestionsCase, count));
        }
        return labels;
    }

    /**
     * True only when c lies strictly between a and b; a value equal to either bound is excluded.
     */
    private static boolean isBetween(Integer a, Integer b, Integer c) {
        return a < c && c < b;
    }

    List extractDepartureMinutes(List segments) {
        List result = new ArrayList();
        for (TripSegment segment : (List<TripSegment>) segments) {
            // Departures that do not parse as HH:mm are dropped, so the result can be shorter than
            // segments.
            Date departureDate = TimeUtil.Locale.parseDate(segment.getDeparture(), "HH:mm");
            if (departureDate != null) {
                result.add(TimeUtil.getMinutesOfDay(departureDate));
            }
        }
        return result;
    }

    public List filterByTimeRange(List list, Integer timeFrom, Integer timeTo) {
        // A null bound becomes the int extreme, leaving that side open. For example, timeFrom=null
        // and timeTo=600 keeps 599 but not 600.
        Integer from = timeFrom != null ? timeFrom : Integer.MIN_VALUE;
        Integer to = timeTo != null ? timeTo : Integer.MAX_VALUE;
        return CollectionUtils.filter(
                list,
                item -> isBetween(from, to, (Integer) item));
    }

    public List countTrainsPerInterval(List segments, List intervals, Integer timeFrom, Integer timeTo) {
        if (cachedDepartureTimes == null) {
            cachedDepartureTimes = extractDepartureMinutes(segments);
        }

        return mapCountsToLabels(
                countTrainsInInterval(cachedDepartureTimes, intervals, timeFrom, timeTo),
                intervals);
    }

    List countTrainsInInterval(List list, List intervals, Integer timeFrom, Integer timeTo) {
        List result = new ArrayList(intervals.size());
        for (int hour : (List<Integer>) intervals) {
            // Without bounds, an interval counts only the times equal to it, and a given bound
            // replaces the hour on its side. For example, timeFrom=480, timeTo=600 and hour=540
            // count the times from 480 through 600 inclusive, the same total for every interval in
            // range.
            int from = timeFrom != null ? timeFrom : hour;
            int to = timeTo != null ? timeTo : hour;
            // Intervals outside the bounds still get an entry of 0, keeping the result aligned
            // with intervals.
            if (!isOutOfRange(timeFrom, timeTo, hour)) {
                int counter = 0;
                for (int stamp : (List<Integer>) list) {
                    if (from <= stamp && stamp <= to) {
                        counter++;
                    }
                }
                result.add(counter);
            } else {
                result.add(0);
            }
        }
        return result;
    }

    /**
     * precision must be positive, since zero never advances the loop. For example, range(0, 60,
     * 15) gives 0, 15, 30, 45.
     */
    public List range(int beginIncl, int endExcl, int precision) {
        List result = new ArrayList();
        for (int i = beginIncl; i < endExcl; i += precision) {
            result.add(i);
        }
        return result;
    }

    /**
     * Bounds are inclusive here: an hour equal to timeFrom or timeTo counts as in range.
     */
    boolean isOutOfRange(Integer timeFrom, Integer timeTo, int hour) {
        return (timeFrom != null && timeFrom > hour) || (timeTo != null && timeTo < hour);
    }
}
