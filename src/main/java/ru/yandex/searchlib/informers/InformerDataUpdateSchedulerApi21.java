/*
 * Schedules informer data updates through the platform JobScheduler, with every job aimed at
 * InformerDataUpdateJobService and carrying extras built from a force flag. It uses two fixed job
 * ids: the main id for immediate and timed updates, and a second id for a job that runs once any
 * network is available. Scheduling under an id that is already pending replaces that job, so
 * startUpdate and scheduleNextUpdate supersede each other. cancelUpdate drops both ids, while
 * isUpdateScheduled checks only the main one.
 */
package ru.yandex.searchlib.informers;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.util.Locale;

import ru.yandex.searchlib.JobIdRegistry;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.JobSchedulerUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class InformerDataUpdateSchedulerApi21 implements InformerDataUpdateScheduler {

    private static final String TAG = "[SL:InformerDataUpdateSchedulerApi21]";

    /**
     * Immediate and timed updates share this main id, so at most one of them is pending at a time.
     */
    private static final int updateJobId = JobIdRegistry.INFORMERS_UPDATE_JOB_ID;
    /**
     * A separate id keeps the network-waiting job from replacing the timed job.
     */
    private static final int updateWithNetworkJobId = JobIdRegistry.INFORMERS_UPDATE_WITH_NETWORK_JOB_ID;

    @NonNull
    private static JobInfo.Builder createJobInfoBuilder(@NonNull final Context context, final boolean force,
                                                        final int jobId) {
        // These extras are the only way the force flag reaches the job service.
        PersistableBundle extras = InformerDataUpdateJobService.createJobExtras(force);
        return new JobInfo.Builder(jobId, new ComponentName(context, InformerDataUpdateJobService.class))
                .setExtras(extras);
    }

    @NonNull
    private static JobInfo.Builder createDefaultJobInfoBuilder(@NonNull final Context context, final boolean force) {
        return createJobInfoBuilder(context, force, updateJobId);
    }

    @Override
    public final void startUpdate(@NonNull final Context context, final boolean force) {
        Log.d(TAG, "Run updateInformers immediately");
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A zero override deadline lets the job run as soon as the scheduler allows. Reusing the
        // main id replaces any timed job that is still pending.
        final JobInfo job = createDefaultJobInfoBuilder(context, force).setOverrideDeadline(0).build();
        JobSchedulerUtils.schedule(jobScheduler, job);
    }

    @Override
    public final void scheduleNextUpdate(@NonNull final Context context, final boolean force, final long timeToUpdate) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Latency and deadline are both timeToUpdate, in milliseconds. For 60000, the job runs no
        // sooner than one minute from now and is due by then.
        final JobInfo.Builder jobInfoBuilder = createDefaultJobInfoBuilder(context, false)
                .setMinimumLatency(timeToUpdate)
                .setOverrideDeadline(timeToUpdate);

        if (Log.isEnabled()) {
            Log.d(TAG, String.format(Locale.US, "Schedule updateInformers after %d delay", timeToUpdate));
        }

        // A failed schedule is reported to metrics and logged, and the method still goes on to the
        // network check.
        if (!JobSchedulerUtils.schedule(jobScheduler, jobInfoBuilder.build())) {
            SearchLibInternalCommon.getMetricaLogger().reportInformersUpdateScheduleFailed("failed_schedule_job");
            Log.w(TAG, "Failed schedule job for informers update without network");
        }


        // When the network type reads 0, a waiting-for-network flag is saved in the migrated
        // preferences. A second job is then queued that needs any network and is retried with a
        // linear backoff of 30 seconds.
        if (NetworkUtil.getNetworkType(context) == 0) {
            SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                    .setInformersUpdateWaitingForNetwork(true);

            // No network right now: also schedule a job that waits for any network
            final JobInfo.Builder jobInfoBuilderWithNetwork = createJobInfoBuilder(context, false, updateWithNetworkJobId)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setBackoffCriteria(30 * DateUtils.SECOND_IN_MILLIS, JobInfo.BACKOFF_POLICY_LINEAR);

            if (!JobSchedulerUtils.schedule(jobScheduler, jobInfoBuilderWithNetwork.build())) {
                SearchLibInternalCommon.getMetricaLogger().reportInformersUpdateScheduleFailed(
                        "failed_schedule_job_with_network");
                Log.w(TAG, "Failed schedule job for informers update with network");
            }
        }
    }

    @Override
    public final void cancelUpdate(@NonNull final Context context) {
        Log.d(TAG, "Cancel scheduled updateInformers");
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Both ids are cancelled, so neither the timed job nor the network-waiting job runs
        // afterwards.
        jobScheduler.cancel(updateJobId);
        jobScheduler.cancel(updateWithNetworkJobId);
    }

    @Override
    public final boolean isUpdateScheduled(@NonNull final Context context) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the main job counts here, so a pending network-waiting job on its own gives false.
        return JobSchedulerUtils.hasPendingJob(jobScheduler, updateJobId);
    }
}
