/*
 * Gathers the InformersSettings of several consumers into one CombinedInformersSettings, which
 * getSettings hands out as a single settings object.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

public class InformersConsumers {

    @NonNull
    private final CombinedInformersSettings combinedSettings;

    public InformersConsumers() {
        combinedSettings = new CombinedInformersSettings();
    }

    @NonNull
    public InformersSettings getSettings() {
        return combinedSettings;
    }

    public void addSettings(@NonNull final InformersSettings settings) {
        // Each call appends to the combined object's own list, so the object returned earlier by
        // getSettings sees settings added later.
        combinedSettings.settings.add(settings);
    }
}
