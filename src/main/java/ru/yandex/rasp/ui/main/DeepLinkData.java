/*
 * Plain holder of deep-link values for the main screen, with package-visible fields that other
 * classes in the package set and read directly.
 */
package ru.yandex.rasp.ui.main;

import java.util.Date;

import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.DeeplinkTrainsStation;

public class DeepLinkData {
    /**
     * Starts at -1 instead of 0 until set.
     */
    int selectedTab = -1;
    Date departureDate;
    Date arrivalDate;
    String departureText;
    Station fromStation;
    Station toStation;
    Station viaStation;
    DeeplinkTrainsStation deeplinkFromStation;
    DeeplinkTrainsStation deeplinkToStation;
    /**
     * Boxed so that null stays distinct from false.
     */
    Boolean isAutoSearch;
    String source;
    boolean hasTransfers;
    String searchQuery;
    String fromCode;
    String toCode;
    String viaCode;
    String transportType;
}
