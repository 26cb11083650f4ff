/*
 * Splash activity that works out at creation which components the splash covers, then builds the
 * matching preview renderer and action controller. Without a bar or widget it closes before
 * setting any layout. With a widget component, the widget's renderer and a widget controller are
 * used, and a bar adds a bar controller. When both are present they are merged into one combined
 * controller. The presenter built in onCreate is shown in onPostCreate, and the base class routes
 * user events to it.
 */
package ru.yandex.searchlib.splash;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import ru.yandex.searchlib.ComponentInstaller;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.splash.renderer.NotificationPreviewRendererProvider;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.widget.WidgetComponent;

public abstract class CommonSplashActivity extends BaseSplashActivity implements SplashView {
    /**
     * Set in onCreate and possibly rebuilt there. hasBarSplash and hasWidgetSplash read it, so it
     * must be set before they are called.
     */
    private SplashComponents components;
    private SplashPresenter presenter;
    private SplashPreviewRenderer previewRenderer;
    MetricaLogger metricaLogger;

    @Nullable
    @Override
    protected final SplashPreviewRenderer getPreviewRenderer() {
        return previewRenderer;
    }

    @LayoutRes
    abstract int getLayoutRes();

    @Override
    public void initViews(boolean optInMode, @NonNull UiConfig uiConfig) {
        super.initViews(optInMode, uiConfig);
    }

    @Override
    public void launchConfig(@NonNull UiConfig config) {
        super.launchConfig(config);
    }

    @Override
    public void close() {
        finish();
    }

    @Nullable
    @Override
    protected final SplashPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected final boolean hasBarSplash() {
        return components.hasBar();
    }

    @Override
    protected final boolean hasWidgetSplash() {
        return components.hasWidget();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metricaLogger = SearchLibInternalCommon.getMetricaLogger();

        NotificationPreferences notificationPreferences = SearchLibInternalCommon.getNotificationPreferences();
        LocalPreferencesHelper preferencesHelper = SearchLibInternalCommon.getLocalPreferencesHelper();

        // The components come from the launching intent and the notification and local
        // preferences.
        components = new SplashComponents(
                this,
                notificationPreferences,
                preferencesHelper,
                getIntent(),
                "splash_components"
        );

        if (!components.hasBar() && !components.hasWidget()) {
            // Neither bar nor widget splash: nothing to show
            finish();
            return;
        }

        boolean optInMode = isOptInMode();

        // The widget component is fetched only when the widget flag is set, and it can still be
        // null.
        WidgetComponent widgetComponent = components.hasWidget()
                ? SearchLibInternalCommon.getWidgetComponent()
                : null;
        Pair<SplashPreviewRenderer, SplashActionController> providers;
        if (widgetComponent == null && !components.hasBar()) {
            providers = null;
        } else {
            SplashPreviewRenderer previewRenderer = null;
            SplashActionController resultActionController = null;
            WidgetSplashActionController widgetSplashActionController = null;
            if (widgetComponent != null) {
                previewRenderer = widgetComponent.getInfoProvider().getSplashPreviewRenderer(this);
                ComponentInstaller componentInstaller = widgetComponent.createInstaller(
                        this,
                        SearchLibInternalCommon.getClidManager(),
                        SearchLibInternalCommon.getNotificationPreferences(),
                        SearchLibInternalCommon.getLocalPreferencesHelper(),
                        metricaLogger
                );
                widgetSplashActionController = new WidgetSplashActionController(
                        SearchLibInternalCommon.getNotificationPreferences(),
                        optInMode,
                        componentInstaller,
                        metricaLogger);
            } else {
                // The widget flag is set but there is no widget component, so the components are
                // rebuilt without the widget. Texts and buttons then treat the splash as bar-only.
                components = new SplashComponents.Builder(components).setWidget(false).build();
            }

            BarSplashActionController barSplashActionController = null;
            if (components.hasBar()) {
                // A widget preview takes priority, and the notification preview is used only when
                // there is none.
                if (previewRenderer == null) {
                    previewRenderer = NotificationPreviewRendererProvider.create();
                }
                barSplashActionController = new BarSplashActionController(
                        SearchLibInternalCommon.getClidManager(),
                        SearchLibInternalCommon.getNotificationPreferences(),
                        new NotificationStarterInteractor(this),
                        metricaLogger,
                        SearchLibInternalCommon.getStatCounterSender(),
                        optInMode
                );
            }
            if (widgetSplashActionController != null && barSplashActionController != null) {
                // The widget controller is listed first, so it receives each forwarded callback
                // before the bar controller.
                resultActionController = new CombinedSplashActionController(
                        metricaLogger,
                        "barwidget",
                        optInMode,
                        widgetSplashActionController,
                        barSplashActionController
                );
            } else if (widgetSplashActionController != null) {
                resultActionController = widgetSplashActionController;
            } else if (barSplashActionController != null) {
                resultActionController = barSplashActionController;
            }
            providers = new Pair<>(previewRenderer, resultActionController);
        }

        // When onCreate leaves this way, the presenter stays null and onPostCreate does nothing.
        if (providers == null) {
            finish();
            return;
        }

        // The layout is set before the presenter exists, because showing it looks up views in this
        // layout.
        setContentView(getLayoutRes());
        previewRenderer = providers.first;
        presenter = new SplashPresenterImpl(
                SearchLibInternalCommon.getUiConfig(),
                providers.second,
                optInMode
        );
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SplashPresenter presenter = this.presenter;
        if (presenter != null) {
            // The second argument is true when the activity is being re-created from saved state.
            presenter.show(this, savedInstanceState != null);
        }
    }
}
