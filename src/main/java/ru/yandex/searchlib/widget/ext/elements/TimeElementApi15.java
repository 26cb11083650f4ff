/*
 * A widget time element that makes the time view visible and fills it with the current time and
 * date, then lets the base element bind the rest. In 12-hour mode the time is h:mm followed by an
 * AM or PM marker in a smaller text style. In 24-hour mode the system time format is used.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.yandex.searchlib.widget.ext.R;

class TimeElementApi15 extends TimeElement {

    /**
     * Fixed markers, so the suffix reads AM or PM whatever the locale's own strings are.
     */
    private static final String[] AM_PM_STRINGS = {"AM", "PM"};

    public TimeElementApi15() {
        super();
    }

    public TimeElementApi15(final int layoutId) {
        super(layoutId);
    }

    @NonNull
    private Spannable buildTimeText(@NonNull final Context context,
                                    @NonNull final CharSequence timeString,
                                    @NonNull final CharSequence amPmString) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(timeString);
        // The span starts before the space, so the space and the marker both take the small style.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on that style.
        final int amPmStart = builder.length();
        final TextAppearanceSpan amPmSpan = new TextAppearanceSpan(
                context, R.style.Searchlib_TextAppearance_Widget_Text_Label_Small);
        builder.append(" ").append(amPmString).setSpan(amPmSpan, amPmStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public void bindViews(@NonNull final Context context, @NonNull final RemoteViews views) {
        views.setViewVisibility(R.id.timeView, View.VISIBLE);

        final Date time = new Date();

        CharSequence timeString;
        if (!DateFormat.is24HourFormat(context)) {
            DateFormatSymbols dfs = DateFormatSymbols.getInstance();
            // Setting these strings on the symbols used by the "a" pattern makes 15:05 come out as
            // "3:05" plus "PM".
            dfs.setAmPmStrings(AM_PM_STRINGS);
            final CharSequence time12String =
                    DateFormat.format("h:mm", time);
            final CharSequence amPmString =
                    new SimpleDateFormat("a", dfs).format(time);
            timeString = buildTimeText(context, time12String, amPmString);
        } else {
            timeString = DateFormat.getTimeFormat(context).format(time);
        }
        views.setTextViewText(R.id.timeView, timeString);

        // The date pattern comes from a string resource, so each locale's resources can give their
        // own pattern.
        final String dateFormat = context.getString(R.string.searchlib_widget_date_format);
        final CharSequence dateString = DateFormat.format(dateFormat, time);
        views.setTextViewText(R.id.dateView, dateString);

        // The base binding runs last, after the time and date text are set.
        super.bindViews(context, views);
    }
}
