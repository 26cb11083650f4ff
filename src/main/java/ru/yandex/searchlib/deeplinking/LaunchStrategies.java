/*
 * Defines the step types a LaunchStrategy uses to open something for the user: intent steps that
 * start activities, URI and search-app steps, a browser-pinned step, a step that prefers this
 * app's own package among several, and two search UI steps. A step's resolveUrl either launches
 * and returns a name for what it launched, usually a package name or other, or returns null
 * without launching so the next step can be tried. Intent steps keep one intent object that
 * getIntent callers change in place, so flags, extras and a pinned package or component stay on it
 * across calls. A launch listener, a wrapper that tags intents with the widget type and a helper
 * that finds the first installed package complete the set.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.util.SearchLibIntentHelper;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.stat.ApplicationLaunchStat;

public class LaunchStrategies {

    /**
     * Shared launch logic for steps backed by an intent: subclasses supply the main intent and may
     * add extra intents started with it.
     */
    abstract static class BaseIntentHandlerStep implements LaunchStrategy.Step {

        @NonNull
        abstract Intent getIntent();

        /**
         * Null means the main intent is started alone with startActivity.
         */
        @Nullable
        List<Intent> getExtraIntents() {
            return null;
        }

        @Override
        @Nullable
        public String resolveUrl(@NonNull final Context context) {
            // addFlags changes and returns the same intent, so NEW_TASK stays on it; the flag is
            // required to start an activity from a context that is not an activity.
            final Intent intent = getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<Intent> extraIntents = getExtraIntents();

            final PackageManager packageManager = context.getPackageManager();
            // Flags 0 lists every matching activity rather than only those marked default; an
            // empty or null list means no step launch and a null result.
            final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);

            if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                try {
                    if (extraIntents != null) {
                        // The main intent goes first, in a copy, so the step's own list stays the
                        // same on later launches.
                        final List<Intent> intents = new ArrayList<>(extraIntents);
                        intents.add(0, intent);
                        context.startActivities(intents.toArray(new Intent[intents.size()]));
                    } else {
                        context.startActivity(intent);
                    }

                    String appName = null;
                    // With exactly one match its package is the launched name; with several the
                    // chosen app is not known here, so other is returned.
                    if (resolveInfoList.size() == 1) {
                        appName = resolveInfoList.get(0).activityInfo.packageName;
                    }

                    return appName == null ? "other" : appName;
                } catch (ActivityNotFoundException ignored) {
                }
            }

            // Reached when nothing matches or the start throws ActivityNotFoundException; null
            // lets the strategy move on to the next step.
            return null;
        }

    }

    /**
     * Keeps a fixed main intent and optional extra intents; the getters return the stored objects,
     * so changes made through getIntent persist.
     */
    public static class IntentHandlerStep extends BaseIntentHandlerStep {
        @NonNull
        protected final Intent intent;

        @Nullable
        private final List<Intent> extraIntents;

        public IntentHandlerStep(@NonNull final Intent intent) {
            // The cast picks the varargs constructor with a null array, leaving extraIntents null
            // so resolveUrl uses a single startActivity.
            this(intent, (Intent[]) null);
        }

        public IntentHandlerStep(@NonNull final Intent intent,
                                 @Nullable final Intent... extraIntents) {
            this.intent = intent;
            // The array is copied into an ArrayList, so later changes to the caller's array do not
            // show through.
            this.extraIntents = extraIntents != null ? new ArrayList<>(Arrays.asList(extraIntents))
                    : null;
        }

        @Override
        @NonNull
        Intent getIntent() {
            return intent;
        }

        @Nullable
        @Override
        List<Intent> getExtraIntents() {
            return extraIntents;
        }
    }

    /**
     * Opens a URI with a browsable VIEW intent, after passing it through a UrlDecorator that
     * defaults to IDENTITY.
     */
    public static class UriHandlerStrategyStep extends IntentHandlerStep {

        public UriHandlerStrategyStep(@Nullable Uri launchUri) {
            this(launchUri, UrlDecorator.IDENTITY);
        }

        public UriHandlerStrategyStep(@Nullable Uri launchUri,
                                      @NonNull UrlDecorator urlDecorator) {
            // The URI is decorated once, here; the decorated value is what is later checked and
            // launched, and CATEGORY_BROWSABLE limits matches to activities that accept links from
            // a browser.
            super(new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(urlDecorator.decorateUri(launchUri)));
        }

        @Nullable
        @Override
        public String resolveUrl(@NonNull final Context context) {
            // No data means nothing to open, so null is returned before any package query and the
            // next step runs.
            if (getIntent().getData() != null) {
                return super.resolveUrl(context);
            }
            return null;
        }

    }

    /**
     * Opens the search app with an intent tagged as coming from this library, carrying the entry
     * point, an optional clid override and an optional ask-for-turn-off flag.
     */
    public static class OpenSearchappStrategyStep extends BaseIntentHandlerStep {
        @NonNull
        private final Intent intent;

        @NonNull
        private final AppEntryPoint entryPoint;

        @Nullable
        private final String clid;

        @Nullable
        private final List<Intent> extraIntents;

        /**
         * When true, getIntent adds the ask-for-turn-off extra; the constructor without this
         * parameter passes false.
         */
        private final boolean askForTurnOff;

        public OpenSearchappStrategyStep(@NonNull Intent intent,
                                         @NonNull AppEntryPoint entryPoint,
                                         @Nullable String clid,
                                         @Nullable Intent... extraIntents) {
            this(intent, entryPoint, clid, false, extraIntents);
        }

        public OpenSearchappStrategyStep(@NonNull Intent intent,
                                         @NonNull AppEntryPoint entryPoint,
                                         @Nullable String clid,
                                         boolean askForTurnOff,
                                         @Nullable Intent... extraIntents) {
            this.intent = intent;
            this.entryPoint = entryPoint;
            this.clid = clid;
            this.extraIntents = extraIntents != null
                    ? new ArrayList<>(Arrays.asList(extraIntents))
                    : null;
            this.askForTurnOff = askForTurnOff;
        }

        @Nullable
        @Override
        List<Intent> getExtraIntents() {
            return extraIntents;
        }

        @NonNull
        @Override
        Intent getIntent() {
            // Each call writes the same extras into the stored intent again; putExtra replaces
            // values under the same key, so repeated calls from the wrapper,
            // PreferMyPackageStrategyStep and resolveUrl do not pile up.
            SearchLibIntentHelper.markAsSearchLib(intent);
            if (clid != null) {
                intent.putExtra("EXTRA_OVERRIDE_CLID", clid);
            }

            if (askForTurnOff) {
                intent.putExtra("EXTRA_IS_ASK_FOR_TURN_OFF", true);
            }

            entryPoint.addToIntent(intent);

            // CLEAR_TOP with SINGLE_TOP brings an already running target activity to the front and
            // hands it the intent instead of stacking a new copy.
            return intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static class OpenSearchappUriStrategyStep extends OpenSearchappStrategyStep {

        public OpenSearchappUriStrategyStep(@Nullable Uri launchUri,
                                            @NonNull AppEntryPoint entryPoint,
                                            @Nullable String clid) {
            this(launchUri, entryPoint, clid, false);
        }

        public OpenSearchappUriStrategyStep(@Nullable Uri launchUri,
                                            @NonNull AppEntryPoint entryPoint,
                                            @Nullable String clid,
                                            boolean askForTurnOff) {
            // The null cast selects the constructor without extra intents, so only the VIEW intent
            // is started.
            super(new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(launchUri),
                    entryPoint, clid, (Intent[]) null);
        }

        @Nullable
        @Override
        public String resolveUrl(@NonNull final Context context) {
            // The same null-data guard as UriHandlerStrategyStep: a null launchUri returns null
            // without touching the package manager.
            if (getIntent().getData() != null) {
                return super.resolveUrl(context);
            }
            return null;
        }

    }

    /**
     * Opens the URI only in one of the listed browser packages, and returns null when none is
     * installed.
     */
    public static class YaBroStrategyStep extends UriHandlerStrategyStep  {

        /**
         * Order matters: the first installed package in this list is the one used, so the release
         * package wins over the beta.
         */
        private static final String[] BROWSER_PACKAGES = {
                "com.yandex.browser",
                "com.yandex.browser.beta"
        };

        public YaBroStrategyStep(@NonNull Uri launchUri) {
            super(launchUri);
        }

        public YaBroStrategyStep(@NonNull Uri launchUri,
                                 @NonNull UrlDecorator urlDecorator) {
            super(launchUri, urlDecorator);
        }

        @Nullable
        @Override
        public String resolveUrl(@NonNull final Context context) {
            final String broPackage = new FindPackageDelegate(BROWSER_PACKAGES)
                    .findInstalledPackage(context);

            if (TextUtils.isEmpty(broPackage)) {
                return null;
            }

            // Pinning the package limits the activity query and start in super.resolveUrl to that
            // browser; the pin stays on the stored intent.
            getIntent().setPackage(broPackage);
            return super.resolveUrl(context);
        }
    }

    /**
     * Chooses among several intent steps, preferring one that resolves to this app and falling
     * back to the others in their given order.
     */
    public static class PreferMyPackageStrategyStep implements LaunchStrategy.Step {

        @NonNull
        private final List<BaseIntentHandlerStep> steps;

        public PreferMyPackageStrategyStep(@NonNull BaseIntentHandlerStep... steps) {
            // Arrays.asList gives a fixed-size list backed by the given array.
            this.steps = Arrays.asList(steps);
        }

        @Nullable
        @Override
        public String resolveUrl(@NonNull final Context context) {
            if (steps.isEmpty()) {
                return null;
            }

            // A single step runs directly, without the package check below.
            if (steps.size() == 1) {
                return steps.get(0).resolveUrl(context);
            }

            final String selfPackage = context.getPackageName();
            final PackageManager packageManager = context.getPackageManager();

            // A step resolving to this app's own package wins; the others are tried in order
            BaseIntentHandlerStep exactAppStep = null;
            final List<LaunchStrategy.Step> otherAppSteps = new ArrayList<>();
            for (BaseIntentHandlerStep step : steps) {
                final Intent intent = step.getIntent();
                // resolveActivity returns the best match for the step's intent; steps with no
                // match are left out of both the self match and otherAppSteps.
                final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

                if (resolveInfo == null) {
                    continue;
                }

                final ActivityInfo targetInfo = resolveInfo.activityInfo;
                if (targetInfo.packageName.equals(selfPackage)) {
                    // The component is pinned so the launch goes to this app's activity even if
                    // other apps match too; the scan stops at the first such step.
                    intent.setComponent(
                            new ComponentName(targetInfo.packageName, targetInfo.name));
                    exactAppStep = step;
                    break;
                }

                otherAppSteps.add(step);
            }

            // Example: with steps A and B, where A resolves to another app and B to this app, B is
            // launched although A is listed first; with no self match, A and then B run until one
            // returns non-null.
            if (exactAppStep != null) {
                return exactAppStep.resolveUrl(context);
            }

            if (!otherAppSteps.isEmpty()) {
                for (LaunchStrategy.Step step : otherAppSteps) {
                    String stepResult = step.resolveUrl(context);
                    if (stepResult != null) {
                        return stepResult;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Opens Yandex.Maps on the traffic layer, centred on the given point when both coordinates are
     * known.
     */
    public static class TrafficLaunchStep extends UriHandlerStrategyStep {

        public TrafficLaunchStep(@NonNull Uri launchUri,
                                 @Nullable String longitude,
                                 @Nullable String latitude) {
            super(buildTrafficUri(launchUri, longitude, latitude));
        }

        @NonNull
        static Uri buildTrafficUri(@NonNull Uri launchUri,
                                   @Nullable String longitude,
                                   @Nullable String latitude) {
            final Uri.Builder builder = launchUri.buildUpon().appendQueryParameter("l", "trf");
            // l=trf is always added; ll joins the two arguments as first,second only when both are
            // non-empty, for example 55.75 and 37.61 give the value 55.75,37.61.
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                builder.appendQueryParameter("ll", longitude + "," + latitude);
            }
            return builder.build();
        }
    }

    /**
     * Opens Yandex.Navigator at the given point with the traffic layer on.
     */
    public static class NaviTrafficLaunchStep extends UriHandlerStrategyStep {

        public NaviTrafficLaunchStep(@NonNull Uri launchUri,
                                     @Nullable String longitude,
                                     @Nullable String latitude) {
            super(buildNaviUri(launchUri, longitude, latitude));
        }

        @NonNull
        static Uri buildNaviUri(@NonNull Uri launchUri,
                                @Nullable String longitude,
                                @Nullable String latitude) {
            final Uri.Builder builder = launchUri.buildUpon();
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                // lat takes the latitude argument and lon the longitude; both are left out unless
                // both are non-empty, and traffic=on is appended last in every case.
                builder.appendQueryParameter("lat", latitude)
                        .appendQueryParameter("lon", longitude);
            }
            return builder.appendQueryParameter("traffic", "on").build();
        }
    }

    /**
     * Opens the search UI: search type 1 is voice search, any other opens the text search.
     */
    public static class LaunchSearchUiStep implements LaunchStrategy.Step {

        /**
         * Receives the open call; which method is used depends on searchType.
         */
        @NonNull
        private final SearchUi searchUi;
        @NonNull
        private final AppEntryPoint entryPoint;
        @Nullable
        private final String clid;
        private final int searchType;
        @NonNull
        private final String initiator;
        @Nullable
        private final Bundle extras;

        public LaunchSearchUiStep(@NonNull SearchUi searchUi,
                                  @NonNull AppEntryPoint entryPoint,
                                  @Nullable String clid,
                                  int searchType,
                                  @NonNull String initiator) {
            this(searchUi, entryPoint, clid, searchType, initiator, null);
        }

        public LaunchSearchUiStep(@NonNull SearchUi searchUi,
                                  @NonNull AppEntryPoint entryPoint,
                                  @Nullable String clid,
                                  int searchType,
                                  @NonNull String initiator,
                                  @Nullable Bundle extras) {
            this.searchUi = searchUi;
            this.entryPoint = entryPoint;
            this.clid = clid;
            this.searchType = searchType;
            this.initiator = initiator;
            this.extras = extras;
        }

        @NonNull
        Bundle createParams() {
            // The caller's extras are copied, so putting the initiator key never changes the
            // original bundle.
            final Bundle params = extras != null ? new Bundle(extras) : new Bundle();
            params.putString("initiator", initiator);
            return params;
        }

        @Nullable
        @Override
        public String resolveUrl(@NonNull final Context context) {
            if (searchType == 1) {
                searchUi.openVoiceSearch(context, entryPoint, clid, createParams());
            } else {
                searchUi.openSearch(context, entryPoint, clid, createParams());
            }
            // Returns this app's package as the launched name, so the result is never null.
            return context.getPackageName();
        }
    }

    /**
     * Opens the search UI with the trend query of the deep link. A silent launch goes straight to
     * the results; otherwise the query is only put into the search box.
     */
    public static class LaunchQuerySearchUiStep implements LaunchStrategy.Step {

        @NonNull
        private final Uri uri;
        @NonNull
        private final SearchUi searchUi;
        @NonNull
        private final AppEntryPoint entryPoint;
        @Nullable
        private final String clid;
        private final boolean silent;
        @NonNull
        private final String initiator;
        @NonNull
        private final String utmSource;
        @NonNull
        private final String utmMedium;
        @Nullable
        private final Bundle extras;

        public LaunchQuerySearchUiStep(@NonNull Uri uri,
                                       @NonNull SearchUi searchUi,
                                       @NonNull AppEntryPoint entryPoint,
                                       @Nullable String clid,
                                       boolean silent,
                                       @NonNull String initiator,
                                       @NonNull String utmSource,
                                       @NonNull String utmMedium,
                                       @Nullable Bundle extras) {
            this.uri = uri;
            this.searchUi = searchUi;
            this.entryPoint = entryPoint;
            this.clid = clid;
            this.silent = silent;
            this.initiator = initiator;
            this.utmSource = utmSource;
            this.utmMedium = utmMedium;
            this.extras = extras;
        }

        @Nullable
        @Override
        public String resolveUrl(@NonNull final Context context) {
            // Keys written after the copy replace any same-named keys from extras; a missing
            // trend_query parameter stores a null query.
            final Bundle params = extras != null ? new Bundle(extras) : new Bundle();
            params.putString("initiator", initiator);
            params.putString("query", uri.getQueryParameter("trend_query"));
            params.putBoolean("proceed_to_search", silent);
            // The UTM source and medium travel as plain string extras for the search UI to read.
            params.putString("utm_source", utmSource);
            params.putString("utm_medium", utmMedium);
            searchUi.openSearch(context, entryPoint, clid, params);
            return context.getPackageName();
        }
    }

    /**
     * Reports which application a strategy launched, under the given kind, source and action.
     */
    public static class ApplicationLaunchListener implements LaunchStrategy.LaunchListener {

        @NonNull
        private final ApplicationLaunchStat stat;
        @NonNull
        private final String kind;
        @NonNull
        private final String source;
        @NonNull
        private final String action;
        @Nullable
        private final String paramsName;

        public ApplicationLaunchListener(@NonNull ApplicationLaunchStat stat,
                                         @NonNull String kind,
                                         @NonNull String source,
                                         @NonNull String action,
                                         @Nullable String paramsName) {
            this.stat = stat;
            this.kind = kind;
            this.source = source;
            this.action = action;
            this.paramsName = paramsName;
        }

        @Override
        public void onLaunch(@NonNull String url) {
            // The url argument is reported in second position, between kind and source; paramsName
            // may be null.
            stat.reportLaunch(kind, url, source, action, paramsName);
        }
    }

    /**
     * Puts the widget type into the intent of every intent step before the wrapped strategy
     * launches.
     */
    public static class WidgetTypeLaunchStrategyWrapper implements LaunchStrategy {

        /**
         * The inner strategy keeps the steps; this wrapper only adds the widget-type extra at
         * launch time.
         */
        @NonNull
        private final LaunchStrategy launchStrategy;
        @NonNull
        private final String widgetType;

        private WidgetTypeLaunchStrategyWrapper(@NonNull LaunchStrategy launchStrategy,
                                                @NonNull String widgetType) {
            this.launchStrategy = launchStrategy;
            this.widgetType = widgetType;
        }

        @NonNull
        public static LaunchStrategy wrap(@NonNull LaunchStrategy launchStrategy,
                                          @NonNull String widgetType) {
            return new WidgetTypeLaunchStrategyWrapper(launchStrategy, widgetType);
        }

        @Override
        public boolean launch(@NonNull final Context context) {
            // Only top-level BaseIntentHandlerStep instances get the extra, written into each
            // step's stored intent before delegating so it is in place when the inner strategy
            // starts it; steps held inside a PreferMyPackageStrategyStep are not visited.
            for (LaunchStrategy.Step step : launchStrategy.getSteps()) {
                if (step instanceof BaseIntentHandlerStep) {
                    ((BaseIntentHandlerStep) step).getIntent().putExtra("searchlib_widget_type", widgetType);
                }
            }
            return launchStrategy.launch(context);
        }

        @NonNull
        @Override
        public List<Step> getSteps() {
            return launchStrategy.getSteps();
        }

        @NonNull
        @Override
        public LaunchStrategy copyWithSteps(@NonNull List<Step> steps) {
            // The copy is wrapped again, so it keeps the widget type.
            return wrap(launchStrategy.copyWithSteps(steps), widgetType);
        }

        @NonNull
        @Override
        public LaunchStrategy addStep(@NonNull Step step) {
            launchStrategy.addStep(step);
            // Returns the wrapper, not the inner strategy, so chained addStep calls keep using the
            // wrapper.
            return this;
        }
    }

    /**
     * Finds the first installed package among candidate names, given either as an Iterable or an
     * array.
     */
    public static class FindPackageDelegate {

        @NonNull
        private final Iterable<String> packageNames;

        public FindPackageDelegate(@NonNull Iterable<String> packageNames) {
            this.packageNames = packageNames;
        }

        public FindPackageDelegate(@NonNull String[] packageNames) {
            this(Arrays.asList(packageNames));
        }

        @Nullable
        public String findInstalledPackage(@NonNull final Context context) {
            // Names are checked in iteration order and the first installed one is returned, null
            // if none; getPackageInfo throws NameNotFoundException for a package that is not
            // installed.
            for (String packageName : packageNames) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    if (info != null) {
                        return info.packageName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // try next package name
                }
            }
            return null;
        }

    }

}
