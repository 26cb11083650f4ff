/*
 * Holds a list of teasers together with an importance flag.
 */
package ru.yandex.rasp.ui.main.search

import ru.yandex.rasp.data.model.Teaser

data class TeaserData(val teasers: List<Teaser>, val isImportant: Boolean)
