/*
 * Builds and drives the favorites home-screen widgets. onUpdate rebuilds each widget's RemoteViews
 * on a background thread, applying its stored theme and opacity, binding the list to
 * FavoriteWidgetService and installing a click template that sends taps back here as
 * ACTION_LIST_CLICK broadcasts. onReceive tells the two tap kinds apart by their extras: a row tap
 * opens a search through SplashActivity, and a swap tap reverses the favorite in the database and
 * broadcasts an update for every widget. The enable, disable and delete callbacks report analytics
 * or remove stored preferences, with database work going through runAsync, which holds the
 * broadcast open until it finishes.
 */
package ru.yandex.rasp.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker;
import ru.yandex.rasp.base.PendingIntentCompat;
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.widget.WidgetPreferences;
import ru.yandex.rasp.ui.SplashActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.DeepLinkManager;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.preferences.Prefs;

import timber.log.Timber;

public class FavoriteWidgetProvider extends AppWidgetProvider {
    /**
     * Action of the click template; onReceive handles taps only under it.
     */
    private static final String ACTION_LIST_CLICK = "action_list_click";

    /**
     * Reports the current user's favorite count with today's server date as dd-MM-yyyy; onDisabled
     * runs it when the last widget instance is removed, and onEnabled runs trackEnabled when the
     * first is placed.
     */
    private void trackDisabled(Context context) {
        AnalyticsUtil.WidgetEvents.reportDeleteAll(DaoProvider.getInstance().getFavoriteDao().getCountByOwner(getPassportInteractor(context).getUidValue()),
                TimeUtil.formatDateWithPattern(TimeUtil.Locale.getServerNow(), "dd-MM-yyyy"));
    }

    private void trackEnabled(Context context) {
        AnalyticsUtil.WidgetEvents.reportSet(DaoProvider.getInstance().getFavoriteDao().getCountByOwner(getPassportInteractor(context).getUidValue()),
                TimeUtil.formatDateWithPattern(TimeUtil.Locale.getServerNow(), "dd-MM-yyyy"));
    }

    /**
     * The direction change is reported even with an empty extra, but the favorite is reversed only
     * when both ids are non-empty; the update broadcast then makes onUpdate rebuild every widget
     * and reload its list.
     */
    private static void saveFavoriteFromIntent(Intent intent, ZoneManager zoneManager, Context context) {
        String departure = intent.getStringExtra("extra_departure");
        String arrival = intent.getStringExtra("extra_arrival");
        AnalyticsUtil.WidgetEvents.reportChangeDirection(departure, arrival, zoneManager.getZoneId());
        if (!TextUtils.isEmpty(departure) && !TextUtils.isEmpty(arrival)) {
            PassportInteractor passportInteractor = App.from(context).getApplicationComponent().getPassportInteractor();
            DaoProvider.getInstance()
                    .getFavoriteDao()
                    .reverse(departure, arrival, passportInteractor.getUidValue());
            WidgetHelper.sendUpdateBroadcast(context);
        }
    }

    /**
     * goAsync keeps the broadcast alive after the callback returns; the action runs on a new
     * thread, errors go to Timber, and doFinally calls finish after success or error. It may only
     * be used while a broadcast is being handled.
     */
    private void runAsync(Action action) {
        BroadcastReceiver.PendingResult result = goAsync();
        Completable.fromAction(
                action
        ).subscribeOn(Schedulers.newThread())
                .doFinally(result::finish)
                .subscribe(
                () -> doNothing(), // no-op
                Timber::e
        );
    }

    private static void doNothing() {
        // no-op
    }

    private PassportInteractor getPassportInteractor(Context context) {
        return App.from(context).getApplicationComponent().getPassportInteractor();
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Only the maximum width and height are reported; getInt gives 0 for a missing key.
        AnalyticsUtil.WidgetEvents.reportResize(newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Stored preferences of the removed widgets are deleted off the main thread.
        runAsync(() -> deleteWidgets(appWidgetIds));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        runAsync(() -> trackDisabled(context));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        runAsync(() -> trackEnabled(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ZoneManager zoneManager = App.from(context).getApplicationComponent().getZoneManager();
        // super.onReceive dispatches the standard widget actions to the callbacks here; if it
        // throws, the error is reported and nothing else is handled.
        try {
            super.onReceive(context, intent);
        } catch (Exception e) {
            Timber.d("onReceive: exception when processing received intent in super.onReceive()");
            AnalyticsUtil.ErrorEvents.reportError("FavoriteWidgetProvider.onReceive", e);
            return;
        }

        // Both tap kinds arrive under this action, because their fill-in intents merge into one
        // template.
        if (ACTION_LIST_CLICK.equals(intent.getAction())) {
            // Row tap: opens a search for the two codes, or only SplashActivity while the zone
            // manager is not ready; the tap is reported either way.
            if (intent.hasExtra("extra_departure_code") && intent.hasExtra("extra_arrival_code")) {
                if (!zoneManager.isReady()) {
                    SplashActivity.start(context);
                } else {
                    Intent intentToStartApp = new Intent(
                                    Intent.ACTION_VIEW,
                                    DeepLinkManager.buildSearchUri(intent.getLongExtra("extra_departure_code", 0), intent.getLongExtra("extra_arrival_code", 0)))
                            .setClass(context, SplashActivity.class);
                            // NEW_TASK is needed to start an activity from a receiver context;
                            // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already in the
                            // task.
                            intentToStartApp.setFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            );
                    context.startActivity(intentToStartApp);
                }
                AnalyticsUtil.WidgetEvents.reportUnitTap();
            } else {
                // Swap tap: the database update runs off the main thread.
                if (intent.hasExtra("extra_departure") && intent.hasExtra("extra_arrival")) {
                    runAsync(() -> saveFavoriteFromIntent(
                            intent,
                            zoneManager,
                            context)
                    );
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        L.logDebug("onUpdate: " + Thread.currentThread().getName());

        WidgetHelper helper = new WidgetHelper();
        runAsync(() -> updateWidgets(context, appWidgetIds, appWidgetManager, helper));
    }

    private static void updateWidgets(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager, WidgetHelper helper) {
        // Runs inside runAsync, so starting the periodic favorites work and each widget's database
        // reads stay off the main thread.
        AnalyticsUtil.reportInternalEvent("widget.update.background", null);

        UpdateFavoritesWorker.Companion.tryStartNextPeriodicWork(context);

        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, helper, widgetId);
        }
    }

    /**
     * Package-visible so WidgetHelper can rebuild widgets outside onUpdate.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, WidgetHelper helper, int widgetId) {
        WidgetPreferences preferences = getOrCreatePreferences(widgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        applyTheme(context, views, preferences, helper);

        Intent widgetServiceIntent = new Intent(context, FavoriteWidgetService.class);
        widgetServiceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        widgetServiceIntent.putExtra("extra_widget_theme_index", preferences.getTheme().ordinal());
        // Setting the intent's own URI as data makes it differ per widget id and theme, since
        // intent equality ignores extras; otherwise the service could reuse one factory for
        // several widgets.
        widgetServiceIntent.setData(Uri.parse(widgetServiceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // The rebuild time is shown only in the test environment.
        if (Prefs.isTestEnvironmentEnabled()) {
            views.setTextViewText(R.id.widget_last_update_time, TimeUtil
                    .formatDateWithPattern(new Date(), "dd-MM-yyyy, HH:mm"));
            views.setViewVisibility(R.id.widget_last_update_time, View.VISIBLE);
        }

        views.setEmptyView(R.id.widget_list, R.id.widget_list_empty);
        views.setRemoteAdapter(R.id.widget_list, widgetServiceIntent);

        Intent clickIntentTemplate = new Intent(context, FavoriteWidgetProvider.class)
                .setAction(ACTION_LIST_CLICK)
                .setPackage(context.getPackageName());

        // Mutable so each row's fill-in intent can be merged in; both tap kinds share this
        // template and are told apart in onReceive.
        PendingIntent clickPendingIntentTemplate = PendingIntentCompat.getBroadcastMutable(context,
                context.getResources().getInteger(R.integer.request_code_widget_click),
                clickIntentTemplate,
                0,
                true);

        views.setPendingIntentTemplate(R.id.widget_list, clickPendingIntentTemplate);

        Intent emptyViewIntent = new Intent(Intent.ACTION_VIEW, DeepLinkManager.favouritesUri())
                .setClass(context, SplashActivity.class)
                .setPackage(context.getPackageName());

        PendingIntent emptyClickPendingIntent = PendingIntentCompat.getActivityMutable(context,
                context.getResources().getInteger(R.integer.request_code_widget_click),
                emptyViewIntent,
                0,
                true);

        views.setOnClickPendingIntent(R.id.widget_list_empty, emptyClickPendingIntent);

        // updateAppWidget installs the views; notifyAppWidgetViewDataChanged then makes the
        // factory's onDataSetChanged reload the list.
        appWidgetManager.updateAppWidget(widgetId, views);
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_list);
    }

    private static void applyTheme(Context context, final RemoteViews remoteViews, WidgetPreferences preferences, WidgetHelper widgetHelper) {
        widgetHelper.fillWidget(context, new WidgetHelper.FavoriteWidget() {
            @Override
            public void setBackgroundColor(int i) {
                remoteViews.setInt(R.id.widget_container, "setBackgroundColor", i);
            }

            @Override
            public void setEmptyTextColor(int i) {
                remoteViews.setTextColor(R.id.widget_list_empty, i);
            }
        }, preferences.getTheme(), preferences.getOpacity());
    }

    /**
     * A widget without a stored row gets default preferences inserted, so later reads return the
     * same row.
     */
    private static WidgetPreferences getOrCreatePreferences(int widgetId) {
        WidgetPreferencesDao widgetPreferencesDao = DaoProvider.getInstance().getWidgetPreferencesDao();
        WidgetPreferences findByWidgetId = widgetPreferencesDao.findByWidgetId(widgetId);
        if (findByWidgetId == null) {
            findByWidgetId = WidgetHelper.getPreferences(widgetId);
            widgetPreferencesDao.insert(findByWidgetId);
        }
        return findByWidgetId;
    }

    private static void deleteWidgets(int[] widgetIds) {
        DaoProvider.getInstance().getWidgetPreferencesDao().deleteByWidgetIds(widgetIds);
    }
}
