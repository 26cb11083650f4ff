/*
 * Starts bar updates in one of three ways chosen by the params. A request for another package goes
 * as a broadcast to that app's NotificationStartBroadcastReceiver, or falls back to the service
 * starter when no such receiver resolves. A local request with useExecutor runs the update on the
 * IO executor, and any other local request schedules NotificationJobService as an immediate job.
 * Cancelling removes only the scheduled job, by its fixed id.
 */
package ru.yandex.searchlib.notification;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.PersistableBundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

import ru.yandex.searchlib.JobIdRegistry;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.JobSchedulerUtils;
import ru.yandex.searchlib.util.Log;

@TargetApi(21)
final class NotificationStarterApi21 implements NotificationStarter {

    private static final String TAG = "[SL:NotifStarterApi21]";

    /**
     * One fixed job id, shared by start and cancel.
     */
    private static final int JOB_ID = JobIdRegistry.barInstallJobId;

    @NonNull
    private NotificationConfig config;

    NotificationStarterApi21(@NonNull NotificationConfig config) {
        this.config = config;
    }

    @Override
    @MainThread
    public final void start(@NonNull final Context context, @NonNull Params params) {
        final String packageName = params.packageName;
        boolean packageNameChanged = packageName != null && !packageName.equals(context.getPackageName());
        if (packageNameChanged) {
            Log.d(TAG, "Start notification update in another application");
            Intent customIntent = NotificationStartBroadcastReceiver.createIntent(context, params);
            // Checks that the target package actually declares the receiver; an unresolved
            // explicit broadcast would reach no one.
            final List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(customIntent,
                    0);
            if (!list.isEmpty()) {
                context.sendBroadcast(customIntent);
            } else {
                try {
                    // Falls back to starting the service directly with the same params.
                    new NotificationStarterApi15().start(context, params);
                } catch (Exception e) {
                    if (Log.isEnabled()) {
                        Log.e(TAG, String.format(
                                Locale.US, "startService(%s) failed!",
                                customIntent.getComponent().flattenToString()), e);
                    }
                }
            }
        } else if (params.useExecutor) {
            Log.d(TAG, "Start notification update immediately with executor");
            // Copied into finals so the anonymous Runnable can capture them; the update then runs
            // on the IO thread instead of the calling main thread.
            final boolean updatePreferences = params.updatePreferences;
            final boolean forceUpdateNotification = params.forceUpdateNotification;

            SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    SearchLibInternalCommon.getBarComponent().getNotificationController()
                            .performUpdate(context, updatePreferences, forceUpdateNotification);
                }
            });

        } else {
            Log.d(TAG, "Start notification update immediately with job");

            final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The flags travel in the job extras so the job service can read them back.
            final PersistableBundle jobExtras = NotificationJobService.createJobExtras(params);
            final ComponentName serviceComponent = new ComponentName(context, NotificationJobService.class);
            // An override deadline of 0 makes the job run as soon as possible, without waiting for
            // any constraint.
            final JobInfo jobInfo = new JobInfo.Builder(JOB_ID, serviceComponent)
                    .setExtras(jobExtras)
                    .setOverrideDeadline(0L)
                    .build();
            JobSchedulerUtils.schedule(jobScheduler, jobInfo);
        }
    }

    @Override
    @MainThread
    public final void cancel(@NonNull Context context) {
        Log.d(TAG, "Cancel notification");

        try {
            final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Only the job is cancelled; an update already handed to the executor or a broadcast
            // already sent is not affected.
            jobScheduler.cancel(JOB_ID);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    @NonNull
    @Override
    public final String getId() {
        return "job_service";
    }
}
