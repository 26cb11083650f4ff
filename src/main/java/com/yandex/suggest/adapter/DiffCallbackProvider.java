package com.yandex.suggest.adapter;

/**
 * Gives the list views the way to compare old and new suggest lists.
 */
public interface DiffCallbackProvider {
}
