/*
 * Job service that runs one informers data update per job. If SearchLibInternalCommon already has
 * an initializer, onStartJob runs the update directly; otherwise a low-priority executor thread
 * first waits for launch readiness. runUpdate gets an update handler from
 * StandaloneInformersUpdater, reports start and result, and notifies the optional update listener.
 * The job stays active until the handler reports its result and jobFinished is called.
 */
package ru.yandex.searchlib.informers;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.UpdateHandlerListener;
import ru.yandex.searchlib.util.BundleUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.SlExecutors;

@TargetApi(21)
public class InformerDataUpdateJobService extends JobService {

    private static final String TAG = "[SL:InformerDataUpdateJob]";
    private static final String KEY_FORCE = "force";
    private static final String KEY_START_SCHEDULE_TIMESTAMP = "start";

    /**
     * Kept in a field so the service holds the handler of the running update.
     */
    private UpdateHandler updateHandler;

    @NonNull
    static PersistableBundle createJobExtras(final boolean force) {
        PersistableBundle result = new PersistableBundle();
        BundleUtils.putBoolean(result, KEY_FORCE, force);
        result.putLong(KEY_START_SCHEDULE_TIMESTAMP, System.currentTimeMillis());
        return result;
    }

    final boolean runUpdate(@NonNull final JobParameters params) {
        InformersUpdater informersUpdater = SearchLibInternalCommon.getInformersUpdater();
        // Only StandaloneInformersUpdater can create an update handler; with any other updater the
        // job ends at once without asking for a reschedule.
        if (!(informersUpdater instanceof StandaloneInformersUpdater)) {
            if (Log.isEnabled()) {
                Log.debug(TAG, String.format(
                    "SearchLibInternalCommon.getInformersUpdater() returns class %s instead of class %s",
                    informersUpdater.getClass().getSimpleName(),
                    StandaloneInformersUpdater.class.getSimpleName()
                ));
            }

            stopSelf();
            jobFinished(params, false);
            return true;
        }

        StandaloneInformersUpdater standaloneInformersUpdater = (StandaloneInformersUpdater) informersUpdater;
        updateHandler = standaloneInformersUpdater.createUpdateHandler(this);
        final UpdateHandlerListener listener = SearchLibInternalCommon.getUpdateHandlerListener();
        if (listener != null) {
            listener.onUpdateStarted();
        }

        boolean isForceUpdate = BundleUtils.getBoolean(params.getExtras(), KEY_FORCE);

        final InformersUpdateReporter reporter = new InformersUpdateReporter(
            this, isForceUpdate, true
        );

        reporter.reportStart();

        // Runs when the handler reports its result: the listener and reporter see the result
        // first, then the job is finished without a reschedule.
        updateHandler.handleUpdate(isForceUpdate, new UpdateHandler.InformersUpdateListener() {
            @Override
            public void onResult(final int result) {
                if (listener != null) {
                    listener.onUpdateFinished();
                }

                reporter.reportResult(result);
                InformerDataUpdateJobService.this.jobFinished(params, false);
            }
        });

        // True tells the system the job keeps running until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        SearchLibInternalCommon.logJob("InformerDataUpdateJobService", "onStartJob", params);
        Log.debug(TAG, "onStartJob");

        // if SearchLib is ready, run update immediately
        if (SearchLibInternalCommon.hasInitializer()) {
            return runUpdate(params);
        }

        // otherwise wait until SearchLib is ready and only then run update
        SlExecutors.lowPriorityExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.debug(TAG, "Waiting for SL ready");
                    // Blocks this executor thread, not the thread that called onStartJob, until
                    // launch is ready.
                    SearchLibInternalCommon.awaitLaunchReady();
                    runUpdate(params);

                    Log.debug(TAG, "Waiting for SL ready is finished");

                } catch (InterruptedException e) {
                    Log.error("[SL:InformerDataUpdateJob]", "Error waiting for SL ready", e);
                    // On interruption the job is finished with a reschedule requested, so the
                    // system runs it again later.
                    InformerDataUpdateJobService.this.jobFinished(params, true);
                }
            }
        });

        // Returned before the update begins; the job stays active until jobFinished is called from
        // the waiting thread or from the update callback.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.debug(TAG, "onStopJob");
        // Returning true asks the system to reschedule the job when it is stopped early; the
        // update in progress is not cancelled here.
        return true;
    }
}
