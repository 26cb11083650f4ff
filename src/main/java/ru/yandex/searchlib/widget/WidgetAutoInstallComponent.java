/*
 * Widget component with auto-install always enabled. initialize refreshes the widgets through the
 * info provider. createInstaller assembles the statistics, the install logger, a
 * CommonWidgetInstaller for the provider's widget class and the SearchLibWidgetComponentInstaller
 * around them. Each createInstaller call builds a fresh set of these objects; only the info
 * provider and the splash config are shared between calls.
 */
package ru.yandex.searchlib.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.ComponentInstaller;
import ru.yandex.searchlib.SplashConfig;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.AutoInstallStat;
import ru.yandex.searchlib.stat.MetricaLogger;

public class WidgetAutoInstallComponent implements WidgetComponent {

    @NonNull
    private final WidgetInfoProvider infoProvider;
    /**
     * Read null-checked here and in SearchLibWidgetComponentInstaller.
     */
    @Nullable
    private final SplashConfig splashConfig;

    public WidgetAutoInstallComponent(@NonNull final WidgetInfoProvider infoProvider,
                                      @NonNull final SplashConfig splashConfig) {
        this.infoProvider = infoProvider;
        this.splashConfig = splashConfig;
    }

    @Override
    public void initialize(@NonNull final Context context) {
        // Only refreshes existing widgets; no installer work happens here.
        infoProvider.updateWidgets(context);
    }

    @NonNull
    @Override
    public ComponentInstaller createInstaller(@NonNull final Context context,
                                              @NonNull final ClidManager clidManager,
                                              @NonNull final NotificationPreferences notificationPreferences,
                                              @NonNull final LocalPreferencesHelper preferencesHelper,
                                              @NonNull final MetricaLogger logger) {
        final AutoInstallStat stat = new AutoInstallStat(logger);
        // The logger's type value is the splash icon resource, or 0 without a config;
        // WidgetInstallLogger reports it with every install result.
        final int splashIcon = splashConfig != null
                ? splashConfig.getSplashIconRes()
                : 0;
        final CommonWidgetInstaller.WidgetInstallLogger installLogger =
                new CommonWidgetInstaller.WidgetInstallLogger(stat, splashIcon);
        @SuppressWarnings("unchecked")
        final CommonWidgetInstaller widgetInstaller =
                new CommonWidgetInstaller(context, infoProvider.getWidgetProviderClass(),
                        preferencesHelper, logger, stat, installLogger);
        return new SearchLibWidgetComponentInstaller(context, widgetInstaller, infoProvider, splashConfig,
                notificationPreferences, preferencesHelper);
    }

    @NonNull
    @Override
    public WidgetInfoProvider getInfoProvider() {
        return infoProvider;
    }

    @Override
    public boolean isAutoInstallEnabled() {
        // Always true, so this component never disables auto-install.
        return true;
    }
}
