/*
 * Serves this app's accounts, its package name and the library version to other apps through
 * read-only content queries. The authority is derived from the app's package name. onCreate builds
 * a shared UriMatcher for five paths. The first query pulls the accounts retriever and analytics
 * tracker from the process-wide component, then dispatches on the matched code. Account paths add
 * one MatrixCursor row per MasterAccount, converted through AccountRow into legacy columns. The
 * package and lib paths return single-row cursors, while writes and getType throw
 * UnsupportedOperationException.
 */
package com.yandex.auth.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.util.ManifestUtil;
import com.yandex.passport.legacy.Logger;

import java.util.Locale;

/**
 * Declared abstract although it implements every abstract ContentProvider method, so a host app
 * has to register a concrete subclass.
 */
public abstract class AccountProvider extends ContentProvider {

    /**
     * These are the codes matcher.match returns and query switches on; UriMatcher.NO_MATCH (-1)
     * falls to the default branch.
     */
    private static final int URI_CODE_ACCOUNT = 0;
    private static final int URI_CODE_ACCOUNT_EXTENDED = 1;
    private static final int URI_CODE_PACKAGE = 2;
    private static final int URI_CODE_LIB = 3;
    private static final int URI_CODE_RETAIL = 4;

    private static final String URI_FRAGMENT_ACCOUNT = "account";
    private static final String URI_FRAGMENT_ACCOUNT_EXTENDED = "account_extended";
    private static final String URI_FRAGMENT_PACKAGE = "package";
    private static final String URI_FRAGMENT_LIB = "lib";
    private static final String URI_FRAGMENT_RETAIL = "retail";

    private static final String NAME = "name";
    private static final String XTOKEN = "xtoken";
    private static final String TYPE = "type";
    public static final String AFFINITY = "affinity";
    public static final String EXTRA_DATA = "extra_data";
    private static final String BUILD_TYPE = "build_type";

    /**
     * The only build type ever reported; queryLibVersion never varies it.
     */
    private static final int BUILD_TYPE_RELEASE = 1;

    /**
     * Static and volatile: all instances share it, each onCreate replaces it with one built for
     * its own package, and query reads it without locking.
     */
    private static volatile UriMatcher matcher;

    /**
     * queryAccounts tells the two shapes apart by reference identity with
     * DEFAULT_DB_COMPATIBILITY_PROJECTION, so the account path must pass this exact array, not a
     * copy.
     */
    private static final String[] DEFAULT_DB_COMPATIBILITY_PROJECTION = { NAME, XTOKEN, TYPE };
    private static final String[] EXTENDED_DB_COMPATIBILITY_PROJECTION = { NAME, XTOKEN, TYPE, AFFINITY, EXTRA_DATA };

    /**
     * Example: package "com.example.app" gives
     * "com.yandex.auth.com.example.app.YandexAccountProvider". Locale.US keeps the formatting
     * independent of the device locale.
     */
    @CheckResult
    @NonNull
    public static String getAccountProviderAuthority(@NonNull String packageName) {
        return String.format(Locale.US, AUTHORITY_TEMPLATE, packageName);
    }

    private static final String AUTHORITY_TEMPLATE = "com.yandex.auth.%1$s.YandexAccountProvider";

    private Context context;
    private AccountsRetriever accountsRetriever;
    private AnalyticsTrackerWrapper analyticsTrackerWrapper;
    /**
     * Set after the first injectSelf call, so later queries reuse the same retriever and tracker.
     */
    private boolean injected;

    /**
     * Paths are registered without wildcards, so "account/1" or a URI under another authority
     * yields NO_MATCH.
     */
    private void initializeMatcher(@NonNull String authority) {
        Logger.debug("Initialize matcher with authority: " + authority);
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, URI_FRAGMENT_ACCOUNT, URI_CODE_ACCOUNT);
        matcher.addURI(authority, URI_FRAGMENT_ACCOUNT_EXTENDED, URI_CODE_ACCOUNT_EXTENDED);
        matcher.addURI(authority, URI_FRAGMENT_PACKAGE, URI_CODE_PACKAGE);
        matcher.addURI(authority, URI_FRAGMENT_LIB, URI_CODE_LIB);
        matcher.addURI(authority, URI_FRAGMENT_RETAIL, URI_CODE_RETAIL);
    }

    /**
     * Called on every query rather than in onCreate; once the flag is set, later calls do nothing.
     */
    private void injectSelf() {
        if (!injected) {
            PassportProcessGlobalComponent passportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent();

            accountsRetriever = passportProcessGlobalComponent.getAccountsRetriever();
            analyticsTrackerWrapper = passportProcessGlobalComponent.getAnalyticsTrackerWrapper();

            injected = true;
        }
    }

    private void logQueryInfo(@NonNull Uri uri) {
        // Skipped entirely when logging is off, so the URI string and calling package are only
        // computed when they will be written.
        if (Logger.isEnabled()) {
            String uriString = String.valueOf(uri);
            String packageName = getCallingPackage();
            Logger.debug("QueryInfo: " + ("querying " + uriString + " from " + packageName));
        }
    }

    @Override
    public boolean onCreate() {
        Logger.debug("Start onCreate()");

        context = getContext();

        // Without a context the provider cannot derive its authority or answer queries, so startup
        // throws instead of leaving matcher unset.
        if (context == null) {
            throw new RuntimeException("There's no context inside provider");
        }

        String authority = getAccountProviderAuthority(context.getPackageName());
        initializeMatcher(authority);

        Logger.debug("Finish onCreate()");
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        injectSelf();

        logQueryInfo(uri);

        switch (matcher.match(uri)) {
            case URI_CODE_ACCOUNT:
            {
                // The caller's projection is ignored here; the cursor always has the three default
                // columns.
                return queryAccounts(DEFAULT_DB_COMPATIBILITY_PROJECTION);
            }
            case URI_CODE_ACCOUNT_EXTENDED:
            {
                // A caller projection is used only when it has exactly five entries, and its names
                // then label the fixed values name, xtoken, type, affinity and extra_data by
                // position. Any other length, or null, falls back to the extended projection.
                return queryAccounts(projection != null && projection.length == EXTENDED_DB_COMPATIBILITY_PROJECTION.length
                        ? projection : EXTENDED_DB_COMPATIBILITY_PROJECTION);
            }
            case URI_CODE_PACKAGE:
            {
                return queryPackage();
            }
            case URI_CODE_LIB:
            {
                return queryLibVersion();
            }
            case URI_CODE_RETAIL:
            {
                // Recognized but unsupported: the caller gets null, the same as for an unknown
                // URI, but only a debug line is logged.
                Logger.debug("Ignoring uri: " + uri);
                return null;
            }
            default:
            {
                Logger.error("Unknown uri: " + uri);
                return null;
            }
        }
    }

    @NonNull
    private Cursor queryLibVersion() {
        String[] columns = new String[] { NAME, BUILD_TYPE };
        MatrixCursor result = new MatrixCursor(columns);

        PackageManager packageManager = context.getPackageManager();

        // The float version goes into the column called name, and the build type is always
        // BUILD_TYPE_RELEASE.
        float libVersion = ManifestUtil.getLibraryVersion(packageManager, context.getPackageName());
        int type = BUILD_TYPE_RELEASE;

        Logger.debug("version: " + libVersion + " type: " + type);

        result.addRow(new Object[] { libVersion, type });
        return result;
    }

    @NonNull
    private Cursor queryPackage() {
        String[] columns = new String[] { NAME };
        MatrixCursor result = new MatrixCursor(columns);

        // A single row holding the provider's own package name.
        result.addRow(new Object[] { context.getPackageName() });
        return result;
    }

    @NonNull
    private Cursor queryAccounts(@Nullable String[] request) {
        // Reference comparison: only the DEFAULT array from the account path yields three-value
        // rows. Every other projection, including a caller's five-entry array, gets five values
        // per row.
        boolean isDefaultQuery = request == DEFAULT_DB_COMPATIBILITY_PROJECTION;

        MatrixCursor result = new MatrixCursor(request);
        // On any exception the rows already added are kept and the error is logged and sent to
        // analytics. The possibly partial or empty cursor is still returned rather than null.
        try {
            for (MasterAccount account : accountsRetriever.retrieve().getAllAccounts()) {
                AccountRow accountRow = account.toAccountRow();
                if (isDefaultQuery) {
                    result.addRow(new Object[]{accountRow.getName(), accountRow.getToken(), accountRow.getLegacyAccountType()});
                } else {
                    result.addRow(
                            // name, xtoken, type, affinity, extra_data
                            new Object[]{accountRow.getName(), accountRow.getToken(), accountRow.getLegacyAccountType(), accountRow.getLegacyAffinity(), accountRow.getLegacyExtraDataBody()});
                }
            }
        } catch (Exception e) {
            Logger.error("Failed to retrieve accounts from system", e);
            analyticsTrackerWrapper.trackError(e);
        }
        return result;
    }

    /**
     * getType and every write method throw, so the provider is read-only and MIME type lookups
     * fail.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Attempt to insert values " + values + " into " + uri);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Attempt to delete " + selection + " values from " + uri);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Attempt to update " + selection + "(" +
                (selectionArgs == null ? null : selectionArgs) +
        ")");
    }
}
