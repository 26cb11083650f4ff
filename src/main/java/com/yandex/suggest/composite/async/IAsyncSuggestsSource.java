package com.yandex.suggest.composite.async;

import com.yandex.suggest.composite.SuggestsSource;

/**
 * A source that runs its own loading off the caller's thread, so it is not wrapped again.
 */
public interface IAsyncSuggestsSource extends SuggestsSource {
}
