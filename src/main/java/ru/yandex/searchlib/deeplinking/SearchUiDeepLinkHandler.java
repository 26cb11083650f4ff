package ru.yandex.searchlib.deeplinking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.search.engine.SearchEngine;
import ru.yandex.searchlib.stat.SearchUiStat;
import ru.yandex.searchlib.util.Log;

public class SearchUiDeepLinkHandler implements DeepLinkHandler {

    @NonNull
    private final SearchUiStat stat;
    @NonNull
    private final IdsProvider idsProvider;
    @NonNull
    private final ClidManager clidManager;
    /**
     * May be null. It is passed on to the strategy builder as it is.
     */
    @Nullable
    private final SearchEngine searchEngine;
    @NonNull
    private final SearchUiLaunchStrategyBuilder launchStrategyBuilder;

    public SearchUiDeepLinkHandler(@NonNull final ClidManager clidManager,
                                   @Nullable final SearchEngine searchEngine,
                                   @NonNull final SearchUiStat stat,
                                   @NonNull final IdsProvider idsProvider,
                                   @NonNull final SearchUiLaunchStrategyBuilder launchStrategyBuilder) {
        this.clidManager = clidManager;
        this.searchEngine = searchEngine;
        this.stat = stat;
        this.idsProvider = idsProvider;
        this.launchStrategyBuilder = launchStrategyBuilder;
    }

    @NonNull
    private static String getInitiator(@NonNull final Uri uri) {
        // A missing or empty initiator becomes `"unknown"`, so statistics always get a value.
        final String initiator = uri.getQueryParameter("initiator");
        if (!TextUtils.isEmpty(initiator)) {
            return initiator;
        }
        return "unknown";
    }

    @Nullable
    private String obtainClid(@NonNull final AppEntryPoint entryPoint) {
        // If the lookup is interrupted, the clid is null and the launch goes on without one.
        try {
            return clidManager.getClidForEntryPoint(entryPoint);
        } catch (InterruptedException e) {
            return null;
        }
    }

    @NonNull
    private static AppEntryPoint getEntryPoint(@Nullable final Bundle extras) {
        // Falls back to `AppEntryPoint.DEFAULT` when no entry point can be read from the extras.
        final AppEntryPoint entryPoint = AppEntryPoint.fromBundle(extras);
        if (entryPoint != null) {
            return entryPoint;
        }
        return AppEntryPoint.DEFAULT;
    }

    @NonNull
    private static LaunchStrategy applyWidgetType(@Nullable final Bundle extras, @NonNull final LaunchStrategy launchStrategy) {
        // A strategy is wrapped only when the extras contain a widget type. Otherwise it is
        // returned unchanged.
        final String widgetType = extras != null ? extras.getString("searchlib_widget_type") : null;
        if (widgetType != null) {
            return LaunchStrategies.WidgetTypeLaunchStrategyWrapper.wrap(launchStrategy, widgetType);
        }
        return launchStrategy;
    }

    @SuppressWarnings("SameParameterValue")
    @NonNull
    private LaunchStrategy createLaunchStrategy(@NonNull final String initiator,
                                                @NonNull final String zone,
                                                @NonNull final String component) {
        // The initiator, zone and component go to the launch listener, which reports the app that
        // actually opened.
        return new DefaultLaunchStrategy(new LaunchStrategies.ApplicationLaunchListener(stat, initiator, zone, component, null));
    }

    @SuppressWarnings("SameParameterValue")
    private void runSearch(@NonNull final Context context,
                           @NonNull final String initiator,
                           @NonNull final String query,
                           @Nullable final String type,
                           @Nullable final String packageName,
                           @NonNull final AppEntryPoint entryPoint,
                           @Nullable final Map<String, String> additionalParams,
                           @Nullable final Bundle extras) {
        // A null or empty type becomes `"input"`, which falls into the default case id 1. For
        // example, `history` gives 0, `fact` gives 2, and `input` or any unknown type gives 1.
        final String finalType = TextUtils.isEmpty(type) ? "input" : type;
        final int caseId;
        switch (finalType) {
            case "top":
            case "line":
            case "fact":
            case "full_text":
            case "suggest_trend":
                caseId = 2;
                break;
            case "history":
                caseId = 0;
                break;
            default:
                caseId = 1;
                break;
        }
        final Map<String, String> extraParams;
        // Only `suggest_trend` searches get a `utm_source` parameter. The caller's map is copied,
        // not modified, and because `utm_source` is put after `putAll`, it replaces any value the
        // caller gave.
        if ("suggest_trend".equals(finalType)) {
            if (additionalParams != null) {
                extraParams = new ArrayMap<>(additionalParams.size() + 1);
                extraParams.putAll(additionalParams);
                extraParams.put("utm_source", "android-searchlib-suggest");
            } else {
                // Without caller parameters, a single-entry map is enough.
                extraParams = Collections.singletonMap("utm_source", "android-searchlib-suggest");
            }
        } else {
            extraParams = additionalParams;
        }
        if (Log.isEnabled()) {
            Log.debug("[SL:SearchUiDeepLinkHandler]", "Additional search params: " + extraParams);
        }
        final String uuid = idsProvider.getUuid();
        // The listener reports the search click with the final type and the device uuid once a
        // package is launched.
        final LaunchStrategy launchStrategy = new DefaultLaunchStrategy(new SearchLaunchListener(stat, initiator, uuid, finalType));
        // A non-null value in `packageName` is used directly as the clid; callers pass the clid
        // taken from a URI here. When it is null, the clid is looked up from the entry point.
        final String actualClid = packageName != null ? packageName : obtainClid(entryPoint);
        // The strategy goes to `launchSearch` before it is launched at the end, so whatever
        // `launchSearch` sets on it is in place at launch.
        launchStrategyBuilder.launchSearch(
                context,
                launchStrategy,
                searchEngine,
                idsProvider,
                query,
                finalType,
                actualClid,
                entryPoint,
                caseId,
                extraParams);
        applyWidgetType(extras, launchStrategy).launch(context);
    }

    @Nullable
    private static Map<String, String> getAdditionalParams(@Nullable final Bundle extras) {
        // Returns null when there are no extras or no `additional_search_params` entry.
        if (extras != null) {
            final ParcelableParams extra = extras.getParcelable("additional_search_params");
            if (extra != null) {
                return extra.params;
            }
        }
        return null;
    }

    @Override
    public boolean handle(@NonNull final Context context, @NonNull final Uri uri,
                             @Nullable final Bundle extras) {
        final List<String> pathSegments = uri.getPathSegments();
        // A URI without path segments, or with an unknown first segment, is not handled and
        // returns false.
        if (pathSegments != null && !pathSegments.isEmpty()) {
            final String first = pathSegments.get(0);
            switch (first) {
                case "homepage": {
                    final AppEntryPoint entryPoint = getEntryPoint(extras);
                    final String clid = obtainClid(entryPoint);
                    final String initiator = getInitiator(uri);
                    final LaunchStrategy launchStrategy = createLaunchStrategy(initiator, "logo", "main");
                    launchStrategyBuilder.launchHomepage(context, launchStrategy, searchEngine, idsProvider, clid, entryPoint);
                    applyWidgetType(extras, launchStrategy).launch(context);
                    // Returns false even though it launches.
                    return false;
                }
                case "nav": {
                    final String url = uri.getQueryParameter("url");
                    final String query = uri.getQueryParameter("query");
                    final String initiator = getInitiator(uri);
                    final AppEntryPoint entryPoint = getEntryPoint(extras);
                    final Map<String, String> additionalParams = getAdditionalParams(extras);
                    // With a URL, the handler tries to open it first. A `full_text` search with
                    // the same query runs only if that launch returns false and the query is
                    // non-empty. Without a URL, a non-empty query runs a `fact` search.
                    if (!TextUtils.isEmpty(url)) {
                        final Uri parsedUrl = Uri.parse(url);
                        final LaunchStrategy launchStrategy = createLaunchStrategy(initiator, "suggest", "url");
                        // The clid comes from the target URL's own query, not from the deep link.
                        final String clid = parsedUrl.getQueryParameter("clid");
                        launchStrategyBuilder.launchUri(context, launchStrategy,
                                searchEngine, idsProvider, parsedUrl, clid, entryPoint);
                        if (!applyWidgetType(extras, launchStrategy).launch(context) && !TextUtils.isEmpty(query)) {
                            runSearch(context, initiator, query, "full_text", clid,
                                    entryPoint, additionalParams, extras);
                        }
                    } else if (!TextUtils.isEmpty(query)) {
                        runSearch(context, initiator, query, "fact", uri.getQueryParameter("clid"), entryPoint, additionalParams, extras);
                    }
                    // Returns true even when neither a URL nor a query was present and nothing was
                    // launched.
                    return true;
                }
                case "search": {
                    final String initiator = getInitiator(uri);
                    final String query = uri.getQueryParameter("query");
                    if (!TextUtils.isEmpty(query)) {
                        // The `from` parameter chooses the search type. For example,
                        // `from=history` gives case id 0, and a missing `from` gives `input` (case
                        // id 1).
                        runSearch(context, initiator, query, uri.getQueryParameter("from"), uri.getQueryParameter("clid"),
                                getEntryPoint(extras), getAdditionalParams(extras), extras);
                    }
                    return true;
                }
                case "chooser-report": {
                    if (extras != null) {
                        ComponentName componentName = null;
                        // The chosen component is read only on API 22 and above. On older versions
                        // it stays null and nothing is reported.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            componentName = extras.getParcelable(Intent.EXTRA_CHOSEN_COMPONENT);
                        }
                        final String initiator = getInitiator(uri);
                        final String query = uri.getQueryParameter("query");
                        final String[] packages = extras.getStringArray("packages");
                        // A missing `general` extra reads as false.
                        final boolean general = extras.getBoolean("general");
                        // The event and the launch report are sent only when the component, the
                        // package list and the query are all present.
                        if (componentName != null && packages != null && query != null) {
                            stat.metricaLogger.sendEvent("searchlib_navigate_to_application",
                                    stat.createKindParams(initiator, 4)
                                            .put("query", query)
                                            .put("component", componentName.toString())
                                            .put("packages", TextUtils.join(",", packages))
                                            .put("general", general));
                            stat.reportLaunch(initiator, componentName.getPackageName(), "navigation", "main", null);
                        }
                    }
                    return false;
                }
                case "app": {
                    final String packageName = uri.getQueryParameter("package");
                    // An empty package name skips the lookup. Both that case and an app with no
                    // launch intent return true without starting anything.
                    final Intent launchIntent = TextUtils.isEmpty(packageName) ? null
                            : context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent == null) {
                        return true;
                    }
                    // `FLAG_ACTIVITY_NEW_TASK` allows starting the activity from a context that is
                    // not an Activity.
                    context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                    final String initiator = getInitiator(uri);
                    stat.reportLaunch(initiator, packageName, "suggest", "main", null);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Launch listener for searches: once a package is launched, it reports the search click with
     * the initiator, type and uuid fixed at construction.
     */
    static class SearchLaunchListener implements LaunchStrategy.LaunchListener {

        @NonNull
        private final SearchUiStat stat;
        @NonNull
        private final String initiator;
        @Nullable
        private final String uuid;
        @NonNull
        private final String type;

        SearchLaunchListener(@NonNull final SearchUiStat stat,
                             @NonNull final String initiator,
                             @Nullable final String uuid,
                             @NonNull final String type) {

            this.stat = stat;
            this.initiator = initiator;
            this.type = type;
            this.uuid = uuid;
        }

        @Override
        public void onLaunch(@NonNull final String pkg) {
            stat.metricaLogger.reportSearchClicked(initiator, type, uuid, pkg);
        }
    }

}
