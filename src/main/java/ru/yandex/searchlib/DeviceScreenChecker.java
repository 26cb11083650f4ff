package ru.yandex.searchlib;

/**
 * Tells the install flow whether the device screen can show a splash now (for example, it is off
 * or locked).
 */
public interface DeviceScreenChecker {
    boolean isScreenUnavailable();
}
