/*
 * Turns a station thread's or trip segment's departure text into a ZonedDateTime for a given day,
 * and uses it to decide whether a thread has already left.
 */
package ru.yandex.rasp.model.helpers;

import android.text.TextUtils;

import java.util.Date;

import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.util.TimeUtil;

public abstract class StationThreadHelper {

    /**
     * The UTC departure is tried first, then the UTC arrival. The local departure or arrival is
     * consulted only when the UTC arrival is null, not merely empty.
     */
    public static ZonedDateTime getDepartureTime(StationThread stationThread, Date date) {
        String depText;
        if(!TextUtils.isEmpty(stationThread.getDepartureUtc())) {
            depText = stationThread.getDepartureUtc();
        } else {
            depText = stationThread.getArrivalUtc();
        }

        if (depText == null) {
            depText = !TextUtils.isEmpty(stationThread.getDeparture()) ? stationThread.getDeparture() : stationThread.getArrival();
        }

        // A bare "HH:mm" value is completed with the given date and the local zone offset
        if (depText.length() == 5) {
            depText = TimeUtil.formatDateWithPattern(date, "yyyy-MM-dd") + "T" + depText + ":00" + TimeUtil.Locale.getZoneOffsetText();
        }

        return TimeUtil.parseZonedDateTime(depText, 5);
    }

    public static ZonedDateTime getSegmentDepartureTime(TripSegment tripSegment, Date date) {
        String depText = TextUtils.isEmpty(tripSegment.getDepartureUtc()) ? tripSegment.getDeparture() : tripSegment.getDepartureUtc();

        // Completed as in getDepartureTime: "08:15" becomes the given day as yyyy-MM-dd, then
        // "T08:15:00", then the local zone offset text. Here the only choice is between UTC and
        // local departure, with no arrival fallback.
        if (depText.length() == 5) {
            depText = TimeUtil.formatDateWithPattern(date, "yyyy-MM-dd") + "T" + depText + ":00" + TimeUtil.Locale.getZoneOffsetText();
        }

        return TimeUtil.parseZonedDateTime(depText, 5);
    }

    public static boolean hasDeparted(StationThread stationThread, Date date) {
        ZonedDateTime threadDepartureTime = getDepartureTime(stationThread, date);
        // An unparseable time counts as not departed, and a negative minute count means the
        // departure is already in the past.
        return threadDepartureTime != null && TimeUtil.minutesUntil(threadDepartureTime) < 0;
    }
}
