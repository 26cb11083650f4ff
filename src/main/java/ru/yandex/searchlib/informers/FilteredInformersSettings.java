/*
 * Narrows another settings object by a config: something counts as enabled only when both the
 * config and the wrapped settings allow it. Because of short-circuit evaluation, the wrapped
 * settings are not consulted once the config says no.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

public class FilteredInformersSettings implements InformersSettings {
    @NonNull
    private final InformersConfig config;
    @NonNull
    private final InformersSettings settings;

    public FilteredInformersSettings(@NonNull final InformersConfig config,
                                     @NonNull final InformersSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public boolean isEnabled() {
        return config.isEnabled() && settings.isEnabled();
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String informerName) {
        return config.isInformerEnabled(informerName) && settings.isInformerEnabled(informerName);
    }

}
