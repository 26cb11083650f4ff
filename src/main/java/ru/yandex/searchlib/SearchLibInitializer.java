package ru.yandex.searchlib;

/**
 * Runs the deferred initialization on the main thread the first time the library is used.
 */
interface SearchLibInitializer {

    void initialize();
}
