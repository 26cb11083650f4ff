/*
 * Limits informer switches to a fixed allow-list made of the main informer ids plus trend. Allowed
 * ids other than trend defer to the wrapped informer settings, and trend defers to the trend
 * settings. Any other id is reported disabled.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.notification.BarSettings;
import ru.yandex.searchlib.notification.NotificationConfig;

public class BarWithInformersSettings implements InformersSettings {

    private static final Set<String> allowedInformerIds;

    static {
        // Sized from the main informer ids with spare room for the added trend id.
        allowedInformerIds = new HashSet<>(MainInformers.informerIds.size() + 2);
        allowedInformerIds.addAll(MainInformers.informerIds);
        allowedInformerIds.add("trend");
    }

    @NonNull
    private final InformersSettings informersSettings;
    @NonNull
    private final BarSettings barSettings;
    @NonNull
    private NotificationConfig config;
    @NonNull
    private final TrendSettings trendSettings;

    public BarWithInformersSettings(@NonNull final InformersSettings informersSettings,
                                    @NonNull final BarSettings barSettings,
                                    @NonNull final NotificationConfig config,
                                    @NonNull final TrendSettings trendSettings) {
        this.informersSettings = informersSettings;
        this.barSettings = barSettings;
        this.config = config;
        this.trendSettings = trendSettings;
    }

    @Override
    public boolean isEnabled() {
        // Overall enablement comes only from the wrapped informer settings.
        return informersSettings.isEnabled();
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String informerId) {
        // An id outside the set returns false without asking either delegate; trend returns
        // trendSettings.isTrendEnabled() whatever the informer settings say.
        return allowedInformerIds.contains(informerId) && (
                !"trend".equals(informerId)
                        ? informersSettings.isInformerEnabled(informerId)
                        : trendSettings.isTrendEnabled()
        );
    }
}
