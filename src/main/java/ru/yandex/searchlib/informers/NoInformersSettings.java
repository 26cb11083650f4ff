/*
 * Settings stub that reports informers as globally disabled and every individual informer id as
 * disabled.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

public class NoInformersSettings implements InformersSettings {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isInformerEnabled(@NonNull String informerId) {
        return false;
    }
}
