/*
 * Shared widget logic. Static entry points find the app's widget ids, broadcast an update for all
 * of them, supply default preferences and rebuild widgets through
 * FavoriteWidgetProvider.updateWidget. The instance methods render through two small interfaces,
 * so callers map each setter onto their own RemoteViews: fillWidget colors the widget frame from
 * theme and opacity, and fillItem builds a favorite's row, choosing between up to four upcoming
 * departures and a status text. Main text is white for DARK and black otherwise, while status
 * texts use white_alpha50 or black_alpha40.
 */
package ru.yandex.rasp.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.FavoriteTrip;
import ru.yandex.rasp.data.model.FavoriteTripSegment;
import ru.yandex.rasp.data.model.widget.WidgetPreferences;
import ru.yandex.rasp.data.model.widget.WidgetTheme;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.spannable.CenteredImageSpan;

import timber.log.Timber;

public class WidgetHelper {

    /**
     * Used for new preferences and when a list intent carries no theme index.
     */
    public static final WidgetTheme defaultTheme = WidgetTheme.LIGHT;

    /**
     * Full opacity as stored in new preferences; fillWidget later passes the stored value to
     * setAlphaComponent, which accepts 0 to 255.
     */
    private static final int DEFAULT_OPACITY = 255;

    /**
     * Ids of every placed instance of FavoriteWidgetProvider; the array may be empty.
     */
    public static int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, FavoriteWidgetProvider.class));
    }

    /**
     * The provider's onUpdate rebuilds every widget of the app on this broadcast.
     */
    public static Intent getUpdateIntent(Context context) {
        return new Intent(context, FavoriteWidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context));
    }

    public static void sendUpdateBroadcast(Context context) {
        context.sendBroadcast(getUpdateIntent(context));
    }

    /**
     * Default preferences for a widget that has none stored; nothing is saved here.
     */
    public static WidgetPreferences getPreferences(int widgetId) {
        return new WidgetPreferences(DEFAULT_OPACITY, defaultTheme, widgetId);
    }

    /**
     * Rebuilds one widget in the calling thread with a new helper.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        FavoriteWidgetProvider.updateWidget(context, appWidgetManager, new WidgetHelper(), widgetId);
    }

    /**
     * Rebuilds every widget in the calling thread, which must not be the main one.
     */
    public static void updateWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        WidgetHelper helper = new WidgetHelper();
        for (int widgetId : getWidgetIds(context)) {
            FavoriteWidgetProvider.updateWidget(context, appWidgetManager, helper, widgetId);
        }
    }

    /**
     * Row setters that fillItem calls once each per favorite.
     */
    public interface FavoriteWidgetItem {

        void setTimesText(SpannableString spannableString);

        void setStationsTextColor(int i);

        void setSwapIconColor(int i);

        void setTimesTextColor(int i);

        void setStationsText(String str);

        void setSwapVisibility(int i);
    }

    public interface FavoriteWidget {

        void setBackgroundColor(int color);

        void setEmptyTextColor(int color);
    }

    private int getThemeTextColor(Context context, WidgetTheme widgetTheme) {
        return ContextCompat.getColor(context, widgetTheme == WidgetTheme.DARK ? R.color.white : R.color.black);
    }

    /**
     * i is the opacity, 0 to 255 or setAlphaComponent throws, and replaces the base color's alpha:
     * app_color_secondary_alpha for DARK, white otherwise, so 255 gives an opaque background.
     */
    public void fillWidget(Context context, final FavoriteWidget favoriteWidget, WidgetTheme widgetTheme,
                               int i) {
        favoriteWidget.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context,
                widgetTheme == WidgetTheme.DARK ? R.color.app_color_secondary_alpha : R.color.white), i));
        favoriteWidget.setEmptyTextColor(getThemeTextColor(context, widgetTheme));
    }

    /**
     * Text for a favorite with neither a today trip nor an all-days trip: status 2 gives
     * favorites_no_trips, status 3 gives favorites_no_today when isActual and favorites_no_trips
     * otherwise, and any other status gives favorites_loading.
     */
    private Spannable buildPlaceholderText(
            Context context,
            WidgetTheme widgetTheme,
            int status,
            boolean isActual
    ) {
        SpannableStringBuilder spannableStringBuilder;
        if (status != 2) {
            if (status != 3) {
                spannableStringBuilder = new SpannableStringBuilder(
                        context.getResources().getString(R.string.favorites_loading)
                );
            } else if (isActual) {
                spannableStringBuilder = new SpannableStringBuilder(
                        context.getResources().getString(R.string.favorites_no_today)
                );
            } else {
                spannableStringBuilder = new SpannableStringBuilder(
                        context.getResources().getString(R.string.favorites_no_trips)
                );
            }
        } else {
            spannableStringBuilder = new SpannableStringBuilder(
                    context.getResources().getString(R.string.favorites_no_trips)
            );
        }
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so the size and color spans cover the whole text
        // and grow with text inserted at either end.
        spannableStringBuilder.setSpan(
                new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.favorite_times_span_size)),
                0,
                spannableStringBuilder.length(),
                18
        );
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(
                    context, 
                    widgetTheme == WidgetTheme.DARK ? R.color.white_alpha50 : R.color.black_alpha40)
                ),
                0,
                spannableStringBuilder.length(),
                18
        );
        return spannableStringBuilder;
    }

    /**
     * Counts from the front while isBeforeNow(departureUtc, 5) holds and stops at the first
     * segment where it does not, e.g. 2 when it holds for the first two only; it returns size when
     * it holds for all.
     */
    private int countLeadingDeparted(List<FavoriteTripSegment> segments) {
        int i;
        for (i = 0; i < segments.size(); i++) {
            if (!TimeUtil.isBeforeNow(segments.get(i).getDepartureUtc(), 5)) {
                break;
            }
        }
        return i;
    }

    private static int compareDepartures(FavoriteTripSegment first, FavoriteTripSegment second) {
        return first.getDeparture().compareTo(second.getDeparture());
    }

    /**
     * Styles the text the caller has just appended: its last five characters get the color, plus a
     * strikethrough when cancelled. Express segments take their subtype color when it parses, else
     * express_base_text_color, and gain a tinted icon. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so
     * these spans don't spread onto later text.
     */
    private void appendSegment(Context context, SpannableStringBuilder spannableStringBuilder, FavoriteTripSegment segment, WidgetTheme widgetTheme) {
        int themeTextColor;
        if (segment.isCancelled()) {
            spannableStringBuilder.setSpan(new StrikethroughSpan(), spannableStringBuilder.length() - 5, spannableStringBuilder.length(), 33);
            themeTextColor = ContextCompat.getColor(context, R.color.attention);
        } else if (segment.isExpress()) {
            themeTextColor = ContextCompat.getColor(context, R.color.express_base_text_color);
            // An unparsable subtype color is logged, and the express default is kept.
            if (segment.getSubtype() != null) {
                try {
                    themeTextColor = Color.parseColor(segment.getSubtype().getColor());
                } catch (IllegalArgumentException e) {
                    Timber.e(e);
                }
            }
        } else {
            themeTextColor = getThemeTextColor(context, widgetTheme);
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(themeTextColor), spannableStringBuilder.length() - 5, spannableStringBuilder.length(), 33);
        if (segment.isExpress()) {
            // The icon span replaces the second of these two spaces.
            spannableStringBuilder.append("  ");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_trip_icon);
            if (drawable != null) {
                // mutate keeps the color filter from reaching other users of the same drawable.
                Drawable mutate = drawable.mutate();
                mutate.setBounds(0, 0, mutate.getIntrinsicWidth(), mutate.getIntrinsicHeight());
                mutate.setColorFilter(new PorterDuffColorFilter(themeTextColor, PorterDuff.Mode.MULTIPLY));
                spannableStringBuilder.setSpan(new CenteredImageSpan(mutate), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            }
        }
        spannableStringBuilder.insert(spannableStringBuilder.length(), "   ");
        // The size span covers index 5 to the current end of the builder, leaving its first five
        // characters outside.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.favorite_times_span_size)), 5, spannableStringBuilder.length(), 18);
    }

    /**
     * The size span covers the whole builder, which fillItem passes in empty.
     */
    private void appendStatusText(Context context, SpannableStringBuilder spannableStringBuilder, String str) {
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.favorite_times_span_size)), 0, spannableStringBuilder.length(), 18);
    }

    public void fillItem(Context context, final FavoriteWidgetItem favoriteWidgetItem, Favorite favorite, WidgetTheme theme, boolean isSelectedForUpdate) {
        int themeTextColor = getThemeTextColor(context, theme);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Status 0 shows favorites_loading instead of times, in white_alpha50 or black_alpha40.
        if (favorite.getStatus() == 0) {
            appendStatusText(context, spannableStringBuilder, context.getResources().getString(R.string.favorites_loading));
            themeTextColor = ContextCompat.getColor(context, theme == WidgetTheme.DARK ? R.color.white_alpha50 : R.color.black_alpha40);
        } else {
            FavoriteTrip todayTrip = favorite.getTodayTrip();
            if (todayTrip != null) {
                // Sorted by departure so that countLeadingDeparted can stop at the first segment
                // that has not left.
                List<FavoriteTripSegment> sortedSegments = todayTrip.getSegments();
                Collections.sort(sortedSegments, (segment1, segment2) -> compareDepartures(segment1, segment2));
                int i = countLeadingDeparted(sortedSegments);
                if (i >= sortedSegments.size()) {
                    appendStatusText(context, spannableStringBuilder, context.getResources().getString(R.string.favorites_no_today));
                    themeTextColor = ContextCompat.getColor(context, theme == WidgetTheme.DARK ? R.color.white_alpha50 : R.color.black_alpha40);
                } else {
                    // Shows at most four segments: with 10 segments and 3 departed, i is 3 and min
                    // is 7, so segments 3 to 6 are shown; with 5 segments and 3 departed, only
                    // segments 3 and 4.
                    int min = Math.min(i + 4, sortedSegments.size());
                    while (i < min) {
                        FavoriteTripSegment favoriteTripSegment = sortedSegments.get(i);
                        spannableStringBuilder.append(TripSegmentHelper.getFavoriteDepartureText(favoriteTripSegment));
                        appendSegment(context, spannableStringBuilder, favoriteTripSegment, theme);
                        i++;
                    }
                }
            } else if (favorite.getHasAllDaysTrip()) {
                appendStatusText(context, spannableStringBuilder, context.getResources().getString(R.string.favorites_no_trips_today_text));
                themeTextColor = ContextCompat.getColor(context, theme == WidgetTheme.DARK ? R.color.white_alpha50 : R.color.black_alpha40);
            } else {
                spannableStringBuilder.append(buildPlaceholderText(context, theme, favorite.getStatus(), favorite.isActual()));
                themeTextColor = ContextCompat.getColor(context, theme == WidgetTheme.DARK ? R.color.white_alpha50 : R.color.black_alpha40);
            }
        }
        favoriteWidgetItem.setTimesTextColor(themeTextColor);
        favoriteWidgetItem.setTimesText(SpannableString.valueOf(spannableStringBuilder));
        // 8 is View.GONE and 0 is View.VISIBLE, so a favorite selected for update hides its swap
        // control.
        favoriteWidgetItem.setSwapVisibility(isSelectedForUpdate ? 8 : 0);
        // Stations are formatted with the departure title first, then the arrival title, through
        // favorites_stations_format.
        favoriteWidgetItem.setStationsText(context.getString(R.string.favorites_stations_format, favorite.getDepartureStation().getTitle(), favorite.getArrivalStation().getTitle()));
        favoriteWidgetItem.setStationsTextColor(getThemeTextColor(context, theme));
        favoriteWidgetItem.setSwapIconColor(getThemeTextColor(context, theme));
    }
}
