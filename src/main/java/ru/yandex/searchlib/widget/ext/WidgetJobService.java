/*
 * Runs widget actions through the platform JobScheduler. scheduleStartJob turns an incoming intent
 * into a job carrying that action's id and extras, with an immediate deadline. When the job
 * starts, the id and extras are turned back into an intent and passed to the WidgetActionHandler
 * created in onCreate, together with a finisher that calls jobFinished without rescheduling. If
 * the library is not initialized yet, the start is deferred to a low-priority executor that first
 * waits for readiness.
 */
package ru.yandex.searchlib.widget.ext;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.JobSchedulerUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.SlExecutors;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionHandler;
import ru.yandex.searchlib.widget.ext.compat.WidgetStartJobAction;
import ru.yandex.searchlib.widget.ext.compat.WidgetStartJobActionHelper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WidgetJobService extends JobService {

    private WidgetActionHandler actionHandler;

    /**
     * Cancels ten ids, slots 0 to 9 of WidgetJobIdRegistry. The time and specific-informers update
     * ids are not included here.
     */
    public static void cancelAll(@NonNull final Context context) {
        final JobScheduler jobScheduler = getJobScheduler(context);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_APPWIDGET_UPDATE_OPTIONS);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_PREFS_CHANGED);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_LINES_CHANGED);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_REQUEST_UPDATE_INFORMERS);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_APPWIDGET_UPDATE);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_CANCEL_INFORMERS_UPDATE);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_LOCATION_PERMISSION_GRANTED);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_UPDATE_INFORMERS_STARTED);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_UPDATE_BATTERY);
        jobScheduler.cancel(WidgetJobIdRegistry.JOB_ID_UPDATE_INFORMERS);
    }

    public static void scheduleStartJob(@NonNull final Context context, @NonNull final Intent intent) {
        // Intents that do not parse into a start-job action are dropped without scheduling
        // anything.
        final WidgetStartJobAction action = WidgetStartJobActionHelper.parseJobAction(intent);
        if (action != null) {
            final JobScheduler jobScheduler = getJobScheduler(context);
            final JobInfo.Builder builder = new JobInfo.Builder(
                action.getJobId(),
                new ComponentName(context, WidgetJobService.class)
            ).setOverrideDeadline(0);

            final PersistableBundle extras = action.getExtras();
            if (extras != null) {
                builder.setExtras(extras);
            }

            JobSchedulerUtils.schedule(jobScheduler, builder.build());
        }
    }

    @NonNull
    private static JobScheduler getJobScheduler(@NonNull final Context context) {
        // Uses the application context, so the scheduler is not tied to the caller's lifecycle.
        return (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @NonNull
    private Runnable createJobFinisher(@NonNull final JobParameters jobParams) {
        return new Runnable() {
            @Override
            public void run() {
                // No reschedule: a finished job is done even if the handler's work failed.
                jobFinished(jobParams, false);
            }
        };
    }

    /**
     * Returns what the handler returns. It returns false when the job id and extras do not map to
     * an intent, which tells JobScheduler there is no work in progress.
     */
    final boolean startJobFromIntent(@NonNull final JobParameters jobParams) {
        final PersistableBundle extras = jobParams.getExtras();
        final Intent intent = WidgetStartJobActionHelper.buildIntentForJob(jobParams.getJobId(), extras);

        if (intent != null) {
            final Runnable jobFinisher = createJobFinisher(jobParams);
            // actionHandler is set in onCreate, which the platform runs before any onStartJob.
            return actionHandler.handleAction(this, intent, jobFinisher);
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        actionHandler = WidgetActionHandler.createForContext(this);
    }

    @Override
    public boolean onStartJob(final JobParameters jobParams) {
        SearchLibInternalCommon.logJob("WidgetJobService", "onStartJob", jobParams);

        // When the library is initialized, the action starts directly on this thread, and its
        // result decides whether the job stays active.
        if (SearchLibInternalCommon.hasInitializer()) {
            return startJobFromIntent(jobParams);
        } else {
            SlExecutors.lowPriorityExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.debug("[SL:WidgetJobService]", "Waiting for SL ready");
                        SearchLibInternalCommon.awaitLaunchReady();
                        // The job was already reported active by returning true below, so a false
                        // result has to be finished explicitly here.
                        if (!startJobFromIntent(jobParams)) {
                            jobFinished(jobParams, false);
                        }
                        Log.debug("[SL:WidgetJobService]", "Waiting for SL ready is finished");
                    } catch (final InterruptedException e) {
                        Log.error("[SL:WidgetJobService]", "Error waiting for SL ready", e);
                        // Reschedule true asks JobScheduler to retry the job later when the wait
                        // is interrupted.
                        jobFinished(jobParams, true);
                    }
                }
            });
            return true;
        }
    }

    @Override
    public boolean onStopJob(@Nullable JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
