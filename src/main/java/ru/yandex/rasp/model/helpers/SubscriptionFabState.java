package ru.yandex.rasp.model.helpers;

/**
 * What the subscription button shows: no subscription, a subscription, a subscription with unread
 * changes, or a subscription whose changes list is empty.
 */
public enum SubscriptionFabState {
    DISABLE,
    ENABLE,
    HAS_UNREAD_CHANGES,
    HAS_EMPTY_CHANGES
}
