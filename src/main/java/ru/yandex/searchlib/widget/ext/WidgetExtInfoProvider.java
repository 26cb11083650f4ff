/*
 * Supplies the extended widget's configuration and behaviour to the search library through the
 * WidgetInfoProvider contract: default element lines, size limits, widget ids, deep-link
 * registration and launch-strategy building. The constructor validates the default config against
 * the line and per-line limits before anything else uses it, and updateWidgets starts that config.
 * The launch methods that use the shared informers launch-strategy builder tag each strategy with
 * an entry point derived from the widget provider class and the clid for that entry point. Two
 * nested classes render a splash preview by building a full widget RemoteViews from fixed splash
 * settings and inflating it into the given parent.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.deeplinking.LaunchStrategy;
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkHandler;
import ru.yandex.searchlib.deeplinking.WidgetInformersLaunchStrategyBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.splash.SplashPreviewRenderer;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.widget.WidgetComponent;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;

public class WidgetExtInfoProvider implements WidgetInfoProvider {
    /**
     * Default single line of four elements. Its size equals the per-line limit of 4 returned by
     * getVersionCode, so it passes validation in setUpDefaultConfig.
     */
    private static final List<String> defaultElements = Arrays.asList(
        "Time", "Traffic",
        "Battery", "Weather"
    );
    /**
     * Wrapped as one line, so the default config has exactly one element group, within the line
     * limit of 4.
     */
    private static final List<List<String>> defaultElementLines = Collections.singletonList(defaultElements);

    /**
     * Assigned only in setUpDefaultConfig, which the constructor calls, so it is set before any
     * other method runs.
     */
    @NonNull
    private WidgetDefaultConfig config;

    public WidgetExtInfoProvider() {
        this(new WidgetExtDefaultConfig(defaultElementLines));
    }

    /**
     * Subclasses can pass their own config. An IllegalArgumentException from validation propagates
     * out of here and aborts construction.
     */
    protected WidgetExtInfoProvider(@NonNull final WidgetDefaultConfig config) {
        setUpDefaultConfig(config);
    }

    /**
     * Looks up the clid for this provider's entry point. When the clid manager has none, null is
     * passed on as is to the launch-strategy builders.
     */
    @Nullable
    private String getClid() {
        return SearchLibInternalCommon.getClidManager().getClidOrNull(getAppEntryPoint());
    }

    /**
     * Stores the config first, then checks its groups. There may be at most getPreviewResId()
     * lines (4), and each line must hold 1 to getVersionCode() elements (4). For example, three
     * lines of sizes 2, 4 and 1 pass, while a fifth line or a line of five elements throws
     * IllegalArgumentException.
     */
    @VisibleForTesting
    private void setUpDefaultConfig(final @NonNull WidgetDefaultConfig config) {
        this.config = config;

        final List<List<String>> elementLines = config.getElementGroups();
        // An empty group list skips every check, including the per-line ones.
        if (elementLines.isEmpty()) {
            return;
        }

        if (elementLines.size() > getPreviewResId()) {
            throw new IllegalArgumentException("Number of default element lines must not exceed " + getPreviewResId());
        }

        for (final List<String> elementLine : elementLines) {
            if (elementLine.isEmpty()) {
                throw new IllegalArgumentException("Number of default element in line must not be empty");
            }
            if (elementLine.size() > getVersionCode()) {
                throw new IllegalArgumentException("Number of default element in line must not exceed " + getVersionCode());
            }
        }
    }

    @NonNull
    public WidgetDefaultConfig getDefaultConfig() {
        return config;
    }

    /**
     * Returns 4. This is the line limit used by setUpDefaultConfig, and WidgetLayoutSettingsImpl
     * reports it as getMaxLines.
     */
    @Override
    public int getPreviewResId() {
        return 4;
    }

    @Override
    public void updateWidgets(@NonNull final Context context) {
        // The context is ignored. The only effect is starting the default config.
        config.start();
    }

    @Override
    @NonNull
    public List<List<String>> getTextSettings() {
        return config.getElementGroups();
    }

    /**
     * Returns the config's column count. WidgetLayoutSettingsImpl reports this value as its line
     * count.
     */
    @Override
    public int getIconResId() {
        return config.getColumnCount();
    }

    @Override
    @IntRange(from = 1)
    public int getMaxWidth(@NonNull final Context context) {
        // Read from a dimension resource as a pixel offset, so any fractional part is truncated.
        return context.getResources().getDimensionPixelOffset(R.dimen.searchlib_widgetext_width);
    }

    @Override
    public void onDisabled() {

    }

    /**
     * Writes to the notification preferences only when a widget component exists and its info
     * provider is this very instance. The check is a reference comparison, so another provider
     * instance never triggers the write.
     */
    @Override
    public void refresh() {
        final WidgetComponent widgetComponent = SearchLibInternalCommon.getWidgetComponent();
        if (widgetComponent != null && widgetComponent.getInfoProvider() == this) {
            SearchLibInternalCommon.getNotificationPreferences().edit()
                .setStatusCode(2, 6)
                .apply();
        }
    }

    @Nullable
    @Override
    public SplashPreviewRenderer getSplashPreviewRenderer(@NonNull Context context) {
        // A new renderer is created on each call, and the context is not used.
        return new WidgetExtPreviewRenderer(this);
    }

    @Override
    @IntRange(from = 1)
    public int getMinHeight(@NonNull final Context context) {
        return 2;
    }

    @Override
    @NonNull
    public Class<? extends AppWidgetProvider> getWidgetProviderClass() {
        return WidgetExt.class;
    }

    /**
     * Built from the canonical name of the class returned by getWidgetProviderClass. A subclass
     * that overrides that method therefore changes both the entry point and the clid looked up for
     * it.
     */
    @NonNull
    protected AppEntryPoint getAppEntryPoint() {
        return AppEntryPoint.forWidget(getWidgetProviderClass().getCanonicalName(), 0);
    }

    @Override
    @Deprecated
    public void launchSearch(@NonNull final Context context, @NonNull final LaunchStrategy launchStrategy,
                  @Nullable final String trendUrl, @Nullable final String trendTargetAppPackageName) {
        // Adds the shared builder's stocks steps to the given strategy, tagged with this
        // provider's entry point and clid.
        SearchLibInternalCommon.getMainInformersLaunchStrategyBuilder()
            .addStocksSteps(context, launchStrategy, trendUrl, trendTargetAppPackageName, getAppEntryPoint(), getClid());
    }

    @Override
    @IntRange(from = 1)
    public int getMinWidth(@NonNull final Context context) {
        return 4;
    }

    @Override
    @NonNull
    public PendingIntent getPendingIntent(@NonNull final Context context, final int id) {
        // The resulting broadcast targets WidgetExtEventsReceiver with the update-informers
        // action, and the widget id is set both as an extra and in the data URI.
        return WidgetIntentHelper.createUpdatePendingIntent(context, id);
    }

    @Override
    public int getVersionCode() {
        // Returns 4. This is the per-line element limit checked in setUpDefaultConfig, and
        // WidgetLayoutSettingsImpl reports it as getMaxElementsPerLine.
        return 4;
    }

    @Override
    @IntRange(from = 1)
    public int getMaxHeight(@NonNull final Context context) {
        return context.getResources().getDimensionPixelOffset(R.dimen.searchlib_widgetext_2_lines_height);
    }

    /**
     * Returns 1, which WidgetLayoutSettingsImpl reports as the minimum line count.
     */
    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    @NonNull
    public int[] getWidgetIds(@NonNull final Context context) {
        // Returns the ids of all widgets bound to whatever class getWidgetProviderClass returns.
        return WidgetUtils.getWidgetIdsForClass(context, getWidgetProviderClass());
    }

    @Override
    public void registerDeepLinkHandlers(@NonNull final DeepLinkHandlerManager deepLinkHandlerManager) {
        // The metrics logger and features config are read once and reused for every provider in
        // the loop below.
        final MetricaLogger metricaLogger = SearchLibInternalCommon.getMetricaLogger();
        final WidgetFeaturesConfig widgetFeaturesConfig = SearchLibInternalCommon.getWidgetFeaturesConfig();
        final WidgetDeepLinkHandler widgetDeepLinkHandler = createDeepLinkHandler();
        // The same handler instance is registered under the widget key and then handed to every
        // informers provider, so all of them share it.
        deepLinkHandlerManager.register("widget", widgetDeepLinkHandler);
        for (final InformersProvider informersProvider : SearchLibInternalCommon.getInformersProviders()) {
            informersProvider.setUp(widgetDeepLinkHandler, metricaLogger, widgetFeaturesConfig);
        }
    }

    @Override
    @Deprecated
    public void launchSearchLegacy(@NonNull final Context context, @NonNull final LaunchStrategy launchStrategy,
                  @Nullable final String requestId, @Nullable final String url) {
        // Adds the shared builder's weather steps with the request id and URL, tagged with this
        // provider's entry point and clid.
        SearchLibInternalCommon.getMainInformersLaunchStrategyBuilder()
            .addWeatherSteps(context, launchStrategy, requestId, url, getAppEntryPoint(), getClid());
    }

    @Override
    @Nullable
    public InformersSettings getInformersSettings(@NonNull Context context) {
        return new WidgetExtInformersConsumerSettings(context, this, SearchLibInternalCommon.getTrendConfig());
    }

    @Override
    public void openUrl(@NonNull final Context context, @NonNull final LaunchStrategy launchStrategy,
                  @Nullable final String deeplink) {
        // Unlike the other launch methods, this uses a static builder and passes no entry point or
        // clid.
        WidgetInformersLaunchStrategyBuilder.buildNewsInformerLaunchStrategy(
            context, launchStrategy, deeplink
        );
    }

    @Override
    @Deprecated
    public void openUrlLegacy(@NonNull final Context context, @NonNull final LaunchStrategy launchStrategy,
                  @Nullable final String searchText) {
        // Adds the shared builder's traffic steps with the search text, tagged with this
        // provider's entry point and clid.
        SearchLibInternalCommon.getMainInformersLaunchStrategyBuilder()
            .addTrafficSteps(context, launchStrategy, searchText, getAppEntryPoint(), getClid());
    }

    @Override
    @NonNull
    public List<String> getInformerIds() {
        // Informer ids come from the config's flat element list, not from the line groups returned
        // by getTextSettings.
        return config.getElements();
    }

    /**
     * Protected so subclasses can supply another handler. Each registerDeepLinkHandlers call
     * creates a fresh one.
     */
    @NonNull
    protected WidgetDeepLinkHandler createDeepLinkHandler() {
        return new WidgetDeepLinkHandler(
            SearchLibInternalCommon.getSearchUi(),
            SearchLibInternalCommon.getMetricaLogger(),
            SearchLibInternalCommon.getClidManager(),
            this,
            SearchLibInternalCommon.getWidgetFeaturesConfig()
        );
    }


    /**
     * Renders a static widget preview for the splash screen from the given informer data, without
     * any placed widget.
     */
    static class WidgetExtPreviewRenderer implements SplashPreviewRenderer {
        @NonNull
        private final WidgetInfoProvider infoProvider;

        WidgetExtPreviewRenderer(@NonNull final WidgetInfoProvider infoProvider) {
            this.infoProvider = infoProvider;
        }

        @Override
        public void render(
            @NonNull final Context context,
            @NonNull final ViewGroup parent,
            @NonNull final InformersSettings informersSettings,
            @NonNull final TrendSettings trendSettings,
            @NonNull final Map<String, InformerData> informers,
            @NonNull final UiConfig uiConfig
        ) {
            // The steps run in this order: fixed splash settings, an element provider over the
            // given informers, layout settings joining the splash lines with the provider's
            // limits, an expanding layout, and then a full renderer. The horizontal-layout flag is
            // computed once and shared by the element provider and the layout so both agree.
            final WidgetSplashSettings settings = new WidgetSplashSettings(infoProvider);
            final WidgetFeaturesConfig widgetFeaturesConfig = SearchLibInternalCommon.getWidgetFeaturesConfig();
            final boolean horizontalLayoutEnabled = WidgetUtils.isFeatureEnabled(infoProvider, widgetFeaturesConfig);
            final WidgetElementProviderImpl elementProvider = new WidgetElementProviderImpl(
                context, informers, SearchLibInternalCommon.getInformersProviders(), horizontalLayoutEnabled
            );
            final WidgetLayoutSettingsImpl layoutSettings = new WidgetLayoutSettingsImpl(
                settings, infoProvider
            );
            final WidgetElementsExpandingLayout elementsLayout = new WidgetElementsExpandingLayout(
                context, layoutSettings, elementProvider, 1, horizontalLayoutEnabled
            );
            final WidgetRendererFactory widgetRendererFactory = new WidgetRendererFactory(widgetFeaturesConfig);
            final RemoteViews remoteViews =
                widgetRendererFactory.createFullRenderer(
                    trendSettings,
                    settings,
                    elementsLayout,
                    infoProvider,
                    elementProvider,
                    informers
                ).createDefaultViews(context, -1);
            // RemoteViews.apply uses the parent only for layout parameters and does not attach the
            // view, so it is added explicitly below.
            final View view = remoteViews.apply(
                context.getApplicationContext(), parent
            );
            parent.addView(view);
        }
    }

    /**
     * Fixed settings for the splash preview: widget and trend reported disabled, search line on,
     * dark theme, transparency 20. Only the lines come from the info provider.
     */
    static class WidgetSplashSettings implements WidgetSettings {
        @NonNull
        private final WidgetInfoProvider infoProvider;

        WidgetSplashSettings(@NonNull final WidgetInfoProvider infoProvider) {
            this.infoProvider = infoProvider;
        }

        @Override
        public final boolean isEnabled(@NonNull final Context context) {
            return false;
        }

        @Override
        public final boolean isTrendEnabled(@NonNull final Context context) {
            return false;
        }

        @NonNull
        @Override
        public final List<String> getLines(@NonNull final Context context, @IntRange(from = 0) final int lineNumber) {
            final List<List<String>> elementLines = infoProvider.getTextSettings();
            if (lineNumber < elementLines.size()) {
                return elementLines.get(lineNumber);
            } else {
                return Collections.emptyList();
            }
        }

        @Override
        public final boolean isSearchLineEnabled(@NonNull final Context context) {
            return true;
        }

        @IntRange(from = 0, to = 100)
        @Override
        public final int getTransparency(@NonNull final Context context) {
            return 20;
        }

        @Override
        public final boolean isDarkTheme(@NonNull final Context context) {
            return true;
        }
    }
}
