/*
 * Extends the event processor with crash pickup. On the first setData call that finds both crash
 * directories, it starts a CrashFileWatcher over them with this object as its listener. Each crash
 * text passed to onNewCrash is parsed and sent to the reporter as an exception.
 */
package io.appmetrica.analytics.rtm.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.appmetrica.analytics.rtm.client.CrashesDirectoryProvider;

import java.io.File;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class MainReporterEventProcessor extends ReporterEventProcessor
                                        implements CrashFileListener {

    @NonNull
    private final CrashesDirectoryProvider crashesDirectoryProvider;
    @Nullable
    private CrashFileWatcher crashFileWatcher;

    public MainReporterEventProcessor(@NonNull final Context context,
                                      @NonNull final Executor executor,
                                      @NonNull final DefaultValuesProvider defaultValuesProvider,
                                      @NonNull final CrashesDirectoryProvider crashesDirectoryProvider) {
        this(context, crashesDirectoryProvider,
                new RtmReporter(context, executor, defaultValuesProvider));
    }

    @VisibleForTesting
    MainReporterEventProcessor(@NonNull final Context context,
                               @NonNull final CrashesDirectoryProvider crashesDirectoryProvider,
                               @NonNull final RtmReporter reporter) {
        super(context, reporter);
        this.crashesDirectoryProvider = crashesDirectoryProvider;
    }

    /**
     * The text is read as JSON with message and exception keys, which match the keys
     * ExceptionProcessor writes. Missing keys get defaults, and empty or unparseable text is
     * dropped without error.
     */
    @Override
    public void onNewCrash(@NonNull String crash) {
        try {
            if (!TextUtils.isEmpty(crash)) {
                JSONObject json = new JSONObject(crash);
                reporter.reportException(json.optString("message", "Unhandled exception"),
                        json.optString("exception", ""));
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected void setData(@Nullable String data) {
        super.setData(data);

        // The watcher is created only once. If either directory is null, it stays unset and the
        // next setData tries again. super.setData runs first, so the reporter gets its data before
        // the watcher starts.
        if (crashFileWatcher == null) {
            final File crashesDirectory = crashesDirectoryProvider.getCrashesDirectory(context);
            final File crashTriggerDirectory
                    = crashesDirectoryProvider.getCrashesTriggerDirectory(context);
            if (crashesDirectory != null && crashTriggerDirectory != null) {
                crashFileWatcher =
                        new CrashFileWatcher(crashesDirectory, crashTriggerDirectory, this);
                crashFileWatcher.startWatching();
            }
        }
    }
}
