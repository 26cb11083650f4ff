/*
 * Three display states of the subscription floating action button.
 */
package ru.yandex.rasp.model

enum class SubscriptionFabViewState {
    NOT_EXIST_SUBSCRIPTION,
    EXIST_SUBSCRIPTION,
    MENU_OPENED
}
