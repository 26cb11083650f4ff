/*
 * Turns a calendar-event QR payload decoded by ZXing into result card data: a fixed calendar title
 * and the event summary as text. It adds two actions: one opens an insert-event screen filled from
 * the event, and one copies the event description. buildIntent merges the organizer into the
 * description, and buildInsertIntent maps the fields onto CalendarContract extras.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

class QrCalendarResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrCalendarResultFunction(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private Intent buildIntent(@NonNull CalendarParsedResult calendarParsedResult) {
        String description = calendarParsedResult.getDescription();
        String organizer = calendarParsedResult.getOrganizer();
        if (organizer != null) {
            if (description != null) {
                description = description + "\n" + organizer;
            } else {
                description = organizer;
            }
        }
        return buildInsertIntent(
                calendarParsedResult.getSummary(),
                calendarParsedResult.getStartTimestamp(),
                calendarParsedResult.isStartAllDay(),
                calendarParsedResult.getEndTimestamp(),
                calendarParsedResult.getLocation(),
                description,
                calendarParsedResult.getAttendees());
    }

    @NonNull
    private Intent buildInsertIntent(@NonNull String summary,
                                     long startTime,
                                     boolean allDay,
                                     long endTime,
                                     @Nullable String location,
                                     @Nullable String description,
                                     @Nullable String[] attendees) {
        Intent result = new Intent(Intent.ACTION_INSERT);
        result.setType("vnd.android.cursor.item/event");
        result.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
        // The all-day extra is set only when true; otherwise it is left out.
        if (allDay) {
            result.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        }
        // -1 is treated as no end time, and then the end extra is left out.
        if (endTime != -1) {
            result.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        }
        result.putExtra(CalendarContract.Events.TITLE, summary);
        // Location and description are put even when they are null.
        result.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        result.putExtra(CalendarContract.Events.DESCRIPTION, description);

        if (attendees != null) {
            // Attendee addresses go into EXTRA_EMAIL as a string array.
            result.putExtra(Intent.EXTRA_EMAIL, attendees);
        }
        return result;
    }

    @NonNull
    private QrResultData buildResult(@NonNull CalendarParsedResult calendarParsedResult) {
        QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(calendarParsedResult);
        builder.setValue(context.getString(R.string.qr_calendar));
        builder.setTextValue(calendarParsedResult.getSummary());

        builder.addIntentAction(context.getString(R.string.qr_action_calendar_add), R.drawable.imagesearch_qr_action_calendar, QrLoggingController.ActionType.CALENDAR_ADD, buildIntent(calendarParsedResult));
        // Copies the description as parsed, without the organizer that buildIntent merges in.
        builder.addCopyTextAction(context.getString(R.string.qr_action_copy), calendarParsedResult.getDescription());
        return builder.build();
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull ParsedResult parsedResult) {
        // Only CalendarParsedResult is accepted; anything else throws IllegalArgumentException.
        if (!(parsedResult instanceof CalendarParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildResult((CalendarParsedResult) parsedResult);
    }
}
