package ru.yandex.searchlib;

/**
 * Hears when an informers update starts and when it has finished, whatever its result.
 */
public interface UpdateHandlerListener {

    void onUpdateStarted();

    void onUpdateFinished();
}
