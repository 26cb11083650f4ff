/*
 * Enumerates ten subscription states, covering login and logout, status receipt, subscription
 * change, deletion outcomes, and not-allowed or not-shown cases.
 */
package ru.yandex.rasp.model.helpers;

public enum SubscriptionState {
    DEFAULT,
    LOGIN,
    LOGOUT,
    RECEIVE_STATUS_SUCCESSFUL,
    CHANGE_SUBSCRIPTION,
    NOT_ALLOWED,
    NOT_SHOW,
    RECEIVE_STATUS_FAILED,
    DELETE_SUBSCRIPTION_FAILED,
    DELETE_SUBSCRIPTION_SUCCESSFUL,
}
