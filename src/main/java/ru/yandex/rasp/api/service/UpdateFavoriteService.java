/*
 * Refreshes the stored trips of saved favorite routes in the background, driven through
 * JobIntentService. Static enqueue methods pack an action, a cause and optional flags or a
 * ResultReceiver into an Intent. onHandleWork dispatches that Intent to runUpdate for many
 * favorites or to updateFavorite for one. Both paths reach updateFavoriteTrips, which loads both
 * directions through loadTrips, stores trips and sup tags, marks the favorite's state and sends
 * result codes to the receiver. A one-shot alarm re-arms itself every 8 to 12 hours, and a failing
 * update run with scheduleOnError set arms a 10-minute error retry.
 */
package ru.yandex.rasp.api.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.util.Pair;
import android.text.TextUtils;

import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import ru.yandex.rasp.api.RaspResultReceiver;
import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.TripsInteractor;
import ru.yandex.rasp.model.TripsResponse;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.RaspResult;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.widget.WidgetHelper;

import timber.log.Timber;

public class UpdateFavoriteService extends JobIntentService {
    /**
     * Base gap between periodic updates. scheduleUpdates adds up to jitterMillis on top, so a run
     * lands between 8 and just under 12 hours later.
     */
    private static final long updateIntervalMillis = TimeUnit.HOURS.toMillis(8);
    private static final long jitterMillis = TimeUnit.HOURS.toMillis(4);
    private static final long errorRetryMillis = TimeUnit.MINUTES.toMillis(10);
    /**
     * Static and volatile so isUpdating sees runUpdate's progress from other threads. Only
     * runUpdate sets it; single-favorite updates leave it false.
     */
    private static volatile boolean updating = false;
    private NotificationHelper notificationHelper;
    private FavoritesInteractor favoritesInteractor;
    private TripsInteractor tripsInteractor;
    /**
     * Id that updateFavorite is working on. onStart reads it to drop a repeated request for the
     * same id, and it is null while no single update runs.
     */
    private String currentFavoriteId = null;

    private Notification buildNotification(@Nullable Station from, @Nullable Station to) {
        return createNotification(from, to, 0, 0, true);
    }

    /**
     * Loads both directions of a favorite for one day offset. It returns every trip in one list,
     * forward trips first, together with the sup tags of the forward response only.
     */
    private Pair<List<Trip>, TripsResponse.SupTags> loadTrips(@NonNull Favorite favorite, int dayOffset) {
        String favoriteId = favorite.getId();
        String reverseFavoriteId = favorite.getReverseId();
        Station from = favorite.getStationFrom();
        Station to = favorite.getStationTo();
        L.debug("Loading for " + from.getTitle() + " and " + to.getTitle());
        TripsResponse tripsResponse;
        TripsResponse reverseTripResponse;

        try {
            // The two requests run one after the other; if the forward one throws, the reverse one
            // is never sent.
            tripsResponse = tripsInteractor.getTrips(favorite, dayOffset, false);
            reverseTripResponse = tripsInteractor.getTrips(favorite, dayOffset, true);
        } catch (HttpException e) {
            AnalyticsUtil.AutoUpdateEvents.reportHttpError(from.getTitle() + "-" + to.getTitle(), e.code());
            // The HTTP status is reported per route before rethrowing, so updateFavoriteTrips
            // still sees the failure and marks the favorite as failed.
            throw e;
        }
        List<Trip> trips = tripsResponse.getTrips();
        List<Trip> reverseTrips = reverseTripResponse.getTrips();

        // Each trip is tagged with its favorite id and station ids so storeTrips can file it under
        // the right direction.
        if (trips != null) {
            for (Trip trip : trips) {
                trip.setFavoriteId(favoriteId);
                trip.setStationFromId(from.getId());
                trip.setStationToId(to.getId());
            }
        } else {
            // A null list becomes an empty mutable list so the reverse trips can still be
            // appended.
            trips = new ArrayList<>();
        }

        if (reverseTrips != null) {
            for (Trip trip : reverseTrips) {
                trip.setFavoriteId(reverseFavoriteId);
                // Stations are swapped: for a route from A to B, the reverse trips are stored as
                // from B to A under the reverse favorite id.
                trip.setStationFromId(to.getId());
                trip.setStationToId(from.getId());
            }
            trips.addAll(reverseTrips);
        }

        return new Pair<>(trips, tripsResponse.getSupTags());
    }

    /**
     * FLAG_NO_CREATE makes getBroadcast return null instead of creating an intent, so the result
     * shows whether a periodic alarm is armed. Its action and request code match
     * getUpdatePendingIntent so the lookup finds that intent.
     */
    private static PendingIntent getExistingUpdateIntent(Context context) {
        Intent alarmIntent = new Intent(context, UpdateFavoriteBroadcastReceiver.class);
        alarmIntent.setAction("UpdateFavoriteService.PENDING_ACTIONS.favorite_update");
        return PendingIntent.getBroadcast(context,
                context.getResources().getInteger(2131427346),
                alarmIntent,
                PendingIntent.FLAG_NO_CREATE);
    }

    public static void scheduleUpdates(Context context) {
        if (getExistingUpdateIntent(context) == null) {
            Random random = new Random();
            // Example: a draw of 3,600,000 ms gives 8 h + 1 h = 9 h until the run. The cast holds
            // because 4 hours is 14,400,000 ms, well inside int range.
            long randInterval = (updateIntervalMillis + random.nextInt((int) jitterMillis));

            // ELAPSED_REALTIME counts from boot including sleep and does not wake the device, so
            // the update fires once the device is next awake after the due time.
            long firstDelay = SystemClock.elapsedRealtime() + randInterval;
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                    .set(AlarmManager.ELAPSED_REALTIME,
                            firstDelay,
                            getUpdatePendingIntent(context));
            L.debug("Schedule updates");
        }
    }

    public static void enqueueErrorUpdate(Context context, String cause) {
        Intent intent = new Intent(context, UpdateFavoriteService.class);
        intent.setAction("UpdateFavoriteService.ACTIONS.update_errors");
        intent.putExtra("UpdateFavoriteService.EXTRAS.cause", cause);
        // Every enqueue method uses job id 2001, so all kinds of request go through one
        // JobIntentService queue and are handled one at a time.
        enqueueWork(context, UpdateFavoriteService.class, 2001, intent);
    }

    public static void enqueueSingleUpdate(Context context, String id, String cause) {
        Intent intent = new Intent(context, UpdateFavoriteService.class);
        intent.setAction("UpdateFavoriteService.ACTIONS.update_single");
        intent.putExtra("UpdateFavoriteService.EXTRAS.id", id);
        intent.putExtra("UpdateFavoriteService.EXTRAS.cause", cause);
        enqueueWork(context, UpdateFavoriteService.class, 2001, intent);
    }

    public static void enqueueUpdateAll(Context context, RaspResultReceiver.Receiver receiver, String cause) {
        // new Handler() binds to the caller's Looper, so results come back on the calling thread,
        // which must therefore have a Looper.
        RaspResultReceiver resultReceiver = new RaspResultReceiver(new Handler());
        resultReceiver.setReceiver(receiver);

        Intent intent = new Intent(context, UpdateFavoriteService.class);
        intent.setAction("UpdateFavoriteService.ACTIONS.update_all");
        intent.putExtra("UpdateFavoriteService.EXTRAS.receiver", resultReceiver);
        intent.putExtra("UpdateFavoriteService.EXTRAS.cause", cause);
        enqueueWork(context, UpdateFavoriteService.class, 2001, intent);
    }

    public static void enqueueUpdateAllOnError(Context context, boolean withRetry, String cause) {
        Intent intent = new Intent(context, UpdateFavoriteService.class);
        // withRetry lets a failing full update arm the error-retry alarm; the periodic alarm's
        // receiver passes true.
        intent.putExtra("UpdateFavoriteService.EXTRAS.schedule_on_error", withRetry);
        intent.setAction("UpdateFavoriteService.ACTIONS.update_all");
        intent.putExtra("UpdateFavoriteService.EXTRAS.cause", cause);
        enqueueWork(context, UpdateFavoriteService.class, 2001, intent);
    }

    /**
     * Updates many favorites in order. onlyErroredOrOutdated narrows the set, scheduleOnError arms
     * the retry alarm on failure, and isSilent skips the foreground notification and all progress.
     */
    private void runUpdate(ResultReceiver resultReceiver, boolean onlyErroredOrOutdated, boolean scheduleOnError, boolean isSilent) {
        boolean hasErrors = false;

        try {
            if (!isSilent) {
                // Goes foreground with an empty progress notification before any network work; the
                // stopForeground call in finally pairs with this and is skipped the same way when
                // silent.
                startForeground(1001, buildNotification(null, null));
            }
            updating = true;
            List<Favorite> favorites;
            FavoriteDao favoriteDao = DaoProvider.getInstance().getFavoriteDao();

            if (onlyErroredOrOutdated) {
                favorites = favoriteDao.getErroredOrOutdated();
                L.debug("Updating errors and outdated");
            } else {
                favorites = favoriteDao.getAll();
                L.debug("Updating All");
            }

            final int favoritesCount = favorites.size();
            // With no favorites at all the periodic alarm is cancelled, since nothing is left to
            // refresh. An empty errored-or-outdated set leaves the schedule alone. The return
            // still runs finally, so the receiver gets code 5.
            if (favoritesCount == 0) {
                if (!onlyErroredOrOutdated) {
                    cancelScheduledUpdates(this);
                }
                return;
            }

            // A lone favorite gets its progress notification in the single-item form.
            boolean skipNotification = favoritesCount == 1;

            String[] favoriteIds = new String[favorites.size()];
            for (int i = 0; i < favoriteIds.length; i++) {
                favoriteIds[i] = favorites.get(i).getId();
            }
            // Every favorite about to be processed is set to state 1 before any trips load. Each
            // one that later fails is switched to state 2 by updateFavoriteTrips.
            favoritesInteractor.setStates(favoriteIds, 1);

            int trip_day_offset = Prefs.getDayOffset();

            List<String> checkedIds = new ArrayList<>();

            for (int i = 0; i < favoritesCount; i++) {
                Favorite favorite = favorites.get(i);
                String id = favorite.getId();

                // the reverse direction is loaded together with the forward one
                if (!checkedIds.contains(Favorite.reverseId(id))) {
                    checkedIds.add(id);
                    if (!isSilent) {
                        showProgress(favorite.getStationFrom(), favorite.getStationTo(), favoritesCount, i, skipNotification);
                    }
                    // A failure doesn't stop the loop; hasErrors only records that at least one
                    // favorite failed.
                    hasErrors |= !updateFavoriteTrips(favorite, trip_day_offset, resultReceiver);
                }
            }

            if (!isSilent) {
                // Shows the last favorite with updated equal to the total, so the progress
                // notification reaches its full count.
                final Favorite lastFav = favorites.get(favoritesCount - 1);
                showProgress(lastFav.getStationFrom(), lastFav.getStationTo(), favoritesCount, favoritesCount, false);
            }
        } finally {
            // Runs even after the early return or an exception. It clears the flag, sends result
            // code 5 to mark the end of the run, and arms the retry if needed.
            updating = false;
            if (resultReceiver != null) {
                resultReceiver.send(5, null);
            }

            // Only runs that asked for scheduleOnError arm the 10-minute retry. The errors-only
            // pass it triggers passes false, so retries never chain.
            if (hasErrors && scheduleOnError) {
                scheduleErrorRetry();
                AnalyticsUtil.AutoUpdateEvents.reportUpdateFailed(false);

            }
            if (!isSilent) {
                stopForeground(true);
            }
        }
    }

    /**
     * Updates one favorite by id, always in the foreground and with no receiver. An unknown id
     * does nothing beyond the notification.
     */
    private void updateFavorite(String id) {
        try {
            startForeground(1001, buildNotification(null, null));
            // Set before the lookup so onStart can drop a duplicate request for this id while it
            // loads.
            currentFavoriteId = id;
            Favorite favorite = DaoProvider.getInstance().getFavoriteDao().getById(id);
            if (favorite != null) {
                showProgress(favorite.getStationFrom(), favorite.getStationTo(), 0, 0, true);
                favoritesInteractor.setState(id, 1);
                int trip_day_offset = Prefs.getDayOffset();
                // A failure here is reported as a single-favorite failure, while runUpdate reports
                // its failures with false.
                if (!updateFavoriteTrips(favorite, trip_day_offset, null)) {
                    AnalyticsUtil.AutoUpdateEvents.reportUpdateFailed(true);
                }
            }
        } finally {
            currentFavoriteId = null;
            stopForeground(true);
        }
    }

    private void saveTrips(@NonNull String forwardFavoriteId, @NonNull String reverseFavoriteId, @NonNull List<Trip> trips) {
        DaoProvider.getInstance().getFavoriteDao().storeTrips(forwardFavoriteId, reverseFavoriteId, trips);
        // Widgets are refreshed after each stored favorite so they show the new trips.
        WidgetHelper.updateWidgets(getApplicationContext());
    }

    private void saveSupTags(String from, String to, TripsResponse.SupTags tags) throws SQLException {
        // A response without sup tags leaves the stored tags unchanged.
        if (tags != null) {
            DaoProvider.getInstance().getSupTagsDao().storeSupTags(from, to, tags);
        }
    }

    private void showProgress(Station from, Station to, int favoritesCount, int updated, boolean skipNotification) {
        Notification notification = createNotification(from, to, favoritesCount, updated, skipNotification);
        notificationHelper.notify(1001, notification);
    }

    public static boolean isUpdating() {
        return updating;
    }

    /**
     * @return {@code true} if update was successfull, otherwise {@code false}
     */
    private boolean updateFavoriteTrips(@NonNull Favorite favorite, int dayOffset, ResultReceiver resultReceiver) {
        // Codes sent to the receiver are 2 for a missing station or no trips pair and 3 when
        // loading or saving threw. Code 1 means success and is never sent.
        int resultCode;
        String errorMessage = null;

        // A favorite missing either station can't be queried, so it is set to state 2 and reported
        // to analytics without any network call.
        if (favorite.getStationFrom() == null || favorite.getStationTo() == null) {
            errorMessage = StringUtil.getString(2131820723);
            favoritesInteractor.setState(favorite.getId(), 2);
            if (resultReceiver != null) {
                resultReceiver.send(2,
                        RaspResult.createErrorBundle(errorMessage));
            }
            AnalyticsUtil.FavoritesEvents.reportMissingStations(favorite.getId());
            return false;
        }

        String forwardFavoriteId = favorite.getId();
        String reverseFavoriteId = favorite.getReverseId();

        try {
            final Pair<List<Trip>, TripsResponse.SupTags> tripsPair = loadTrips(favorite, dayOffset);

            if (tripsPair != null) {
                saveTrips(forwardFavoriteId, reverseFavoriteId, tripsPair.first);

                // Sup tags are stored for the forward station pair only, matching loadTrips, which
                // takes them from the forward response.
                saveSupTags(favorite.getStationFrom().getId(), favorite.getStationTo().getId(), tripsPair.second);

                resultCode = 1;
            } else {
                errorMessage = StringUtil.getString(2131820723);
                resultCode = 2;
            }
        } catch (Exception e) {
            Timber.e(e, "Update favorites error");
            resultCode = 3;
            errorMessage = StringUtil.getString(2131820723);
            // A host lookup failure, thrown directly or wrapped as the cause, gets a different
            // message from other errors.
            if (e instanceof UnknownHostException || e.getCause() instanceof UnknownHostException) {
                errorMessage = StringUtil.getString(2131820720);
            }
        }

        // Only a null message counts as success, so every error path above must set one.
        if (errorMessage == null) {
            return true;
        } else {
            // Failure sets state 2, the same state used for missing stations.
            favoritesInteractor.setState(favorite.getId(), 2);
            if (resultReceiver != null) {
                resultReceiver.send(resultCode, RaspResult.createErrorBundle(errorMessage));
            }
            return false;
        }
    }

    private Notification createNotification(@Nullable Station from, @Nullable Station to, int favoriteCount, int updatedCount, boolean isSingle) {
        return notificationHelper.createProgressNotification(from, to, favoriteCount, updatedCount, isSingle);
    }

    /**
     * Arms a one-shot alarm 10 minutes from now that broadcasts the errors action, which updates
     * only errored or outdated favorites.
     */
    private void scheduleErrorRetry() {
        Intent alarmIntent = new Intent(this, UpdateFavoriteBroadcastReceiver.class);
        alarmIntent.setAction("UpdateFavoriteService.PENDING_ACTIONS.favorite_update_errors");

        int requestCode = getResources().getInteger(2131427345);
        // Its action differs from the periodic alarm's, so the two PendingIntents are distinct and
        // arming one never replaces the other.
        PendingIntent alarmPending = PendingIntent.getBroadcast(this, requestCode, alarmIntent, 0);

        // Setting an alarm with the same PendingIntent replaces any earlier one, so at most one
        // retry is pending.
        long triggerMillis = SystemClock.elapsedRealtime() + errorRetryMillis;
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME,
                        triggerMillis,
                        alarmPending);
        L.debug("Schedule for error");
    }

    public static void cancelScheduledUpdates(Context context) {
        PendingIntent existingUpdateIntent = getExistingUpdateIntent(context);
        if (existingUpdateIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(existingUpdateIntent);
            // Cancelling the PendingIntent itself, not only the alarm, makes
            // getExistingUpdateIntent return null afterwards, which lets scheduleUpdates arm a
            // fresh alarm.
            existingUpdateIntent.cancel();
            L.debug("Unschedule updates");
        }
    }

    private static PendingIntent getUpdatePendingIntent(Context context) {
        Intent alarmIntent = new Intent(context, UpdateFavoriteBroadcastReceiver.class);
        alarmIntent.setAction("UpdateFavoriteService.PENDING_ACTIONS.favorite_update");
        int requestCode = context.getResources()
                .getInteger(2131427346);
        // Flag 0 returns the matching PendingIntent if one exists and creates it otherwise;
        // getExistingUpdateIntent looks up this same intent.
        return PendingIntent.getBroadcast(context, requestCode, alarmIntent, 0);
    }

    /**
     * Same as enqueueErrorUpdate plus the silent extra, so runUpdate shows no notification and
     * never calls startForeground.
     */
    public static void enqueueSilentErrorUpdate(Context context, String cause) {
        Intent intent = new Intent(context, UpdateFavoriteService.class);
        intent.putExtra("UpdateFavoriteService.EXTRAS.silent", true);
        intent.setAction("UpdateFavoriteService.ACTIONS.update_errors");
        intent.putExtra("UpdateFavoriteService.EXTRAS.cause", cause);
        enqueueWork(context, UpdateFavoriteService.class, 2001, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance and used by every handler below.
        notificationHelper = new NotificationHelper(this);
        favoritesInteractor = new FavoritesInteractor(this);
        tripsInteractor = new TripsInteractor(this);
    }

    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        String cause = intent.getStringExtra("UpdateFavoriteService.EXTRAS.cause");

        // A null or empty cause is neither reported nor able to re-arm the schedule.
        if (!TextUtils.isEmpty(cause)) {
            AnalyticsUtil.AutoUpdateEvents.reportCause(cause);

            // The alarm is one-shot, so a scheduled run cancels the spent PendingIntent first.
            // scheduleUpdates then finds none and arms a new alarm at a fresh random interval.
            if (cause.equals(AnalyticsUtil.AutoUpdateEvents.CAUSE_SCHEDULED)) {
                cancelScheduledUpdates(this);
                scheduleUpdates(this);
            }
        }

        // Only enqueueUpdateAll puts a receiver here. For every other request it is null, and the
        // update methods skip every send.
        ResultReceiver resultReceiver = intent.getParcelableExtra("UpdateFavoriteService.EXTRAS.receiver");
        // An action matching no case does nothing.
        switch (intent.getAction()) {
            case "UpdateFavoriteService.ACTIONS.update_all":
                boolean shouldSchedule = intent.getBooleanExtra("UpdateFavoriteService.EXTRAS.schedule_on_error", false);
                // Full update; the retry alarm is armed on errors only if the intent asked for it.
                runUpdate(resultReceiver, false, shouldSchedule, false);
                break;

            case "UpdateFavoriteService.ACTIONS.update_errors":
                boolean isSilent = intent.getBooleanExtra("UpdateFavoriteService.EXTRAS.silent", false);
                // Errors-only update that never arms the retry alarm and may run without a
                // notification.
                runUpdate(resultReceiver, true, false, isSilent);
                break;

            case "UpdateFavoriteService.ACTIONS.update_single":
                updateFavorite(intent.getStringExtra("UpdateFavoriteService.EXTRAS.id"));
                break;
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // A single-update request for the favorite already loading returns before reaching the
        // base class, so the duplicate is ignored.
        if (intent != null && intent.getAction().equals("UpdateFavoriteService.ACTIONS.update_single")) {
            if (intent.getStringExtra("UpdateFavoriteService.EXTRAS.id").equals(currentFavoriteId)) {
                return;
            }
        }
        super.onStart(intent, startId);
    }

    /**
     * Receives both alarm broadcasts and turns each into queued work. The periodic one also
     * re-arms the schedule through its scheduled cause.
     */
    public static class UpdateFavoriteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The periodic alarm starts a full update that may arm the error retry.
            if (intent.getAction().equals("UpdateFavoriteService.PENDING_ACTIONS.favorite_update")) {
                UpdateFavoriteService.enqueueUpdateAllOnError(context, true, AnalyticsUtil.AutoUpdateEvents.CAUSE_SCHEDULED);
                L.debug("Call Update All");
            } else if (intent.getAction().equals("UpdateFavoriteService.PENDING_ACTIONS.favorite_update_errors")) {
                // The retry alarm updates only errored or outdated favorites, with a notification.
                UpdateFavoriteService.enqueueErrorUpdate(context, AnalyticsUtil.AutoUpdateEvents.CAUSE_ERROR_RETRY);
                L.debug("Call Update Errors");
            }

        }
    }
}
