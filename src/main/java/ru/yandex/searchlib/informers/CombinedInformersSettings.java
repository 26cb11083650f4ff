/*
 * Combines several informer settings with a logical OR: the feature, or a single informer, counts
 * as enabled when any member says so, and with no members both checks return false.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CombinedInformersSettings implements InformersSettings {

    @NonNull
    final Set<InformersSettings> settings;

    public CombinedInformersSettings(@NonNull final Collection<? extends InformersSettings> informersSettings) {
        // Copy-on-write set: iteration runs over a snapshot even if members change meanwhile, and
        // members equal to each other are kept once.
        this.settings = new CopyOnWriteArraySet<>(informersSettings);
    }

    /**
     * Starts with no members, so both checks return false until members are added to settings.
     */
    @SuppressWarnings("unused")
    CombinedInformersSettings() {
        this.settings = new CopyOnWriteArraySet<>();
    }

    @Override
    public boolean isEnabled() {
        for (InformersSettings x : settings) {
            if (x.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String informerName) {
        for (InformersSettings x : settings) {
            if (x.isInformerEnabled(informerName)) {
                return true;
            }

        }

        return false;
    }
}
