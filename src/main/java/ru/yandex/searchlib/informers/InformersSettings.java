/*
 * Reports whether informers are on overall and per type; single-informer expansion defaults to
 * off.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

public interface InformersSettings {

    boolean isEnabled();

    boolean isInformerEnabled(@NonNull String type);

    default boolean isSingleInformerExpandable() {
        return false;
    }

}
