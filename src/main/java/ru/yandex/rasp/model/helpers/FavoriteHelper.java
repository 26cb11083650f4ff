/*
 * Computes how long to wait until the next departure of a favourite's today trip, or until the
 * start of tomorrow when there is none.
 */
package ru.yandex.rasp.model.helpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.FavoriteTripSegment;
import ru.yandex.rasp.util.TimeUtil;

public abstract class FavoriteHelper {

    /**
     * Segments are scanned from last to first, and the scan stops at the first one already past.
     * With segments in departure order, this picks the earliest departure in the trailing run of
     * future segments. For departures 08:00, 09:00 and 10:00 at 08:30, it settles on 09:00; with
     * 30 minutes left, it returns 31 minutes, or 1,860,000 ms.
     */
    public static long getMillisUntilNextDeparture(Favorite favorite) {
        if (favorite.getTodayTrip() != null) {
            final List<FavoriteTripSegment> segments = favorite.getTodayTrip().getSegments();
            String departureDateTime = null;
            for (int i = segments.size() - 1; i >= 0; i--) {
                String departure = segments.get(i).getDepartureUtc();
                if (TimeUtil.isBeforeNow(departure, 5)) {
                    break;
                } else {
                    departureDateTime = departure;
                }
            }
            if (departureDateTime != null) {
                ZonedDateTime departure = TimeUtil.parseZonedDateTime(departureDateTime, 5);
                if (departure != null) {
                    return TimeUnit.MINUTES.toMillis(TimeUtil.minutesUntil(departure) + 1);
                }
            }
        }

        // Used when there is no today trip, no future segment, or the chosen departure cannot be
        // parsed.
        return TimeUnit.MINUTES.toMillis(TimeUtil.Locale.minutesFromNow(TimeUtil.Locale.getStartOfTomorrow()));
    }
}
