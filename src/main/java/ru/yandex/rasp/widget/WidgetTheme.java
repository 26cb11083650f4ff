/*
 * The two color themes available for the widget.
 */
package ru.yandex.rasp.widget;

public enum WidgetTheme {
    LIGHT,
    DARK
}
