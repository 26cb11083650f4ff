/*
 * JobScheduler helpers: a pending-job lookup that works both before and after API 24, and a
 * schedule call that reports any failure to the metrica logger and returns a boolean instead of
 * throwing.
 */
package ru.yandex.searchlib.util;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Build;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerUtils {

    public static boolean hasPendingJob(@NonNull JobScheduler jobScheduler, int jobId) {
        // getPendingJob needs API 24; older versions scan the full pending list for a matching id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return jobScheduler.getPendingJob(jobId) != null;
        } else {
            for (JobInfo info : jobScheduler.getAllPendingJobs()) {
                if (info.getId() == jobId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean schedule(@NonNull JobScheduler jobScheduler, @NonNull JobInfo jobInfo) {
        // Starting at 0 (RESULT_FAILURE) means a thrown exception counts as failure, and the
        // report carries that exception. A plain failure result reports a null error.
        int result = 0;
        Exception error = null;
        try {
            result = jobScheduler.schedule(jobInfo);
        } catch (Exception e) {
            error = e;
        }

        final boolean success = result == JobScheduler.RESULT_SUCCESS;
        if (!success) {
            SearchLibInternalCommon.getMetricaLogger().reportError("JobScheduler.schedule() failed!", error);
        }

        return success;
    }
}
