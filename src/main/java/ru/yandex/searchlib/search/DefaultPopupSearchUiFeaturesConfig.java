/*
 * Default configuration, under which the popup search always starts animated.
 */
package ru.yandex.searchlib.search;

public class DefaultPopupSearchUiFeaturesConfig implements PopupSearchUiFeaturesConfig {

    @Override
    public boolean isAnimatedStart() {
        return true;
    }
}
