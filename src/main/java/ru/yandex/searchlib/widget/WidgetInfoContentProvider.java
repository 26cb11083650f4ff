/*
 * Publishes, under the authority <package>.widget.info, how many widgets of this app are placed,
 * so other apps can query it. The path infos lists every widget provider of this app, and
 * info/<class> answers for one class. Each row holds the class name and its count of widget ids.
 * buildUri and getAuthority build the same URIs that InstalledWidgetsChecker queries when it reads
 * the count column; insert, update and delete change nothing.
 */
package ru.yandex.searchlib.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;

/**
 * Provides an information about widgets installed.
 */
public class WidgetInfoContentProvider extends ContentProvider {

    /**
     * Column order matters: clients read the count by index 1.
     */
    private static final String[] columns = {"class", "count"};
    @NonNull
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @NonNull
    public static Uri buildUri(@NonNull final String ownerPackage,
                               @Nullable final String widgetClassName) {
        Uri.Builder builder = (new Uri.Builder())
                .scheme("content").authority(getAuthority(ownerPackage));
        if (TextUtils.isEmpty(widgetClassName)) {
            builder.path("infos");
        } else {
            builder.path("info").appendPath(widgetClassName);
        }
        return builder.build();
    }

    @NonNull
    public static String getAuthority(@NonNull final String ownerPackage) {
        return ownerPackage + ".widget.info";
    }

    @Nullable
    private static Object[] getWidgetInfoRow(@NonNull final Context context,
                                             @NonNull final String widgetClassName) {
        // An empty name yields no row.
        if (!widgetClassName.isEmpty()) {
            int[] widgetIds;
            try {
                // The component is built from this provider's own package, so a class name from
                // the URI is only counted against this app's widgets; any failure in the lookup
                // gives no row.
                ComponentName cn = new ComponentName(context, widgetClassName);
                widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(cn);
            }
            catch (Exception e) {
                Log.error("[SL:WidgetInfoContentProvider]", "", e);
                return null;
            }
            // The count is the number of placed widget ids, 0 when none are placed.
            return new Object[]{widgetClassName, widgetIds.length};
        }

        return null;
    }

    @Nullable
    private Cursor buildCursor(@NonNull final Context context, @Nullable final String widgetClassName) {
        MatrixCursor cursor = null;

        // Single-class queries return a one-row cursor or null, never an empty cursor.
        if (!TextUtils.isEmpty(widgetClassName)) {
            Object[] widgetInfoRow = getWidgetInfoRow(context, widgetClassName);
            if (widgetInfoRow != null) {
                cursor = new MatrixCursor(columns);
                cursor.addRow(widgetInfoRow);
            }
        } else {
            List<AppWidgetProviderInfo> widgetProviders = null;

            // A failure to list providers is logged and treated as no providers.
            try {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());
                widgetProviders = appWidgetManager.getInstalledProviders();
            }
            catch (Exception e) {
                Log.error("[SL:WidgetInfoContentProvider]", "", e);
            }

            if (widgetProviders != null && !widgetProviders.isEmpty()) {
                String packageName = context.getPackageName();

                for (AppWidgetProviderInfo info : widgetProviders) {
                    if (packageName.equals(info.provider.getPackageName())) {
                        Object[] widgetInfoRow = getWidgetInfoRow(context, info.provider.getClassName());
                        if (widgetInfoRow != null) {
                            // The cursor is created lazily, so when no provider of this package
                            // yields a row the query returns null rather than an empty cursor.
                            if (cursor == null) {
                                cursor = new MatrixCursor(columns);
                            }

                            cursor.addRow(widgetInfoRow);
                        }
                    }
                }
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Match codes 0 and 1 are what query switches on; both patterns use this app's own
        // authority.
        uriMatcher.addURI(getAuthority(requireContext().getPackageName()), "infos", 0);
        uriMatcher.addURI(getAuthority(requireContext().getPackageName()), "info/*", 1);
        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull final Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SearchLibInternalCommon.logUri("WidgetInfoContentProvider", "query", uri);
        switch (uriMatcher.match(uri)) {
            case 0:
                return buildCursor(requireContext(), null);
            case 1:
                // The last path segment is the decoded class name appended by buildUri.
                return buildCursor(requireContext(), uri.getLastPathSegment());
            default:
                break;
        }

        // Unmatched URIs return null.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection,
                      @Nullable final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull final Uri uri, @Nullable final ContentValues values,
                      @Nullable final String selection, @Nullable final String[] selectionArgs) {
        return 0;
    }
}
