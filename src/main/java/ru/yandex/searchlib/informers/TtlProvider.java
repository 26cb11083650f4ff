/*
 * Supplies one time-to-live value as a long number.
 */
package ru.yandex.searchlib.informers;

public interface TtlProvider {

    long getTtl();
}
