/*
 * Single-method callback that requests selling for a segment identified by its line code.
 */
package ru.yandex.rasp.ui.main.search;

public interface TripSegmentSellingListener {
    void onSegmentSellingRequested(String lineCode);
}
