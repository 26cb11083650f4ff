package ru.yandex.searchlib.widget.ext.elements.battery;

/**
 * Rounded-corners battery tile for devices without a job scheduler: it keeps the design's icons,
 * charging ones included.
 */
public class BatteryElementRoundedCornersDesignApi15 extends BatteryElementRoundedCornersDesign {
}
