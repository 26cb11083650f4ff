/*
 * Formatting and timing helpers for trip segments, which delegate parsing, formatting and time
 * arithmetic to TimeUtil.
 */
package ru.yandex.rasp.model.helpers;

import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.data.model.FavoriteTripSegment;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.util.TimeUtil;

public abstract class TripSegmentHelper {

    public static String getArrivalText(TripSegment tripSegment) {
        return TimeUtil.trimDateToHours(tripSegment.getArrival());
    }

    public static String getFavoriteDepartureText(FavoriteTripSegment tripSegment) {
        return TimeUtil.trimDateToHours(tripSegment.getDeparture());
    }

    public static String getDepartureText(TripSegment tripSegment) {
        return TimeUtil.trimDateToHours(tripSegment.getDeparture());
    }

    /**
     * The UTC value is used whenever it is non-null, otherwise the local one. If the chosen value
     * does not parse, -1 is returned.
     */
    public static int getMinutesUntil(String departure, String departureUtc) {
        String dateTime = departureUtc != null ? departureUtc : departure;

        ZonedDateTime departureTime = TimeUtil.parseZonedDateTime(dateTime, 5);

        if (departureTime != null)
            return TimeUtil.minutesUntil(departureTime);

        return -1;
    }

    public static int getMinutesUntilDeparture(TripSegment tripSegment) {
        return getMinutesUntil(tripSegment.getDeparture(), tripSegment.getDepartureUtc());
    }

    public static String getDurationText(TripSegment tripSegment, boolean showNonEmptyMinutes) {
        return TimeUtil.formatDurationWithStyle(tripSegment.getDuration(), showNonEmptyMinutes);
    }

    /**
     * A segment whose departure cannot be parsed gets -1 from getMinutesUntil and so counts as
     * departed.
     */
    public static boolean isDeparted(TripSegment tripSegment) {
        int minutesUntil = getMinutesUntilDeparture(tripSegment);
        return minutesUntil < 0;
    }

    /**
     * Returns true only when both values parse to the same day according to
     * TimeUtil.isSameDayZoned. The segment's local departure is used, not its UTC value, and the
     * two parses pass different second arguments.
     */
    public static boolean isDepartureBefore(TripSegment tripSegment, String other) {
        ZonedDateTime movedDeparture = TimeUtil.parseZonedDateTime(tripSegment.getDeparture(), 5);
        ZonedDateTime otherDeparture = TimeUtil.parseZonedDateTime(other, 2);

        return TimeUtil.isSameDayZoned(movedDeparture, otherDeparture);
    }
}
