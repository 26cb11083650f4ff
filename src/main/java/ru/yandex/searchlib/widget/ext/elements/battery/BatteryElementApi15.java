package ru.yandex.searchlib.widget.ext.elements.battery;

/**
 * Battery tile for devices without a job scheduler: it keeps the base icons, charging ones
 * included.
 */
public class BatteryElementApi15 extends BatteryElement {
}
