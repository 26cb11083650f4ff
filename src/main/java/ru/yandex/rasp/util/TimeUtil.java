/*
 * Keeps a correction between the device clock and a reference timestamp, and holds the date and
 * time parsing and formatting helpers built on it. updateClockOffset stores the
 * device-minus-reference difference; the proxy persists it through Prefs and supplies the device
 * clock and zone offset. getLocalNow and getUtcNow take that difference off the device time after
 * getOffsetMinutes rounds it, while Locale.getServerNow takes it off exactly. The int pattern
 * arguments index the shared formatters, and most Date helpers work in the device's default time
 * zone.
 */
package ru.yandex.rasp.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.chrono.IsoChronology;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.ResolverStyle;
import org.threeten.bp.format.SignStyle;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.preferences.Prefs;

public abstract class TimeUtil
{
    /**
     * Source of the device clock, zone offset and stored offset. ensureProxy creates it lazily,
     * and setProxy can replace it.
     */
    private static TimeUtilProxy proxy;
    /**
     * Milliseconds by which the device clock runs ahead of the reference clock, negative when it
     * is behind; 0 until a proxy has been set.
     */
    private static long clockOffset;

    private static final long hourMillis = TimeUnit.HOURS.toMillis(1);
    private static final long halfHourMillis = TimeUnit.MINUTES.toMillis(30);
    private static final long quarterHourMillis = TimeUnit.MINUTES.toMillis(15);


    /**
     * Reads the field without ensureProxy, so Locale.getServerNow, which goes through here, sees 0
     * before any other call has set up the proxy.
     */
    static long getClockOffset()
    {
        return clockOffset;
    }

    static TimeUtilProxy getProxy()
    {
        return proxy;
    }

    /**
     * Loads the offset the new proxy has stored, so the in-memory offset starts from that proxy's
     * value.
     */
    static void setProxy(final TimeUtilProxy proxy)
    {
        TimeUtil.proxy = proxy;
        clockOffset = proxy.getStoredOffset();
    }

    static void initProxy()
    {
        ensureProxy();
    }

    /**
     * Creates the default proxy on first use; setProxy then loads the persisted offset, so any
     * reader of the offset goes through here first.
     */
    private static void ensureProxy()
    {
        if (proxy == null)
        {
            setProxy(new TimeUtilProxy());
        }
    }

    /**
     * The proxy compares the wall clock with the time Prefs keep for the last offset store;
     * because of Math.abs, a difference in either direction counts.
     */
    public static boolean isOffsetStale(final long maxAllowedDiff)
    {
        ensureProxy();
        return proxy.isOffsetStale(maxAllowedDiff);
    }

    /**
     * Null, empty or unparseable input gives false. minutesUntil works in whole minutes, so with a
     * zero rounded offset at 10:15:40, "10:15" gives 0 and is not before now.
     */
    public static boolean isBeforeNow(String dateTime, int pattern)
    {
        final ZonedDateTime parsed = parseZonedDateTime(dateTime, pattern);
        return parsed != null && minutesUntil(parsed) < 0;
    }

    /**
     * Both moments are truncated to whole epoch minutes before subtracting, and now is the
     * corrected UTC time. A past target gives -1 rather than a negative count, the same as null; a
     * target later in the current minute gives 0.
     */
    public static int minutesUntil(final ZonedDateTime datetime)
    {
        if (datetime != null)
        {
            final long nowMinutes = TimeUnit.MILLISECONDS.toMinutes(getUtcNow().toInstant().toEpochMilli());
            final long deltaMinutes = TimeUnit.MILLISECONDS.toMinutes(datetime.toInstant().toEpochMilli());
            return deltaMinutes >= nowMinutes ? (int) (deltaMinutes - nowMinutes) : -1;
        }
        else
            return -1;
    }

    /**
     * Device time minus the rounded offset, keeping the device zone. For example, a device 34
     * minutes ahead in a whole-hour zone is corrected by 60 minutes.
     */
    public static ZonedDateTime getLocalNow()
    {
        return getServerNow().minusMinutes(getOffsetMinutes());
    }

    /**
     * Minutes since midnight in the default zone, e.g. 01:30 gives 90.
     */
    public static int getMinutesOfDay(final Date date)
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public static ZonedDateTime getUtcNow()
    {
        return getLocalNow().withZoneSameInstant(ZoneId.of("UTC"));
    }

    /**
     * Writes the offset to memory first, then through the proxy into Prefs, where
     * updateServerOffsetTime is also called.
     */
    private static void setClockOffset(final long offset)
    {
        ensureProxy();
        clockOffset = offset;

        final TimeUtilProxy proxy = getProxy();
        proxy.storeOffset(offset);
    }


    /**
     * True when the time lies between now plus minOffsetMillis and now plus maxOffsetMillis, both
     * ends included; now is the corrected UTC time.
     */
    public static boolean isWithinOffsets(final long timeMillis, final long minOffsetMillis, final long maxOffsetMillis)
    {
        final long nowMillis = getUtcNow().toInstant().toEpochMilli();
        return timeMillis >= nowMillis + minOffsetMillis && timeMillis <= nowMillis + maxOffsetMillis;
    }

    /**
     * Year and day of year are each read in the value's own zone, so equal instants in different
     * zones can fall on different days; null on either side gives false.
     */
    public static boolean isSameDayZoned(final ZonedDateTime d1, final ZonedDateTime d2)
    {
        return d1 != null && d2 != null && d1.getYear() == d2.getYear() && d1.getDayOfYear() == d2.getDayOfYear();
    }

    /**
     * Formatters for the date and time formats in use; getFormatter(int) picks one by its index.
     */
    public abstract static class Formatters
    {
        private static final DateTimeFormatter offsetFormatter;
        private static final DateTimeFormatter isoDateFormatter;
        private static final DateTimeFormatter isoDateTimeFormatter;
        private static final DateTimeFormatter isoOffsetFormatter;
        private static final DateTimeFormatter dateFormatter;
        private static final DateTimeFormatter timeFormatter;
        private static final DateTimeFormatter timeSecondsFormatter;
        private static final DateTimeFormatter dateTimeFormatter;
        private static final DateTimeFormatter fullFormatter;
        private static final DateTimeFormatter instantFormatter;
        private static final DateTimeFormatter[] formatters;

        /**
         * Each formatter is built once. The composite ones append smaller ones: dateTimeFormatter
         * reads "yyyy-MM-dd HH:mm", and isoOffsetFormatter reads an ISO date, 'T', a time with
         * optional seconds, then a "+HH:MM" offset.
         */
        static
        {
            offsetFormatter = new DateTimeFormatterBuilder()
                    .parseCaseInsensitive()
                    .appendOffset("+HH:MM", "+00:00")
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);
            isoDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
            dateFormatter = new DateTimeFormatterBuilder()
                    .appendValue(ChronoField.DAY_OF_MONTH, 2)
                    .appendLiteral('-')
                    .appendValue(ChronoField.MONTH_OF_YEAR, 2)
                    .appendLiteral('-')
                    .appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD)
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);
            timeFormatter = new DateTimeFormatterBuilder()
                    .appendValue(ChronoField.HOUR_OF_DAY, 2)
                    .appendLiteral(':')
                    .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);
            // Seconds are optional, so both "08:15" and "08:15:30" parse; when formatting, seconds
            // are printed whenever the value has them.
            timeSecondsFormatter = new DateTimeFormatterBuilder()
                    .appendValue(ChronoField.HOUR_OF_DAY, 2)
                    .appendLiteral(':')
                    .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
                    .optionalStart()
                    .appendLiteral(':')
                    .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);
            dateTimeFormatter = new DateTimeFormatterBuilder()
                    .parseCaseInsensitive()
                    .append(isoDateFormatter)
                    .appendLiteral(' ')
                    .append(timeFormatter)
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);
            isoDateTimeFormatter = new DateTimeFormatterBuilder()
                    .parseCaseInsensitive()
                    .append(isoDateFormatter)
                    .appendLiteral('T')
                    .append(timeSecondsFormatter)
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);
            isoOffsetFormatter = new DateTimeFormatterBuilder()
                    .parseCaseInsensitive()
                    .append(isoDateTimeFormatter)
                    .appendOffset("+HH:MM", "+00:00")
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);
            instantFormatter = DateTimeFormatter.ISO_INSTANT;
            // Two-digit day, a space, then the full month name in the formatter's locale, which
            // formatZonedDateTime sets to Russian for index 1.
            fullFormatter = new DateTimeFormatterBuilder()
                    .parseCaseInsensitive()
                    .appendValue(ChronoField.DAY_OF_MONTH, 2)
                    .appendLiteral(' ')
                    .appendText(ChronoField.MONTH_OF_YEAR, TextStyle.FULL)
                    .toFormatter().withResolverStyle(ResolverStyle.STRICT)
                    .withChronology(IsoChronology.INSTANCE);

            // Index table behind the int pattern arguments: 0 is the time, 1 the day and month
            // name, 2 the ISO date, 3 dd-MM-yyyy, 4 the date and time with a space, and 5 the ISO
            // date-time with offset. offsetFormatter and instantFormatter are reached only through
            // their own getters.
            formatters = new DateTimeFormatter[7];
            formatters[0] = timeSecondsFormatter;
            formatters[1] = fullFormatter;
            formatters[2] = isoDateFormatter;
            formatters[3] = dateFormatter;
            formatters[4] = dateTimeFormatter;
            formatters[5] = isoOffsetFormatter;
        }

        static DateTimeFormatter getOffsetFormatter()
        {
            return offsetFormatter;
        }

        /**
         * Returns the same formatter as index 5, which getDayStartUtc and getDayEndUtc use.
         */
        static DateTimeFormatter getFullFormatter()
        {
            return isoOffsetFormatter;
        }

        static DateTimeFormatter getInstantFormatter()
        {
            return instantFormatter;
        }

        /**
         * An index outside the array throws ArrayIndexOutOfBoundsException; parseZonedDateTime
         * catches it as a RuntimeException, but formatZonedDateTime does not.
         */
        static DateTimeFormatter getFormatter(final int index)
        {
            return formatters[index];
        }
    }

    /**
     * Date helpers, mostly built on java.util.Calendar in the default time zone, plus formatting
     * in a Russian locale. The nested name hides java.util.Locale, so that type is written out in
     * full.
     */
    public abstract static class Locale
    {

        public static String formatWithPattern(final String pattern, final Date date)
        {
            return new SimpleDateFormat(pattern, getRuLocaleAlias()).format(date);
        }

        public static java.util.Locale getRuLocaleAlias()
        {
            return getRuLocale();
        }

        private static java.util.Locale getRuLocale()
        {
            return java.util.Locale.forLanguageTag("ru");
        }

        /**
         * Device time minus the exact, unrounded offset, unlike getLocalNow, which rounds it. A
         * device 5 seconds ahead gives a Date 5 seconds behind its clock.
         */
        public static Date getServerNow()
        {
            final Calendar calendar = Calendar.getInstance();
            final Date rawNow = calendar.getTime();

            return new Date(rawNow.getTime() - getClockOffset());
        }

        /**
         * The device zone's current offset as "+HH:MM", e.g. "+03:00"; UTC gives "+00:00".
         */
        public static String getZoneOffsetText()
        {
            final int totalMinutes = ZonedDateTime.now().getOffset().getTotalSeconds() / 60;
            final int absMinutes = Math.abs(totalMinutes);
            return String.format(java.util.Locale.US, "%s%02d:%02d", totalMinutes < 0 ? "-" : "+", absMinutes / 60, absMinutes % 60);
        }

        /**
         * Zone offset of the current moment in milliseconds, e.g. 10,800,000 for +03:00;
         * getOffsetMinutes picks its rounding step from it.
         */
        public static long getProxyOffsetMillis()
        {
            initProxy();
            return getProxy().getZoneOffsetMillis();
        }

        /**
         * Uses SimpleDateFormat with the US locale and the default zone. Null or empty input, an
         * unparseable string and an invalid pattern all give null, and text after the matched
         * prefix is ignored.
         */
        public static Date parseDate(final String dateTime, final String pattern)
        {
            Date date = null;
            if (!TextUtils.isEmpty(dateTime))
            {
                try
                {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, java.util.Locale.US);
                    date = format.parse(dateTime);
                }
                catch (ParseException | IllegalArgumentException e)
                {
                    L.logVerbose(e);
                }
            }
            return date;
        }

        public static Date getStartOfToday()
        {
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            return cal.getTime();
        }

        /**
         * Midnight is set before the day is added, so the result is the next local midnight, and
         * Calendar rolls over months and years.
         */
        public static Date getStartOfTomorrow()
        {
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.add(Calendar.DAY_OF_MONTH, 1);

            return cal.getTime();
        }

        public static Date getStartOfDay(final Date date)
        {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            return cal.getTime();
        }

        /**
         * A date on an earlier day becomes today's midnight; any other date comes back as given,
         * time included. Yesterday 18:00 gives today 00:00, while today 09:00 stays as it is.
         */
        public static Date clampToToday(final Date date)
        {
            Date today = getStartOfToday();
            return getStartOfDay(date).before(today) ? today : date;
        }

        public static String getTodayDateString()
        {
            return formatDateWithPattern(getStartOfToday(), "yyyy-MM-dd");
        }

        public static long getStartOfTodayMillis()
        {
            return getStartOfToday().getTime();
        }

        /**
         * Monotonic time since boot in microseconds, truncated from nanoseconds; it does not
         * follow wall-clock changes or the offset.
         */
        public static long getElapsedMicros()
        {
            long timeNanos = SystemClock.elapsedRealtimeNanos();
            return timeNanos / 1000;
        }

        /**
         * Corrected now plus one calendar day, keeping the time of day across month and year ends.
         */
        public static Date getServerTomorrow()
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(getServerNow());
            calendar.add(Calendar.DATE, 1);

            return calendar.getTime();
        }

        public static String formatTime(final long millis)
        {
            return formatDateWithPattern(new Date(millis), "HH:mm");
        }

        /**
         * Minutes of the day as "HH:mm": 480 gives "08:00".
         */
        public static String formatTime(final int minutesOfDay)
        {
            return String.format(java.util.Locale.US, "%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
        }

        /**
         * A null fromDate returns defaultText; a null toDate formats fromDate alone as the day and
         * full month name in Russian.
         */
        public static String formatDateRange(final Date fromDate, final Date toDate, final String defaultText)
        {
            String formatted = defaultText;
            if (fromDate != null)
            {
                if (toDate == null)
                    formatted = formatRuDate(fromDate, "d MMMM");
                else
                    formatted = formatRangeOfDates(fromDate, toDate);
            }
            return formatted;
        }

        private static String formatRuDate(final Date date, final String pattern)
        {
            return formatDateWithLocale(date, pattern, getRuLocale());
        }

        /**
         * Drops repeated parts of the range. The same month and year give "d - d MMM", e.g. "3 -
         * 7" and the short month. Different months give "d MMM - d MMM". Different years add the
         * year on both sides.
         */
        private static String formatRangeOfDates(final Date fromDate, final Date toDate)
        {
            final Calendar fromCal = Calendar.getInstance();
            fromCal.setTime(fromDate);
            final Calendar toCal = Calendar.getInstance();
            toCal.setTime(toDate);

            final boolean isDifferentYear = fromCal.get(Calendar.YEAR) != toCal.get(Calendar.YEAR);
            final boolean isDifferentMonth = isDifferentYear || (fromCal.get(Calendar.MONTH) != toCal.get(Calendar.MONTH));

            String fromFormat;
            String toFormat;
            if (isDifferentYear)
            {
                fromFormat = "d MMM yyyy";
                toFormat = fromFormat;
            }
            else if (!isDifferentMonth)
            {
                fromFormat = "d";
                toFormat = "d MMM";
            }
            else
            {
                fromFormat = "d MMM";
                toFormat = fromFormat;
            }

            return formatRuDate(fromDate, fromFormat) + " - " + formatRuDate(toDate, toFormat);
        }

        public static String formatNowFull()
        {
            return formatDateWithPattern(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSSZ");
        }

        /**
         * Prints only the device zone's current offset, e.g. "+03:00", with no date or time.
         */
        public static String formatNowCompact()
        {
            return ZonedDateTime.now().format(Formatters.getOffsetFormatter());
        }

        public static boolean isSameYearAsNow(final Date date)
        {
            Calendar now = Calendar.getInstance();
            Calendar compared = Calendar.getInstance();
            compared.setTime(date);
            return compared.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        }

        /**
         * Compares year and day of year in the default zone against the device clock, without the
         * offset correction.
         */
        public static boolean isToday(final long millisUtc)
        {
            final Calendar week = Calendar.getInstance();
            week.setTimeInMillis(millisUtc);
            final Calendar now = Calendar.getInstance();
            return now.get(Calendar.YEAR) == week.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == week.get(Calendar.DAY_OF_YEAR);
        }

        /**
         * True once the day of millisUtc is over: a moment before today's midnight in the default
         * time zone, e.g. a pause time of yesterday evening.
         */
        public static boolean isExpired(final long millisUtc)
        {
            return millisUtc < getStartOfTodayMillis();
        }

        public static boolean isTodayByPattern(final String dateTime, final String pattern)
        {
            final Date date = parseDate(dateTime, pattern);
            if (date != null)
            {
                Calendar now = Calendar.getInstance();
                Calendar date2 = Calendar.getInstance();
                date2.setTime(date);
                return now.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
            }
            else
                return false;
        }

        /**
         * Tomorrow is now plus one day through ZonedDateTime; both sides are then compared by year
         * and day of year in the default zone.
         */
        public static boolean isTomorrow(final long millisUtc)
        {
            final Calendar week = Calendar.getInstance();
            week.setTimeInMillis(millisUtc);
            final Calendar now = Calendar.getInstance();
            now.setTime(new Date(ZonedDateTime.now().plusDays(1).toInstant().toEpochMilli()));
            return now.get(Calendar.YEAR) == week.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == week.get(Calendar.DAY_OF_YEAR);
        }

        public static boolean isYesterday(final long millisUtc)
        {
            final Calendar week = Calendar.getInstance();
            week.setTimeInMillis(millisUtc);
            final Calendar now = Calendar.getInstance();
            now.setTime(new Date(ZonedDateTime.now().minusDays(1).toInstant().toEpochMilli()));
            return now.get(Calendar.YEAR) == week.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == week.get(Calendar.DAY_OF_YEAR);
        }

        /**
         * Same rule as minutesUntil, but measured against the raw device clock instead of the
         * corrected time.
         */
        public static int minutesFromNow(final Date date)
        {
            if (date != null)
            {
                final long nowMinutes = TimeUnit.MILLISECONDS.toMinutes(Calendar.getInstance().getTimeInMillis());
                final long deltaMinutes = TimeUnit.MILLISECONDS.toMinutes(date.getTime());
                return deltaMinutes >= nowMinutes ? (int) (deltaMinutes - nowMinutes) : -1;
            }
            else
                return -1;
        }

        /**
         * Changes the given calendar in place to midnight of its current day, leaving the date and
         * zone untouched.
         */
        public static void clearTime(final Calendar cal)
        {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
    }

    /**
     * Holds the outside sources TimeUtil reads: the stored offset and its update time in Prefs,
     * the device clock and the zone offset. Its methods are package-private and overridable, so
     * setProxy can install a subclass.
     */
    static class TimeUtilProxy
    {
        long getStoredOffset()
        {
            return Prefs.getFullServerOffset();
        }

        ZonedDateTime getNowZoned()
        {
            return ZonedDateTime.now();
        }

        long getZoneOffsetMillis()
        {
            final ZonedDateTime now = ZonedDateTime.now();
            return TimeUnit.SECONDS.toMillis(now.getOffset().getTotalSeconds());
        }

        boolean isOffsetStale(final long maxAllowedDiff)
        {
            long lastUpdate = Prefs.getLastUpdatedOfServerOffsetTime();
            long diff = System.currentTimeMillis() - lastUpdate;
            return Math.abs(diff) > maxAllowedDiff;
        }

        /**
         * Calls updateServerOffsetTime after storing. updateClockOffset reaches this only on a
         * change, so an unchanged offset leaves the time that isOffsetStale reads as it was.
         */
        void storeOffset(final long offset)
        {
            Prefs.setFullServerOffset(offset);
            Prefs.updateServerOffsetTime();
        }
    }

    /**
     * Moves the parsed moment forward by the rounded offset, turning a corrected-clock time into
     * the matching device-clock Date. With a device 60 minutes ahead, "10:00" gives a Date reading
     * 11:00 in the device zone.
     */
    public static Date parseDate(final String dateTime, int pattern)
    {
        Date date = null;

        if (!TextUtils.isEmpty(dateTime))
        {
            final ZonedDateTime zonedDateTime = parseZonedDateTime(dateTime, pattern);
            if (zonedDateTime != null)
            {
                final ZonedDateTime local = zonedDateTime.plusMinutes(getOffsetMinutes());
                date = new Date(local.toInstant().toEpochMilli());
            }
        }
        return date;
    }

    public static ZonedDateTime parseDefaultZonedDateTime(final String dateTime)
    {
        return parseZonedDateTime(dateTime, 5);
    }

    /**
     * Absent fields take defaults: today's date from the device clock, zero for time fields and
     * the device zone's current offset. With index 0, "08:15" gives today at 08:15. Any
     * RuntimeException, such as a parse error or a bad index, is logged, and the result is null.
     */
    public static ZonedDateTime parseZonedDateTime(final String dateTime, int pattern)
    {
        ZonedDateTime date = null;
        if (!TextUtils.isEmpty(dateTime))
        {
            try
            {
                final ZonedDateTime now = getServerNow();
                date = ZonedDateTime.parse(dateTime, new DateTimeFormatterBuilder()
                        .append(Formatters.getFormatter(pattern))
                        .parseDefaulting(ChronoField.YEAR, now.getYear())
                        .parseDefaulting(ChronoField.MONTH_OF_YEAR, now.getMonthValue())
                        .parseDefaulting(ChronoField.DAY_OF_MONTH, now.getDayOfMonth())
                        .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
                        .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0)
                        .parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0)
                        .parseDefaulting(ChronoField.MILLI_OF_SECOND, 0)
                        .parseDefaulting(ChronoField.OFFSET_SECONDS, now.getOffset().getTotalSeconds())
                        .toFormatter());
            }
            catch (RuntimeException e)
            {
                L.logVerbose(e);
            }
        }

        return date;
    }

    /**
     * Only index 1 gets the Russian locale, for its month name. Null gives null, but format errors
     * and bad indices are not caught.
     */
    public static String formatZonedDateTime(final ZonedDateTime dateTime, int pattern)
    {
        String date = null;
        if (dateTime != null)
        {
            final DateTimeFormatter formatter = Formatters.getFormatter(pattern);
            date = dateTime.format(pattern == 1 ? formatter.withLocale(Locale.getRuLocaleAlias()) : formatter);
        }
        return date;
    }

    /**
     * Returns the first ten characters, the "yyyy-MM-dd" part of an ISO string; null for null,
     * empty or shorter input.
     */
    public static String extractDatePart(final String dateTime)
    {
        String datePart = null;
        if (!TextUtils.isEmpty(dateTime) && dateTime.length() >= 10)
        {
            datePart = dateTime.substring(0, 10);
        }

        return datePart;
    }

    /**
     * Length 5 is already "HH:mm". Length 16, "yyyy-MM-dd HH:mm", loses its first 11 characters.
     * Length 25, "yyyy-MM-ddTHH:mm:ss+HH:MM", loses those 11 and then the 9 of ":ss+HH:MM". Other
     * lengths throw IllegalArgumentException.
     */
    public static String trimDateToHours(String date)
    {
        if (date.length() == 5)
        {
            return date;
        }
        else if (date.length() == 16)
        {
            StringBuilder builder = new StringBuilder(date);
            builder.delete(0, 11);
            return builder.toString();
        }
        else if (date.length() == 25)
        {
            StringBuilder builder = new StringBuilder(date);
            builder.delete(0, 11);
            builder.delete(5, 5 + 9);
            return builder.toString();
        }
        else
            throw new IllegalArgumentException("TimeUtil.trimDateToHours() doesn't support this format: " + date);
    }

    /**
     * Returns null when fromPattern cannot parse the input; the parsed zone and offset carry over
     * into the output.
     */
    public static String reformat(final String dateTime, final int fromPattern, final int toPattern)
    {
        final ZonedDateTime parsed = parseZonedDateTime(dateTime, fromPattern);
        if (parsed != null)
        {
            return formatZonedDateTime(parsed, toPattern);
        }
        return null;
    }

    public static boolean isSameDay(final Date date1, final Date date2)
    {
        boolean isSame = false;

        if (date1 != null && date2 != null)
        {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            isSame = (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
        }
        return isSame;
    }

    public static String formatDate(final Date date)
    {
        String str = null;
        if (date != null)
            str = DateFormat.getDateInstance().format(date);
        return str;
    }

    /**
     * The US locale keeps digits and month names independent of the device language; a null date
     * gives null.
     */
    public static String formatDateWithPattern(final Date date, final String pattern)
    {
        return formatDateWithLocale(date, pattern, java.util.Locale.US);
    }

    public static String formatDateWithLocale(final Date date, final String pattern, final java.util.Locale locale)
    {
        String str = null;
        if (date != null)
            str = new SimpleDateFormat(pattern, locale).format(date);
        return str;
    }

    public static String formatDayMonth(final Date date, boolean isShortFormat)
    {
        return (date != null) ? Locale.formatWithPattern(isShortFormat ? "d MMM" : "d MMMM", date) : null;
    }

    /**
     * date1 minus date2 in whole days, truncated toward zero: 47 hours gives 1 and -47 hours gives
     * -1. A 23-hour day across a clock change counts as 0.
     */
    public static long getDaysBetween(final Date date1, final Date date2)
    {
        final long diff = date1.getTime() - date2.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Signed minutes from corrected UTC now, each side truncated to whole minutes first; unlike
     * minutesUntil, past times keep their negative value.
     */
    public static int diffMinutesFromUtc(final ZonedDateTime dateTime)
    {
        final long now = TimeUnit.MILLISECONDS.toMinutes(getUtcNow().toInstant().toEpochMilli());
        final long datetime = TimeUnit.MILLISECONDS.toMinutes(dateTime.toInstant().toEpochMilli());
        return (int) (datetime - now);
    }

    // Rounds the clock offset to the granularity of the device's zone offset
    static int getOffsetMinutes()
    {
        // The step is the largest of hour, half hour and quarter hour that divides the zone
        // offset; a zero zone offset, or one that none of them divides, uses hours. An offset of
        // 2,000,000 ms becomes 60 minutes in +03:00 but 30 in +05:30. A negative offset gives
        // negative minutes.
        long offset = getOffset();

        long usedOffset = Locale.getProxyOffsetMillis();

        if (usedOffset % hourMillis == 0)
        {
            return (int) Math.round((double) offset / hourMillis) * 60;
        }
        else if (usedOffset % halfHourMillis == 0)
        {
            return (int) Math.round((double) offset / halfHourMillis) * 30;
        }
        else if (usedOffset % quarterHourMillis == 0)
        {
            return (int) Math.round((double) offset / quarterHourMillis) * 15;
        }
        else
        {
            return (int) Math.round((double) offset / hourMillis) * 60;
        }
    }

    /**
     * Synchronized on the class, so concurrent calls compute and store the offset one after
     * another.
     */
    public static synchronized void updateClockOffset(final String serverDate)
    {
        final ZonedDateTime date;
        try
        {
            // The text must be an ISO instant; on a parse failure the message is logged and the
            // old offset stays.
            date = ZonedDateTime.parse(serverDate, Formatters.getInstantFormatter());
        }
        catch (Exception e)
        {
            String tag = "updateActualTimeZone";
            Log.e(tag, e.getMessage());
            return;
        }
        ZonedDateTime now = getServerNow();

        final long currentOffset = getOffset();
        // A device reading 12:00:05 against a reference of 12:00:00 gives 5,000 ms, which
        // getOffsetMinutes rounds to 0 in a whole-hour zone; setClockOffset runs only when the
        // value changed.
        long newOffset = now.toInstant().toEpochMilli() - date.toInstant().toEpochMilli();
        if (newOffset != currentOffset)
        {
            setClockOffset(newOffset);
        }
    }

    public static long getOffset()
    {
        ensureProxy();
        return clockOffset;
    }

    private static ZonedDateTime getServerNow()
    {
        ensureProxy();
        return proxy.getNowZoned();
    }

    /**
     * Device time minus the exact offset, formatted in UTC with the index 5 formatter. A device 5
     * seconds ahead at 12:00:05 +03:00 gives "yyyy-MM-ddT09:00:00+00:00".
     */
    public static String getDayStartUtc()
    {
        final ZonedDateTime local = getServerNow().minusNanos(TimeUnit.MILLISECONDS.toNanos(getOffset()));
        return local.withZoneSameInstant(ZoneOffset.UTC).format(Formatters.getFullFormatter());
    }

    /**
     * Same as getDayStartUtc, but one day is added to the device time before the offset is taken
     * off.
     */
    public static String getDayEndUtc()
    {
        final ZonedDateTime local = getServerNow().plusNanos(TimeUnit.MILLISECONDS.toNanos(TimeUnit.DAYS.toMillis(1) - getOffset()));
        return local.withZoneSameInstant(ZoneOffset.UTC).format(Formatters.getFullFormatter());
    }

    public static String formatDuration(final int minutes)
    {
        return formatDurationWithStyle(minutes, false);
    }

    public static String formatDurationWithStyle(final int minutes, final boolean isShortStyle)
    {
        StringBuilder builder = new StringBuilder();

        // Days, hours and minutes come from string resources joined by single spaces. Minutes
        // appear only below a day: 95 gives 1 hour 35 minutes, and 1530 gives 1 day 1 hour. Zero
        // or a negative value gives an empty string.
        final int daysFull = minutes / 24 / 60;
        boolean isNonZeroDays = daysFull > 0;
        if (isNonZeroDays)
        {
            builder.append(StringUtil.getString(R.string.time_day_format, daysFull));
        }

        final int minutesLeftFromDays = minutes % (24 * 60);
        final int hoursFull = minutesLeftFromDays / 60;
        boolean isNonZeroHours = hoursFull > 0;
        if (isNonZeroHours)
        {
            if (isNonZeroDays)
            {
                builder.append(" ");
            }
            builder.append(StringUtil.getString(R.string.time_hours_format, hoursFull));
        }

        final int minutesLeftFromHours = minutesLeftFromDays % 60;
        if (minutesLeftFromHours > 0 && daysFull == 0) // don't show minutes for durations more than a day
        {
            if (isNonZeroDays || isNonZeroHours)
            {
                builder.append(" ");
            }
            // isShortStyle only switches the minutes label.
            builder.append(StringUtil.getString(isShortStyle ? R.string.time_minutes_format_short : R.string.time_minutes_format, minutesLeftFromHours));
        }

        return builder.toString();
    }

}
