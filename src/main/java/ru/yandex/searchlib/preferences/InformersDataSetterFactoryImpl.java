/*
 * Marker implementation with no members, passed wherever an InformersDataSetterFactory is
 * required.
 */
package ru.yandex.searchlib.preferences;

public class InformersDataSetterFactoryImpl implements InformersDataSetterFactory {
}
