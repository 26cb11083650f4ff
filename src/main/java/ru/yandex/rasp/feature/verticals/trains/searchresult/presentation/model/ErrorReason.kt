/*
 * Tags a failure with one of two sources, and is carried by both Reload and Error.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model

enum class ErrorReason {
    WEB_VIEW,
    SERP_URL
}
