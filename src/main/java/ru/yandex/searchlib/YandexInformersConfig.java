package ru.yandex.searchlib;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.informers.InformersConfig;

/**
 * Informers config that enables informers by default and allows every informer.
 */
class YandexInformersConfig implements InformersConfig {

    /**
     * Every informer starts enabled, and isInformerAllowed accepts any id, including unknown ones.
     */
    @Override
    public boolean isEnabledByDefault() {
        return true;
    }

    @Override
    public boolean isInformerAllowed(@NonNull final String informerId) {
        return true;
    }
}
