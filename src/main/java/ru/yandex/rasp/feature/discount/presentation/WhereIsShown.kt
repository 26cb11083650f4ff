/*
 * Lists the places the dialog can appear, each with the UTM source for the terms link and the
 * analytics source label.
 */
package ru.yandex.rasp.feature.discount.presentation

enum class WhereIsShown(val utm: String, val sourceForAnalytics: String) {
    SEARCH_RESULTS("badgeserpelectrichki", "search.results"),
    ROUTE_DETAILS("badgecardelectrichki", "train.route"),
    TARIFFS("badgeelectrichki", "selling.tariffs")
}
