/*
 * Holds the string identifiers for performance measurements, grouped into nested classes by area:
 * main screen load, suggestion display, network trip search and cached trip search.
 */
package ru.yandex.rasp.util.histograms;

import androidx.annotation.NonNull;

public class PerformanceEvent {
    public static class MainUi {
        @NonNull
        public static String mainUiLoadEvent = "perform.mainUI.load";
    }

    public static class Ui {
        @NonNull
        public static String suggestAppearEvent = "perform.ui.suggestAppear";
    }

    public static class Network {
        @NonNull
        public static String tripSearchNetworkEvent = "perform.network.tripSearch";
    }

    public static class Cache {
        @NonNull
        public static String tripSearchCacheEvent = "perform.cache.tripSearch";
    }
}
