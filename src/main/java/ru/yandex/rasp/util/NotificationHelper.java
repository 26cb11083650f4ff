/*
 * Builds and posts the app's notifications (the reminder alarm, the drive offer and an
 * open-the-app notification) and reports whether their channels are enabled. The constructor
 * creates the three channels on Android 8+, so every builder here names a channel that already
 * exists. Alarm and drive notifications are posted under the fixed ids 1002 and 1003, so a new one
 * replaces the one before it, while createNotification only returns its notification for the
 * caller to post. Whether an alarm opens full screen depends on canUseFullScreenIntent, and
 * needsFullScreenPermission combines that check with a mode stored in Prefs.
 */
package ru.yandex.rasp.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.PendingIntentCompat;
import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.ReminderRingerConfig;
import ru.yandex.rasp.model.alarmclock.AlarmClockNotificationData;
import ru.yandex.rasp.model.alarmclock.AlarmClockNotificationRouteData;
import ru.yandex.rasp.model.alarmclock.RingerConfigData;
import ru.yandex.rasp.model.drive.DriveData;
import ru.yandex.rasp.ui.alarmclock.AlarmClockActivity;
import ru.yandex.rasp.ui.ydrive.YDriveActivity;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.receiver.ReminderReceiver;

import timber.log.Timber;

public class NotificationHelper extends ContextWrapper {

    /**
     * These ids are used to create the channels, to build notifications and to check whether a
     * channel is enabled, so all three uses must agree.
     */
    private static final String CHANNEL_REMINDERS_ID = "reminder_channel";
    private static final String FAV_UPDATE_CHANNEL = "fav_update_channel";
    private static final String DRIVE_SCREEN_CHANNEL_ID = "drive_screen_channel_id";

    private final int notificationIcon = R.drawable.ic_notification;
    private final NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context) {
        super(context);
        notificationManager = NotificationManagerCompat.from(context);
        // Runs on every construction; creating a channel with an id that already exists doesn't
        // make a duplicate.
        createNotificationChannels();
    }

    public void showAlarmNotification(Reminder reminder, ReminderRingerConfig ringerConfig) {
        cancelNotification(1002);
        Notification notification = buildAlarmNotification(reminder, ringerConfig);
        postNotification(null, 1002, notification);
    }

    public void showDriveNotification(Context context, DriveData driveData) {
        Notification notification = buildDriveNotification(context, driveData);
        // A null tag and the fixed id 1003, so a later drive notification replaces the current one
        // instead of stacking.
        postNotification(null, 1003, notification);
    }
    private Notification buildDriveNotification(Context context, DriveData driveData) {
        // Both PendingIntents use request code 0; the content intent asks for FLAG_UPDATE_CURRENT
        // so it carries the latest extras, and the delete intent asks for FLAG_CANCEL_CURRENT so
        // any earlier one is replaced.
        Intent contentIntent = YDriveActivity.createIntent(getApplicationContext(), driveData, true);
        PendingIntent contentPendingIntent = PendingIntentCompat.getActivity(getApplicationContext(), 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = ReminderReceiver.driveDeletedIntent(this);
        PendingIntent deletePendingIntent = PendingIntentCompat.getBroadcast(getApplicationContext(), 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String contentTitle;
        String contentText;
        // Both titles take the station type name; the installed case names the cars in the text,
        // while the other case uses a fixed subtitle.
        if (driveData.isAppInstalled()) {
            contentTitle = getString(
                    R.string.drive_app_installed_title_2, driveData.getStationTypeNameGenitiveField()
            );
            contentText = getString(
                    R.string.drive_app_installed_subtitle_2_short,
                    getString(driveData.getCarsNameRes(true))
            );
        } else {
            contentTitle = getString(
                    R.string.drive_app_not_installed_title_2,
                    driveData.getStationTypeNameGenitiveField()
            );
            contentText = getString(
                    R.string.drive_app_not_installed_subtitle_2_short
            );
        }

        // Null when decoding fails, and the notification is then built without a large icon.
        Bitmap largeIcon = decodeLargeIcon(context.getResources(), driveData.getNotifDrawableRes());

        // The big-text style lets the expanded notification show the full text, which the
        // collapsed single line may cut off.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(contentText);

        // PRIORITY_MAX and DEFAULT_ALL matter only before Android 8; from Android 8 on, the low
        // importance of the drive channel decides how the notification alerts.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), DRIVE_SCREEN_CHANNEL_ID)
                .setSmallIcon(notificationIcon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentPendingIntent)
                .setDeleteIntent(deletePendingIntent)
                .setAutoCancel(true)
                .setStyle(style)
                .setLargeIcon(largeIcon);
        return builder.build();
    }

    /**
     * The station-feedback notification: tapping it opens the app with the given extras, which
     * carry the station id.
     */
    public Notification createNotification(Bundle extras) {
        // Falls back to an empty Intent when the package has no launch intent, so a PendingIntent
        // can still be built.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP removes
        // any activities above an existing instance of the launch activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fixed request code with FLAG_UPDATE_CURRENT means each call updates the same
        // PendingIntent, so an older posted notification also opens with the newest extras;
        // FLAG_IMMUTABLE stops whoever fires it from changing the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 1019, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only built here; the caller picks the id and posts it, for example through
        // postNotification.
        return new NotificationCompat.Builder(getBaseContext(), FAV_UPDATE_CHANNEL)
                .setSmallIcon(notificationIcon)
                .setContentTitle(getString(R.string.ugc_notification_title))
                .setContentText(getString(R.string.ugc_notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }

    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    public boolean isDriveChannelEnabled() {
        return isChannelEnabled(DRIVE_SCREEN_CHANNEL_ID);
    }

    public boolean isUpdateChannelEnabled() {
        return isChannelEnabled(FAV_UPDATE_CHANNEL);
    }

    public boolean isReminderChannelEnabled() {
        return isChannelEnabled(CHANNEL_REMINDERS_ID);
    }

    /**
     * A notification is identified by its tag and id together; posting again with the same pair
     * replaces it.
     */
    public void postNotification(String tag, int id, Notification notification) {
        notificationManager.notify(tag, id, notification);
    }

    public void updateReminderPrefs() {
        // Stores mode 2, one of the two values that make needsFullScreenPermission return false
        // from then on.
        Prefs.setFullscreenNotificationPermissionMode(2);
    }

    public boolean needsFullScreenPermission() {
        // Below API 34 no permission is needed, which matches the version check in
        // canUseFullScreenIntent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false;
        }

        if (canUseFullScreenIntent()) {
            return false;
        }

        // With the permission missing, a stored mode of 0 returns true, while 1 or 2 return false.
        int prefsMode = Prefs.getFullscreenNotificationPermissionMode();

        return prefsMode != 1 &&
                prefsMode != 2;
    }

    private boolean isChannelEnabled(String channelName) {
        // Before Android 8 there are no channels, so only the app-wide notification switch counts.
        if (!PlatformUtils.isOreoOrHigher()) {
            return notificationManager.areNotificationsEnabled();
        }

        // A channel that hasn't been created comes back as null and counts as disabled;
        // IMPORTANCE_NONE means the user has switched the channel off.
        NotificationChannel channel = notificationManager.getNotificationChannel(channelName);
        return notificationManager.areNotificationsEnabled()
                && channel != null
                && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Before Android 14 a full-screen intent needs no special permission.
     */
    private boolean canUseFullScreenIntent() {
        if (Build.VERSION.SDK_INT < 34) {
            return true;
        }
        // On API 34+ this reflects whether the user has granted the full-screen intent permission.
        return ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).canUseFullScreenIntent();
    }

    private void createNotificationChannels() {
        if (!PlatformUtils.isOreoOrHigher()) {
            return;
        }

        // Updates get low importance and private lock-screen visibility; reminders get high
        // importance so alarms can sound; the drive channel is low importance but fully visible on
        // the lock screen.
        NotificationChannel updateChannel = new NotificationChannel(
                FAV_UPDATE_CHANNEL,
                getString(R.string.notification_autoupdate_title),
                NotificationManager.IMPORTANCE_LOW
        );
        updateChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(updateChannel);

        NotificationChannel reminderChannel = new NotificationChannel(
                CHANNEL_REMINDERS_ID,
                getString(R.string.notification_reminder_channel),
                NotificationManager.IMPORTANCE_HIGH
        );
        reminderChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(reminderChannel);

        NotificationChannel driveChannel = new NotificationChannel(
                DRIVE_SCREEN_CHANNEL_ID,
                getString(R.string.notification_drive_channel),
                NotificationManager.IMPORTANCE_LOW
        );
        driveChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(driveChannel);
    }

    private Notification buildAlarmNotification(Reminder reminder, ReminderRingerConfig ringerConfig) {
        // The same alarm data feeds both the content intent and, when allowed, the full-screen
        // intent, which differ only in the boolean passed to AlarmClockActivity.newIntent (true
        // for content, false for full screen).
        AlarmClockNotificationData alarmData = createAlarmData(reminder, ringerConfig);

        Intent contentIntent = AlarmClockActivity.newIntent(getApplicationContext(), alarmData, true);
        PendingIntent contentPendingIntent = PendingIntentCompat.getActivity(getApplicationContext(), 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deleteIntent = ReminderReceiver.reminderDeletedIntent(this);
        PendingIntent deletePendingIntent = PendingIntentCompat.getBroadcast(getApplicationContext(), 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), CHANNEL_REMINDERS_ID)
                .setSmallIcon(notificationIcon)
                .setContentTitle(alarmData.getTitle())
                .setContentText(alarmData.getSubtitle())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDeleteIntent(deletePendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentPendingIntent)
                .setAutoCancel(true);

        // Without the permission on API 34+, the alarm appears only as an ordinary notification,
        // and the report records which form was prepared.
        if (canUseFullScreenIntent()) {
            AnalyticsUtil.AlarmClockEvents.reportPrepare("fullscreen_alarm");
            // The true argument marks it high priority, so the system may launch the activity
            // directly, for example on a locked device.
            builder.setFullScreenIntent(createFullScreenIntent(alarmData), true);
        } else {
            AnalyticsUtil.AlarmClockEvents.reportPrepare("notification_alarm");
        }

        return builder.build();
    }

    private PendingIntent createFullScreenIntent(AlarmClockNotificationData alarmData) {
        Intent alarmClockIntent = AlarmClockActivity.newIntent(getApplicationContext(), alarmData, false);
        return PendingIntentCompat.getActivity(getApplicationContext(), 0, alarmClockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private AlarmClockNotificationData createAlarmData(Reminder reminder, ReminderRingerConfig ringerConfig) {
        // The stored volume is divided by 10, so a value of 7 becomes 0.7f.
        RingerConfigData config = new RingerConfigData(
                ringerConfig.getVibrateEnabled(),
                ringerConfig.getSoundInIncreasing(),
                ringerConfig.getVolume() / 10.0f
        );
        // Arrival reminders carry route data; departure reminders pass null route data and show a
        // countdown instead.
        if (Reminder.ReminderType.ARRIVAL_TYPE.equals(reminder.getReminderType())) {
            return new AlarmClockNotificationData(
                    Reminder.ReminderType.ARRIVAL_TYPE,
                    getString(R.string.alarm_clock_notification_arrival_title),
                    getString(R.string.alarm_clock_notification_arrival_subtitle, reminder.getArrivalName()),
                    new AlarmClockNotificationRouteData(
                            reminder.getDepartureId(),
                            reminder.getDepartureTime(),
                            reminder.getArrivalId(),
                            reminder.getUid(),
                            reminder.getTrainNumber(),
                            reminder.getTripStartTime()
                    ),
                    config
            );
        }
        // If parsing returns null, the countdown in the title is left empty rather than failing.
        ZonedDateTime departureTime = TimeUtil.parseZonedDateTime(
                reminder.getDepartureTime(),
                5
        );
        // The minutes until departure are formatted as a duration, so a train 25 minutes away
        // gives formatDuration(25).
        String departureTimeStr = departureTime == null ? "" : TimeUtil.formatDuration(
                TimeUtil.minutesUntil(departureTime)
        );
        // The subtitle trims the raw departure string itself, so it is still shown even when
        // parsing failed.
        return new AlarmClockNotificationData(
                Reminder.ReminderType.DEPARTURE_TYPE,
                getString(R.string.alarm_clock_notification_departure_title, departureTimeStr),
                getString(
                        R.string.alarm_clock_notification_departure_subtitle,
                        reminder.getTrainName(),
                        TimeUtil.trimDateToHours(reminder.getDepartureTime())
                ),
                null,
                config
        );
    }

    private Bitmap decodeLargeIcon(Resources resources, int drawRes) {
        // A missing resource or a failure while cropping is logged and reported, and the
        // notification is then built without a large icon.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, drawRes);
            if (bitmap != null) {
                // A successfully decoded bitmap is cropped to a circle; a null decode skips this
                // and falls through to return null.
                return BitmapUtils.INSTANCE.makeCircular(bitmap);
            }
        } catch (RuntimeException e) {
            Timber.e(e);
            AnalyticsUtil.ErrorEvents.reportError("Bitmap's exception", e);
        }
        return null;
    }
}
