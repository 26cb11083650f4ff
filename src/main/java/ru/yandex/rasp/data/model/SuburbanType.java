/*
 * Enumerates suburban service kinds, with UNKNOWN as a separate value beside the two named ones.
 */
package ru.yandex.rasp.data.model;

public enum SuburbanType {

    TRAIN,
    AEROEXPRESS,
    UNKNOWN

}
