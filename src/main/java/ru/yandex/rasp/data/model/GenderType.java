/*
 * Three gender values; PersonalData starts with UNKNOWN.
 */
package ru.yandex.rasp.data.model;

public enum GenderType {
    MALE,
    FEMALE,
    UNKNOWN
}
