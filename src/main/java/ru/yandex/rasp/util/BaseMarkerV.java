/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package ru.yandex.rasp.util;

public abstract class BaseMarkerV {
}
