/*
 * Saves an exception as a JSON crash file to be picked up later. Both onException overloads reduce
 * their input to a message and a stack trace string and pass them to writeCrashFile.
 * writeCrashFile writes the JSON into the crashes directory and then creates an empty marker file
 * with the same name in the trigger directory. Errors from the JSON step or from file IO end or
 * skip the write without being thrown to the caller.
 */
package io.appmetrica.analytics.rtm.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.browser.rtm.StackTraceUtils;

import io.appmetrica.analytics.rtm.impl.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class ExceptionProcessor {

    @NonNull
    private final CrashesDirectoryProvider crashesDirectoryProvider;
    @NonNull
    private final Context context;

    public ExceptionProcessor(@NonNull final Context context,
                              @NonNull final CrashesDirectoryProvider crashesDirectoryProvider) {
        this.crashesDirectoryProvider = crashesDirectoryProvider;
        this.context = context;
    }

    private void writeCrashFile(@Nullable String message, @Nullable String shrunkStacktrace) {
        final JSONObject jsonObject = new JSONObject();
        // A null or empty message is stored as "Unhandled exception".
        final String msg = TextUtils.isEmpty(message) ? "Unhandled exception" : message;
        try {
            jsonObject.put("message", msg);
            jsonObject.put("exception", shrunkStacktrace);
        } catch (Throwable ignore) {
        }

        // Declared outside the try so the marker step after it can use them.
        String crashFileName;
        File crashTriggerDirectory;
        try {
            final File crashesDirectory = crashesDirectoryProvider.getCrashesDirectory(context);
            if (crashesDirectory == null) {
                return;
            }
            // A missing directory is created, and if it can't be, nothing is written.
            if (!crashesDirectory.exists() && !crashesDirectory.mkdirs()) {
                return;
            }
            // createTempFile adds a unique part to the name, so each crash gets its own file
            // instead of replacing an earlier one.
            final File crashFile = File.createTempFile("crash", ".rtm", crashesDirectory);
            FileUtils.writeToFile(jsonObject.toString(), crashFile);

            crashFileName = crashFile.getName();
            crashTriggerDirectory
                    = crashesDirectoryProvider.getCrashesTriggerDirectory(context);
            if (crashTriggerDirectory == null) {
                return;
            }
            if (!crashTriggerDirectory.exists() && !crashTriggerDirectory.mkdirs()) {
                return;
            }
        } catch (IOException ignore) {
            return;
        }
        // The marker is created only after the crash file has been written, and under the same
        // name, so each marker matches a crash file. An error here is ignored.
        try {
            new File(crashTriggerDirectory, crashFileName).createNewFile();
        } catch (Throwable ignore) {
        }
    }

    public void onException(@Nullable final String message,
                            @NonNull final String shrunkStacktrace) {
        writeCrashFile(message, shrunkStacktrace);
    }

    public void onException(@Nullable final String message,
                            @Nullable final Throwable throwable) {
        // A null throwable leaves the stack trace null, and org.json's put removes a key whose
        // value is null, so the file then has no exception entry.
        writeCrashFile(message, throwable == null ? null : StackTraceUtils.getStackTraceString(throwable));
    }
}
