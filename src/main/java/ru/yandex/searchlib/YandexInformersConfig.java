/*
 * Fixed informers config in which every check ends in true, either directly or through the two
 * overridable hooks.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.informers.InformersConfig;

/**
 * Informers config that enables informers by default and allows every informer.
 */
class YandexInformersConfig implements InformersConfig {

    /**
     * Hook behind isEnabled, isAnyInformerEnabled and every per-informer check; overriding it to
     * false disables them all.
     */
    public boolean isEnabledByDefault() {
        return true;
    }

    /**
     * Per-id hook that narrows isInformerEnabled; here it accepts any id.
     */
    public boolean isInformerAllowed(@NonNull final String informerId) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return isEnabledByDefault();
    }

    @Override
    public boolean isAnyInformerEnabled() {
        return isEnabledByDefault();
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String informerId) {
        // Both hooks must agree, so with the defaults every id, known or not, counts as enabled.
        return isEnabledByDefault() && isInformerAllowed(informerId);
    }

    @Override
    public boolean isSideInformerEnabled(@NonNull final String informerId) {
        return isInformerEnabled(informerId);
    }

    @Override
    public boolean isWeatherInformerEnabled() {
        // Each named check passes a fixed id to isInformerEnabled, for example "currency" for
        // rates, so an override of isInformerAllowed sees those ids.
        return isInformerEnabled("weather");
    }

    @Override
    public boolean isTrafficInformerEnabled() {
        return isInformerEnabled("traffic");
    }

    @Override
    public boolean isRatesInformerEnabled() {
        return isInformerEnabled("currency");
    }

    @Override
    public boolean showDescriptions() {
        return true;
    }
}
