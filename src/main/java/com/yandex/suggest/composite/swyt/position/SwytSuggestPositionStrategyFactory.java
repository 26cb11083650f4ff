/*
 * Factory that creates a SWYT suggest position strategy from a given UrlConverter.
 */
package com.yandex.suggest.composite.swyt.position;

import com.yandex.suggest.UrlConverter;

public interface SwytSuggestPositionStrategyFactory {
    SwytSuggestPositionStrategy create(UrlConverter urlConverter);
}
