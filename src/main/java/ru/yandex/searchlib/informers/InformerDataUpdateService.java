/*
 * Runs informer updates requested by intent on the worker thread of IntentService, which handles
 * intents one at a time. onCreate takes an update handler from the library's informers updater,
 * and only a StandaloneInformersUpdater can supply one. With any other updater the service stops
 * itself and ignores intents. Each update intent reports its start and result through an
 * InformersUpdateReporter and notifies the optional UpdateHandlerListener before and after the
 * update.
 */
package ru.yandex.searchlib.informers;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.UpdateHandlerListener;
import ru.yandex.searchlib.util.Log;

public class InformerDataUpdateService extends IntentService {
    private static final String TAG = "[SL:InformerDataUpdateService]";

    private UpdateHandler updateHandler;

    public InformerDataUpdateService() {
        super(InformerDataUpdateService.class.getSimpleName());
    }

    @NonNull
    static Intent createIntent(@NonNull final Context context, final boolean force) {
        return new Intent(context, InformerDataUpdateService.class)
                .setAction("ru.yandex.searchlib.informers.UPDATE_INFORMERS")
                .putExtra("force", force);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final InformersUpdater informersUpdater = SearchLibInternalCommon.getInformersUpdater();
        if (informersUpdater instanceof StandaloneInformersUpdater) {
            updateHandler = ((StandaloneInformersUpdater) informersUpdater).createUpdateHandler(this);
        } else {
            if (Log.isEnabled()) {
                Log.d(TAG, String.format("SearchLibInternalCommon.getInformersUpdater() returns class %s instead of " +
                        "class %s", informersUpdater.getClass().getSimpleName(),
                        StandaloneInformersUpdater.class.getSimpleName()));
            }
            // updateHandler stays null on this path, so onHandleIntent returns early for any
            // intent delivered before the service stops.
            stopSelf();
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        SearchLibInternalCommon.logIntent("InformerDataUpdateService", "onHandleIntent", intent);
        // A null intent or a missing handler ends the call with nothing reported.
        if (intent == null || updateHandler == null) {
            return;
        }
        if ("ru.yandex.searchlib.informers.UPDATE_INFORMERS".equals(intent.getAction())) {
            // A missing extra counts as a non-forced update.
            final boolean force = intent.getBooleanExtra("force", false);
            // The background flag is false for every update run through this service.
            final InformersUpdateReporter reporter = new InformersUpdateReporter(this, force, false);
            reporter.reportStart();

            final UpdateHandlerListener handlerListener = SearchLibInternalCommon.getUpdateHandlerListener();
            if (handlerListener != null) {
                handlerListener.onUpdateStarted();
            }

            // The listener is read once and captured, so the same instance that got
            // onUpdateStarted also gets onUpdateFinished when the handler reports its result.
            updateHandler.handleUpdate(force, new UpdateHandler.InformersUpdateListener() {
                @Override
                public void onResult(final int result) {
                    reporter.reportResult(result);
                    if (handlerListener != null) {
                        handlerListener.onUpdateFinished();
                    }
                }
            });
        }
    }
}
