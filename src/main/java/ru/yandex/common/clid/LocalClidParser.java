/*
 * Turns this app's own manifest meta-data into ClidItem objects for a given set of identities.
 * Both parse methods fetch the meta-data afresh, walk the identities and build each item through
 * createItem, which stamps it with this package, the library code and the install time. parseClids
 * tries every known type label per identity; parseClidsFallback splits one comma list per
 * identity.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.Log;

/**
 * Reads the clids this app declares in its manifest meta-data. Each clid is declared for one of
 * the listed identities, as "<identity>.clid.<type>" (for example
 * "ru.yandex.searchplugin.clid.bar"). The fallback form is one "<identity>.clids" entry whose
 * value lists one-letter type codes with their clids ("A2145,B2146", codes as in
 * ClidManager.typeLabelsByCode).
 */
class LocalClidParser {

    @NonNull
    final Context context;
    @NonNull
    private final InstallTimeCache installTimes;
    @NonNull
    private final LocalPreferencesHelper preferences;

    LocalClidParser(@NonNull final Context context,
                    @NonNull final InstallTimeCache installTimes,
                    @NonNull final LocalPreferencesHelper preferences) {
        this.context = context;
        this.installTimes = installTimes;
        this.preferences = preferences;
    }

    @NonNull
    @WorkerThread
    List<ClidItem> parseClids(@NonNull final Collection<String> identities) {
        final List<ClidItem> result = new ArrayList<>();
        final Bundle metaData = getMetaData();
        if (metaData == null) {
            return result;
        }
        // Output is ordered by identity, then by the iteration order of the typeLabelsByCode
        // values.
        for (final String identity : identities) {
            for (final String type : ClidManager.typeLabelsByCode.values()) {
                final String clid = readValue(metaData, identity + ".clid." + type);
                // Missing keys and empty values are both skipped, so a type with no declared clid
                // yields no item.
                if (!TextUtils.isEmpty(clid)) {
                    result.add(createItem(identity, type, clid));
                }
            }
        }
        return result;
    }

    @NonNull
    @WorkerThread
    List<ClidItem> parseClidsFallback(@NonNull final Collection<String> identities) {
        final List<ClidItem> result = new ArrayList<>();
        final Bundle metaData = getMetaData();
        if (metaData == null) {
            return result;
        }
        for (final String identity : identities) {
            final String clids = readValue(metaData, identity + ".clids");
            if (TextUtils.isEmpty(clids)) {
                continue;
            }
            // Example: "A2145, B2146" splits into "A2145" and " B2146"; trimming turns the second
            // into "B2146", giving code 'B' and clid "2146".
            for (final String part : clids.split(",")) {
                final String entry = part.trim();
                // An entry needs a code letter plus at least one clid character; blank or
                // one-letter entries are dropped without a log.
                if (entry.length() < 2) {
                    continue;
                }
                // The first character is looked up as the code; unknown codes are logged and
                // skipped, and the rest of the list is still read.
                final String type = ClidManager.typeLabelsByCode.get(entry.charAt(0));
                if (type != null) {
                    result.add(createItem(identity, type, entry.substring(1)));
                } else {
                    Log.w("[SL:LocalClidParser]", "Unknown clid type code in " + entry);
                }
            }
        }
        return result;
    }

    @NonNull
    private ClidItem createItem(@NonNull final String identity, @NonNull final String type,
                                @NonNull final String clid) {
        final String application = context.getPackageName();
        // Long.MAX_VALUE marks a missing stored install time; the time is then asked of ClidUtils
        // with the shared installTimes cache.
        long time = preferences.getMigratedPreferences().getInstallTime();
        if (time == Long.MAX_VALUE) {
            time = ClidUtils.getInstallTime(context.getPackageManager(), application, installTimes);
        }
        return new ClidItem(identity, type, application, SearchLibInternalCommon.getSearchLibCode(),
                time, clid);
    }

    @Nullable
    private static String readValue(@NonNull final Bundle metaData, @NonNull final String key) {
        final Object value = metaData.get(key);
        // String.valueOf keeps values the manifest stores as numbers, so a clid declared as 2145
        // is read as "2145".
        return value != null ? String.valueOf(value) : null;
    }

    @Nullable
    private Bundle getMetaData() {
        try {
            final ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("[SL:LocalClidParser]", "", e);
            return null;
        }
    }
}
