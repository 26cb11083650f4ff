/*
 * Public entry point that creates the single library instance once per process, then runs its init
 * and start. Readiness, debug mode and termination all go through the instance held by the common
 * base class.
 */
package ru.yandex.searchlib;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import ru.yandex.searchlib.util.Utils;

public class SearchLib extends SearchLibCommon {

    static {
        // Starts the background logger when the class is loaded, before any init call.
        SearchLibInternalCommon.backgroundLogger.start();
    }

    public static void terminate() {
        SearchLibCommon.terminate();
    }

    public static void setDebugMode(final boolean debugMode) {
        ((SearchLibImpl) getInstance()).applyInstallState(debugMode, -1);
    }

    /**
     * Call this in {@link Application#onCreate()}. Does nothing when already initialized,
     * or when the configuration is enabled and this is not the main process.
     */
    @UiThread
    public static void init(@NonNull final Application application,
                            @NonNull final StatEventReporter statEventReporter,
                            @NonNull final SearchLibConfiguration configuration) {
        // With the configuration disabled, any process creates the instance. With it enabled, only
        // the main process does.
        if (!configuration.isEnabled() || Utils.isMainProcess(application)) {
            if (!isInitialized()) {
                // The instance is published, releasing the init latch, before init and start run
                // on it.
                setInstance(new SearchLibImpl(
                        application,
                        configuration,
                        null,
                        null
                ));
                ((SearchLibImpl) getInstance()).init();
                ((SearchLibImpl) getInstance()).start(statEventReporter);
            }
        }
    }

    /**
     * @see #init(Application, StatEventReporter, SearchLibConfiguration)
     */
    public static boolean isReady() {
        return ((SearchLibImpl) getInstance()).isBarAvailable();
    }

}
