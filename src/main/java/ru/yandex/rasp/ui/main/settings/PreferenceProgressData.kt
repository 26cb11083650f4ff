/*
 * Declares a sealed base type with no members of its own.
 */
package ru.yandex.rasp.ui.main.settings

sealed class PreferenceProgressData
