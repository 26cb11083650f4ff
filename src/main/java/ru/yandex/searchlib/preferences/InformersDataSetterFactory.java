package ru.yandex.searchlib.preferences;

/**
 * Handed to LocalPreferences, which keeps it for the informer data it stores.
 */
public interface InformersDataSetterFactory {
}
