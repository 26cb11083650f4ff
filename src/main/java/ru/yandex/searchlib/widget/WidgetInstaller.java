/*
 * Asks AppWidgetUtils to install the widget that a WidgetInfoProvider describes, and offers three
 * install-result listeners. One logs the result to metrics, one stores it in notification
 * preferences, and one shows a toast. A caller passes one listener to installWidget. Each listener
 * reacts only to the result code or the fallback flag and ignores the added widget ids.
 */
package ru.yandex.searchlib.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Toast;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.notification.InstallStatusHelper;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.AppWidgetUtils;

public class WidgetInstaller {
    public static boolean installWidget(@NonNull Context context, @NonNull WidgetInfoProvider infoProvider,
                                        @Nullable AppWidgetUtils.AppWidgetInstallListener listener) {
        // The target is this app's own package plus the widget class's canonical name. The three
        // zeros and the false flag are passed through as they are, and AppWidgetUtils defines what
        // they mean. The return value is whatever install reports.
        return AppWidgetUtils.install(context,
                context.getPackageName(),
                infoProvider.getWidgetClass().getCanonicalName(),
                0, 0, 0,
                infoProvider.getWidgetLabel(context),
                infoProvider.getWidgetIcon(context),
                infoProvider.getWidgetPreview(context),
                infoProvider.getWidgetExtras(context),
                false,
                listener);
    }

    public static class WidgetInstallLogger implements AppWidgetUtils.AppWidgetInstallListener {
        @NonNull
        private final MetricaLogger logger;
        /**
         * Set once at construction and sent with every logged result; it is not taken from
         * addedWidgetIds.
         */
        private final int widgetId;

        public WidgetInstallLogger(@NonNull MetricaLogger logger, int widgetId) {
            this.logger = logger;
            this.widgetId = widgetId;
        }

        @Override
        public void onInstallResult(@NonNull String widgetPackage, @NonNull String widgetClass, int result,
                                    @Nullable int[] addedWidgetIds, boolean usedFallbackAction) {
            logger.logWidgetInstallResult(widgetClass, widgetId, result);
        }
    }

    public static class WidgetInstallStatusUpdater implements AppWidgetUtils.AppWidgetInstallListener {
        @NonNull
        private final NotificationPreferences preferences;
        private final int widgetId;

        public WidgetInstallStatusUpdater(@NonNull NotificationPreferences preferences, int widgetId) {
            this.preferences = preferences;
            this.widgetId = widgetId;
        }

        @Override
        public void onInstallResult(@NonNull String widgetPackage, @NonNull String widgetClass, int result,
                                    @Nullable int[] addedWidgetIds, boolean usedFallbackAction) {
            // Gives the result code and the fixed widgetId to InstallStatusHelper, which updates
            // the stored widget status.
            InstallStatusHelper.updateWidgetStatus(preferences, widgetId, result);
        }
    }

    public static class WidgetInstallToast implements AppWidgetUtils.AppWidgetInstallListener {
        @NonNull
        private final Context appContext;

        public WidgetInstallToast(@NonNull Context context) {
            // Only the application context is kept, so the listener does not hold a short-lived
            // context such as an activity.
            appContext = context.getApplicationContext();
        }

        @Override
        public void onInstallResult(@NonNull String widgetPackage, @NonNull String widgetClass, int result,
                                    @Nullable int[] addedWidgetIds, boolean usedFallbackAction) {
            // No result toast is shown when the install went through the fallback action.
            if (usedFallbackAction) {
                return;
            }

            int stringId;
            // Codes 0 to 3 map to the successful, already-installed, unavailable and failed
            // messages; for example, result 1 shows the already-installed text. Any other code
            // shows nothing.
            switch (result) {
                case 0: {
                    stringId = R.string.searchlib_widget_install_result_successful;
                    break;
                }
                case 1: {
                    stringId = R.string.searchlib_widget_install_result_already_installed;
                    break;
                }
                case 2: {
                    stringId = R.string.searchlib_widget_install_result_unavailable;
                    break;
                }
                case 3: {
                    stringId = R.string.searchlib_widget_install_result_failed;
                    break;
                }
                default: {
                    return;
                }
            }
            Toast.makeText(appContext, stringId, Toast.LENGTH_LONG).show();
        }
    }
}
