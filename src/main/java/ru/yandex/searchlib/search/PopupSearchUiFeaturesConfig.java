/*
 * Feature switches for the popup search; isAnimatedStart becomes the popup intent's
 * key_animated_start extra.
 */
package ru.yandex.searchlib.search;

public interface PopupSearchUiFeaturesConfig {
    boolean isAnimatedStart();
}
