package ru.yandex.searchlib.search;

/**
 * The search UI that keeps the query history the search presenter adds to.
 */
public interface HistoryStorage {
}
