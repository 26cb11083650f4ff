/*
 * Finds installed launcher apps whose label matches a typed query. queryApplications returns a
 * lazy Observable. Its callable asks the package manager for launcher activities, keeps those
 * whose package has a launch intent, flattens line breaks in each label and keeps labels that
 * match the query by word prefix. Failures are logged instead of reaching the subscriber's
 * onError.
 */
package ru.yandex.searchlib.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.reactive.Observable;
import ru.yandex.searchlib.util.StringUtils;

public class ApplicationsInteractor {

    /**
     * The alternatives catch every line-break form, and CRLF is matched as one unit, so a label
     * "Foo\r\nBar" becomes "Foo Bar" with a single space.
     */
    @SuppressLint("WrongConstant")
    final static Pattern NEWLINE_PATTERN = Pattern.compile("(\n|\r\n|\r)",
            Pattern.MULTILINE);

    @NonNull
    private final Context context;

    public ApplicationsInteractor(@NonNull Context context) {
        // Keeps the application context, so a long-running scan does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @NonNull
    Observable<List<ApplicationItem>> queryApplications(@NonNull String query) {
        // The package manager and the normalized query are captured now on the caller's thread.
        // The scan itself waits until the observable is subscribed and runs on whichever executor
        // it is subscribed on.
        final PackageManager packageManager = context.getPackageManager();
        final String text = StringUtils.normalize(query);
        return Observable.create(new Callable<List<ApplicationItem>>() {
            @NonNull
            @Override
            public List<ApplicationItem> call() throws Exception {
                return loadApplications();
            }

            @NonNull
            private List<ApplicationItem> loadApplications() {
                List<ApplicationItem> appList;
                try {
                    PackageManager pm = packageManager;
                    // Matches every activity that handles MAIN with the LAUNCHER category, which
                    // are the entries a home screen shows.
                    Intent mainLauncherIntentFilter = new Intent(Intent.ACTION_MAIN, null);
                    mainLauncherIntentFilter.addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainLauncherIntentFilter, 0);
                    appList = new ArrayList<>(pkgAppsList.size());
                    for (ResolveInfo info : pkgAppsList) {
                        try {
                            // Drops packages for which the system returns no launch intent.
                            if (pm.getLaunchIntentForPackage(info.activityInfo.applicationInfo.packageName) == null)
                                continue;
                            CharSequence name = info.loadLabel(pm);
                            String resultName = name.toString();
                            resultName = NEWLINE_PATTERN.matcher(resultName).replaceAll(" ");
                            if (isFoundByDelimiter(resultName, " ", text)) {
                                ApplicationItem appItem = new ApplicationItem(info.activityInfo.packageName, resultName, info.icon);
                                if (!appList.contains(appItem))
                                    appList.add(appItem);
                            }
                        } catch (Throwable t) {
                            SearchLibInternalCommon.logException(t);
                        }
                    }
                } catch (Throwable t) {
                    SearchLibInternalCommon.logException(t);
                    return Collections.emptyList();
                }
                return appList;
            }
        });
    }

    /**
     * True when the trimmed, lower-cased text, or any delimiter-separated word of it, starts with
     * the lower-cased query. For example, with the text "Google Maps" and the query "ma", the
     * whole string fails, the split gives "google" and "maps", and "maps" matches. An empty query
     * matches any text, while the query itself is not trimmed, so " ma" matches nothing here.
     */
    static boolean isFoundByDelimiter(@NonNull String text, @NonNull String delimiter, @NonNull String query) {
        String searchedLC = text.toLowerCase().trim();
        String queryLC = query.toLowerCase();
        if (searchedLC.startsWith(queryLC))
            return true;
        // Pattern.quote makes the delimiter literal, because split takes a regular expression.
        String[] split = searchedLC.split(Pattern.quote(delimiter));
        for (String s : split) {
            String t = s.toLowerCase().trim();
            if (t.startsWith(queryLC)) {
                return true;
            }
        }
        return false;
    }
}
