/*
 * Static helpers that close streams and cursors without throwing, read the device locale and turn
 * it into a language-country tag, and detect the current process, thread and screen state. They
 * also report whether a package is enabled and whether the job scheduler can be used. getLocaleTag
 * and isTurkishLocale both go through getLocale, and isMainProcess reads the process name from the
 * proc file system. The only mutable state is a lazily cached job-scheduler version, shared by
 * every canUseJobScheduler call.
 */
package ru.yandex.searchlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ru.yandex.searchlib.common.R;

public class Utils {

    /**
     * -1 means not yet computed; the first canUseJobScheduler call fills it from a resource, and
     * it is kept for the life of the process.
     */
    private static int jobSchedulerVersion = -1;

    /**
     * Only the language part matters, because isSameLanguage compares languages alone, so any
     * Turkish country variant matches.
     */
    private static final Locale turkishLocale = new Locale("tr");
    private static final Locale russianLocale = new Locale("ru");

    private static final String LOG_TAG = "SearchLib:Utils";
    /**
     * Fallback country for a bare language code, used by getLocaleTag when the locale carries no
     * country; sized for its seven entries.
     */
    @VisibleForTesting
    static final Map<String, String> countryByLanguage = new ArrayMap<>(7);
    static {
        countryByLanguage.put("be", "BY");
        countryByLanguage.put("en", "US");
        countryByLanguage.put("kk", "KZ");
        countryByLanguage.put("ru", "RU");
        countryByLanguage.put("tr", "TR");
        countryByLanguage.put("uk", "UA");
        countryByLanguage.put("uz", "UZ");
    }

    /**
     * Null is a no-op, and a close failure is logged and swallowed, so callers cleaning up in a
     * finally block, such as getProcessName, never get an exception from cleanup.
     */
    public static void closeStream(@Nullable final Closeable stream) {
        if (stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (final IOException e) {
            Log.error(LOG_TAG, "", e);
        }
    }

    /**
     * Already-closed cursors are skipped, so closing twice is harmless.
     */
    public static void closeCursor(@Nullable Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @NonNull
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns null and logs at debug level when the package manager does not know the package;
     * flags 0 requests no extra metadata.
     */
    @Nullable
    private static ApplicationInfo getApplicationInfo2(@NonNull final Context context,
            @NonNull final String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
            Log.debug(LOG_TAG, "Package not installed " + packageName);
            return null;
        }
    }

    /**
     * Example: a "kk" locale with an empty country gets "KZ" from the map and yields "kk-KZ". A
     * "fr" locale with no country is not in the map, so the result is just "fr". An empty language
     * gives null.
     */
    @Nullable
    public static String getLocaleTag(@NonNull final Context context) {
        final Locale locale = getLocale(context);
        final String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            country = countryByLanguage.get(language);
            if (TextUtils.isEmpty(country)) {
                return language;
            }
        }
        return language + "-" + country;
    }

    /**
     * From API 24 the first entry of the configuration's locale list is used, falling back to the
     * JVM default when the list is empty; older releases read the single configuration locale
     * field.
     */
    @NonNull
    public static Locale getLocale(@NonNull final Context context) {
        final Locale result;
        final Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            final LocaleList locales = configuration.getLocales();
            result = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        } else {
            result = configuration.locale;
        }
        return result;
    }

    /**
     * Reads the first line of the cmdline file for this pid, which starts with the process name.
     * Returns null when the file is missing, empty or unreadable. trim drops the trailing NUL
     * characters the file ends with.
     */
    @Nullable
    private static String getProcessName() {
        final String cmdLine = "/proc/" + Process.myPid() + "/cmdline";
        BufferedReader reader = null;
        try {
            final File cmdLineFile = new File(cmdLine);
            if (!cmdLineFile.exists()) {
                return null;
            }
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(cmdLineFile), "UTF-8"));
            final String pidName = reader.readLine();
            if (pidName == null) {
                return null;
            }
            return pidName.trim();

        } catch (final IOException ignored) {
            return null;

        } finally {
            closeStream(reader);
        }
    }

    /**
     * The threshold is the resource value but never below 24, and both the running OS and the
     * app's target SDK must reach it. Example: a resource value of 21 becomes 24, so an app
     * targeting 23 on an API 26 device gets false.
     */
    public static boolean canUseJobScheduler(@NonNull Context context) {
        if (jobSchedulerVersion == -1) {
            jobSchedulerVersion = Math.max(context.getResources()
                    .getInteger(R.integer.searchlib_job_scheduler_preferred_version), 24);
        }
        return Build.VERSION.SDK_INT >= jobSchedulerVersion
                && context.getApplicationInfo().targetSdkVersion >= jobSchedulerVersion;
    }

    private static boolean isSameLanguage(@NonNull Context context, @NonNull Locale locale) {
        return locale.getLanguage().equals(getLocale(context).getLanguage());
    }

    /**
     * An unreadable process name counts as the main process, so the check leans toward true.
     * Otherwise the name must equal the package name exactly, which excludes processes named with
     * a ":suffix".
     */
    public static boolean isMainProcess(@NonNull Context context) {
        final String processName = getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }

    public static boolean isMainThread() {
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    public static boolean isPackageEnabled(@NonNull Context context, @NonNull String packageName) {
        final ApplicationInfo applicationInfo = getApplicationInfo2(context, packageName);
        return applicationInfo != null && applicationInfo.enabled;
    }

    /**
     * From Lollipop only a default display in STATE_ON counts as on, so doze and off states read
     * as off; older releases ask PowerManager.
     */
    public static boolean isScreenOn2(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            return wm.getDefaultDisplay().getState() == Display.STATE_ON;
        } else {
            //noinspection deprecation
            return ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
    }

    public static boolean isTurkishLocale(@NonNull Context context) {
        return isSameLanguage(context, turkishLocale);
    }

    /**
     * On the main thread the runnable runs synchronously, before this method returns; from any
     * other thread it is posted to the main looper and runs later.
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
