/*
 * Supplies the rows of the favorites widget list. When the host invalidates the data,
 * onDataSetChanged logs a once-a-day analytics event, reloads the current user's favorites into
 * wrappers, cancels the pending refresh and schedules a new one for the smallest wait until a next
 * departure. getViewAt renders the wrapper at a position through WidgetHelper.fillItem and
 * attaches fill-in intents for a row tap and a swap tap, which the provider's click template
 * delivers as broadcasts. wrappers is the state these callbacks share; it starts empty and is only
 * replaced, and the theme is fixed at construction.
 */
package ru.yandex.rasp.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.widget.WidgetTheme;
import ru.yandex.rasp.model.helpers.FavoriteHelper;
import ru.yandex.rasp.ui.main.favorites.FavoriteMapper;
import ru.yandex.rasp.ui.main.favorites.FavoriteWrapper;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.preferences.Prefs;

public class FavoriteWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private final WidgetHelper widgetHelper;

    @Inject
    PassportInteractor passportInteractor;

    @Inject
    public WidgetUpdateTrigger updateTrigger;

    private final WidgetTheme theme;

    private Context context;

    private List<FavoriteWrapper> wrappers = Collections.emptyList();

    public FavoriteWidgetFactory(Context context, Intent intent, WidgetHelper widgetHelper) {
        // Injection comes first so both injected fields are set before any callback runs.
        App.from(context).getApplicationComponent().inject(this);

        this.context = context;
        this.widgetHelper = widgetHelper;
        // The index must be a valid WidgetTheme ordinal, or values()[themeIndex] throws; the
        // provider puts preferences.getTheme().ordinal() here, and a missing extra gives the
        // default theme.
        int themeIndex = intent.getIntExtra("extra_widget_theme_index", WidgetHelper.defaultTheme.ordinal());
        theme = WidgetTheme.values()[themeIndex];
    }

    private void scheduleNextUpdate() {
        if (!wrappers.isEmpty()) {
            // Minimum over all favorites: waits of 900000, 120000 and 600000 ms schedule a refresh
            // in 120000 ms; with no favorites nothing is scheduled.
            long millisUntilNextDeparture = FavoriteHelper.getMillisUntilNextDeparture(wrappers.get(0).getFavorite());

            for (int i = 1; i < wrappers.size(); i++) {
                millisUntilNextDeparture = Math.min(millisUntilNextDeparture, FavoriteHelper.getMillisUntilNextDeparture(wrappers.get(i).getFavorite()));
            }

            updateTrigger.scheduleUpdate(millisUntilNextDeparture);
        }
    }

    /**
     * Reports the update event when no date is stored yet, or when the stored date is not
     * today. It then always stores today's date.
     */
    private void resetDailyState() {
        String lastWidgetLogDate = Prefs.getLastWidgetLogDate();
        if (!TextUtils.isEmpty(lastWidgetLogDate)) {
            if (!TimeUtil.Locale.isTodayByPattern(lastWidgetLogDate, "yyyy-MM-dd")) {
                AnalyticsUtil.WidgetEvents.reportUpdate();
            }
        } else {
            AnalyticsUtil.WidgetEvents.reportUpdate();
        }
        // Saved with the yyyy-MM-dd pattern that the isTodayByPattern check parses, so later calls
        // on the same day report nothing.
        Prefs.setLastWidgetLogDate(TimeUtil.formatDateWithPattern(TimeUtil.Locale.getServerNow(), "yyyy-MM-dd"));
    }

    /**
     * Only cancels the pending refresh; onDataSetChanged follows it with scheduleNextUpdate,
     * onDestroy does not.
     */
    private void triggerUpdate() {
        updateTrigger.cancelUpdate();
    }

    @Override
    public int getCount() {
        return wrappers.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position must be below getCount, that is, within the wrappers of the last reload.
        FavoriteWrapper wrapper = wrappers.get(position);
        Favorite favorite = wrapper.getFavorite();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.list_item_widget);
        // This adapter maps each fillItem setter onto a view of the row layout; a selected wrapper
        // gets its swap control hidden.
        widgetHelper.fillItem(context, new WidgetHelper.FavoriteWidgetItem() {
            @Override
            public void setTimesText(SpannableString spannableString) {
                views.setTextViewText(R.id.widget_favorite_times, spannableString);
            }

            @Override
            public void setStationsTextColor(int i) {
                views.setTextColor(R.id.widget_favorite_stations, i);
            }

            @Override
            public void setSwapIconColor(int i) {
                views.setInt(R.id.widget_favorite_swap_stations, "setColorFilter", i);
            }

            @Override
            public void setTimesTextColor(int i) {
                views.setTextColor(R.id.widget_favorite_times, i);
            }

            @Override
            public void setStationsText(String str) {
                views.setTextViewText(R.id.widget_favorite_stations, str);
            }

            @Override
            public void setSwapVisibility(int i) {
                views.setViewVisibility(R.id.widget_favorite_swap_container, i);
            }
        }, favorite, theme, wrapper.isSelected());

        // A row tap carries rasp codes, which the provider's onReceive answers with a search.
        Intent fillIntent = new Intent();
        fillIntent.putExtra("extra_departure_code", favorite.getDepartureStation().getRaspCode());
        fillIntent.putExtra("extra_arrival_code", favorite.getArrivalStation().getRaspCode());

        views.setOnClickFillInIntent(R.id.widget_row, fillIntent);

        // A swap tap carries station ids under other keys, so onReceive can tell it from a row tap
        // and reverse the favorite.
        Intent swapIntent = new Intent();
        swapIntent.putExtra("extra_departure", favorite.getDepartureStation().getId());
        swapIntent.putExtra("extra_arrival", favorite.getArrivalStation().getId());

        views.setOnClickFillInIntent(R.id.widget_favorite_swap_container, swapIntent);

        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        wrappers = Collections.emptyList();
    }

    /**
     * The host calls this off the main thread, so the database read may block; the old refresh is
     * cancelled before the new one is scheduled from the fresh wrappers.
     */
    @Override
    public void onDataSetChanged() {
        resetDailyState();

        wrappers = FavoriteMapper.INSTANCE
                .wrapFavorites(DaoProvider.getInstance()
                        .getFavoriteDao()
                        .getFullFavorites(passportInteractor.getUidValue()));

        triggerUpdate();

        scheduleNextUpdate();
    }

    @Override
    public void onDestroy() {
        L.logDebug("widget factory onDestroy."
                + " IDs left: " + Arrays.toString(WidgetHelper.getWidgetIds(context)));

        // No widgets remain.
        if (WidgetHelper.getWidgetIds(context).length <= 0) {
            triggerUpdate();
        }
    }
}
