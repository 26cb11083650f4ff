package com.yandex.suggest;

/**
 * Held by the provider for the search contexts of its sessions.
 */
public interface SearchContextFactory {
}
