/*
 * Hands out a fresh Builder typed per call, giving code outside this package access to it.
 */
package ru.yandex.searchlib.network;

/**
 * Provider for {@link HttpRequestExecutor.Builder}
 */
public class NetworkExecutorProvider {

    public <T extends Response> HttpRequestExecutor.Builder<T> createBuilder() {
        return new HttpRequestExecutor.Builder<>();
    }
}
