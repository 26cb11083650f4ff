/*
 * Callback for a completed update; it carries no data about the result.
 */
package ru.yandex.searchlib;

public interface UpdateListener {

    void onUpdated();
}
