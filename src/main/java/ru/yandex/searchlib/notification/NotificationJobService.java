/*
 * JobScheduler entry point for notification updates. createJobExtras writes the update-preferences
 * and force-update flags into the job extras, and onStartJob reads them back. The update runs on
 * the IO executor and calls performUpdate on the bar component's controller, then calls
 * jobFinished without asking for a reschedule.
 */
package ru.yandex.searchlib.notification;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.BundleUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NotificationJobService extends JobService {

    @NonNull
    static PersistableBundle createJobExtras(@NonNull NotificationStarter.Params params) {
        PersistableBundle persistableBundle = new PersistableBundle();
        BundleUtils.putBoolean(persistableBundle,
                "update_preferences", params.updatePreferences);
        BundleUtils.putBoolean(persistableBundle, "force_update_notification",
                params.forceUpdateNotification);
        return persistableBundle;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        SearchLibInternalCommon.logJob("NotificationJobService", "onStartJob", params);
        PersistableBundle extras = params.getExtras();
        final boolean updatePrefs = BundleUtils.getBoolean(extras,
                "update_preferences");
        final boolean forceUpdate = BundleUtils.getBoolean(extras,
                "force_update_notification");
        SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SearchLibInternalCommon.getBarComponent()
                        .getNotificationController()
                        .performUpdate(NotificationJobService.this, updatePrefs, forceUpdate);
                // jobFinished must follow performUpdate on the same thread. Calling it earlier
                // would let the system release the job while the update is still running.
                jobFinished(params, false);
            }
        });

        // The work goes on in the executor, which calls jobFinished when it is done.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }
}
