/*
 * Order states reported in the status of create-order and order-info responses.
 */
package ru.yandex.rasp.api.aeroexpress;

public enum AeroexpressOrderStatus {
    INIT,
    RESERVED,
    DONE,
    FAILED,
    CANCELED,
    UNKNOWN,
    CONFIRMED,
}
