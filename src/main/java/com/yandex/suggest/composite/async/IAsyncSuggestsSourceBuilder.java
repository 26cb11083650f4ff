package com.yandex.suggest.composite.async;

import com.yandex.suggest.composite.SuggestsSourceBuilder;

/**
 * A builder whose sources are {@link IAsyncSuggestsSource}s; such a builder is not wrapped in
 * {@link AsyncSourceBuilderWrapper}.
 */
public interface IAsyncSuggestsSourceBuilder extends SuggestsSourceBuilder {
}
