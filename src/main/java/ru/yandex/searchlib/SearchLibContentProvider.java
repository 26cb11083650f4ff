/*
 * Lets other apps read this app's bar clid list through a content URI, and lets them read two
 * preference sets through call(). query matches a single path and collects clid items from the
 * clid manager. Callers off the main thread first wait for the bar to be ready. The items come
 * back as a six-column cursor, and the default notification may be restarted along the way.
 * insert, update, delete and getType do nothing.
 */
package ru.yandex.searchlib;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;

import ru.yandex.common.clid.ClidItem;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.common.clid.CommonPreferences;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.TimeLogger;
import ru.yandex.searchlib.util.Utils;

public class SearchLibContentProvider extends ContentProvider {

    public interface Clids {
        /**
         * Column order must match the row array built in query.
         */
        String[] COLUMNS = new String[]{"IDENTITY", "APPLICATION", "TYPE", "VERSION", "TIME", "CLID"};
    }

    @NonNull
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @NonNull
    public static Uri buildAuthorityUri(@NonNull final String packageName) {
        return new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(packageName + ".searchlib.provider")
            .build();
    }

    @NonNull
    public static Uri buildClidsUri(@NonNull final String callingPackage) {
        return buildAuthorityUri(callingPackage)
            .buildUpon()
            .appendEncodedPath("get/clids")
            .build();
    }

    @Override
    public boolean onCreate() {
        final UriMatcher uriMatcher = this.uriMatcher;

        final Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Null context, cannot happen after onCreate");
        }

        // Registers only get/clids under this app's own authority, with code 0. Any other URI
        // gives NO_MATCH, and query then returns null.
        uriMatcher.addURI(
            context.getPackageName() + ".searchlib.provider",
            "get/clids",
            0
        );

        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull final String method,
                       @Nullable final String arg,
                       @Nullable final Bundle extras) {
        SearchLibInternalCommon.logString("SearchLibContentProvider", "call", method);
        final Context context = getContext();
        if (context != null) {
            new StringBuilder("SearchLibContentProvider.call ").append(context.getPackageName());
            // A bundle is returned only for the GET_COMMON_PREFERENCES method with the argument
            // NOTIFICATION_PREFERENCES or PREFERENCES_MANAGER. Any other method or argument, or a
            // null context, yields null.
            if ("GET_COMMON_PREFERENCES".equals(method)) {
                // Off the main thread, this waits for bar readiness before the preferences are
                // read.
                ensureInitialized();
                CommonPreferences preferences = null;
                if ("NOTIFICATION_PREFERENCES".equals(arg)) {
                    preferences = NotificationPreferences.createCommonPreferences(context);
                } else if ("PREFERENCES_MANAGER".equals(arg)) {
                    preferences = BasePreferencesManager.getCommonPreferences(context);
                }
                if (preferences != null) {
                    Bundle result = new Bundle();
                    // The chosen preference set writes its values into the bundle returned to the
                    // caller.
                    preferences.writeToBundle(result);
                    return result;
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull final Uri uri,
                        @Nullable final String[] projection,
                        @Nullable final String selection,
                        @Nullable final String[] selectionArgs,
                        @Nullable final String sortOrder) {
        SearchLibInternalCommon.logUri("SearchLibContentProvider", "query", uri);

        final Context context = getContext();
        if (context != null) {
            new StringBuilder("SearchLibContentProvider.query ").append(context.getPackageName())
                .append(" from ").append(getCallingPackageName());
        }
        final int code = uriMatcher.match(uri);
        // Code 0 is the clids path, and the switch handles no other code.
        switch (code) {
            case 0: {
                final List<ClidItem> clids = getClids();
                // The capacity matches the item count, and the loop adds one row per clid in the
                // column order above.
                final MatrixCursor cursor = new MatrixCursor(Clids.COLUMNS, clids.size());
                for (ClidItem clid : clids) {
                    cursor.addRow(new Object[]{
                            clid.getIdentity(), clid.getApplication(), clid.getType(),
                            clid.getVersion(), clid.getTime(), clid.getClid()
                        }
                    );
                }
                return cursor;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull final Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull final Uri uri,
                      @Nullable final String selection,
                      @Nullable final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull final Uri uri,
                      @Nullable final ContentValues values,
                      @Nullable final String selection,
                      @Nullable final String[] selectionArgs) {
        return 0;
    }

    @Nullable
    private String getCallingPackageName() {
        // getCallingPackage exists only from API 19. On older versions the caller stays null and
        // so counts as unregistered below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getCallingPackage();
        }
        return null;
    }

    @NonNull
    @VisibleForTesting
    private List<ClidItem> getClids() {
        final String functionName = "SearchLibContentProvider.getClids";
        TimeLogger.startTimer(functionName);
        try {
            // Waits for bar readiness on background threads before the clid manager is used.
            ensureInitialized();
            final Context context = getContext();
            final ClidManager clidManager = SearchLibInternalCommon.getClidManager();
            if (context != null) {
                final String callingPackage = getCallingPackageName();
                final String timerName = "SearchLibContentProvider.ensureReady";
                TimeLogger.startTimer(timerName);
                try {
                    final String activeBarApplication = clidManager.getActiveBarApplication();
                    // A null caller, or a package the clid manager has not registered, counts as
                    // unregistered.
                    boolean trusted = callingPackage != null && clidManager.isAppRegistered(callingPackage);
                    Log.debug("[SL:SearchLibProvider]", "ensureReady: Active bar application – " + activeBarApplication);
                    Log.debug("[SL:SearchLibProvider]", "ensureReady: calling package – " + callingPackage + " trusted – " + trusted);
                    // The default notification is restarted only when this app is the active bar
                    // application and the caller is unregistered.
                    if (context.getPackageName().equals(activeBarApplication) && !trusted) {
                        NotificationStarterHelper.restartNotificationDefault(context);
                    }
                } catch (final InterruptedException e) {
                    // the readiness check is skipped when interrupted
                } finally {
                    TimeLogger.logElapsedTime(timerName);
                }
            }
            // The clid items are returned even when the context was null or the check above was
            // interrupted.
            return clidManager.getBarClidItems();
        } catch (final InterruptedException e) {
            throw new RuntimeException("Should not ever happen", e);
        } finally {
            TimeLogger.logElapsedTime(functionName);
        }
    }

    /**
     * Calls from any thread other than the main one block until the bar is ready, including the
     * binder threads that serve other processes' provider calls. On the main thread this returns
     * without waiting.
     */
    private static void ensureInitialized() {
        try {
            if (!Utils.isMainThread()) {
                new StringBuilder("Thread: ").append(Thread.currentThread().getName());
                SearchLibInternalCommon.awaitBarReady();
            } else {
                return;
            }
        } catch (final InterruptedException e) {
            throw new RuntimeException("Should not ever happen", e);
        }
    }
}
