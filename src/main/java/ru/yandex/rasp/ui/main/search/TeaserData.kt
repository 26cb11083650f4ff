package ru.yandex.rasp.ui.main.search

/**
 * Elements are untyped, so readers must check each teaser's type before use.
 */
data class TeaserData(val teasers: List<*>, val isImportant: Boolean)
