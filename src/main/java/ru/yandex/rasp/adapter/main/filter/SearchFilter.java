/*
 * Holds a trip search's filter state (the chosen station ESR, the train-kind key and the tariff
 * key) and builds the FilterItem list that FiltersAdapter shows. update first decides which
 * filters apply, from the trip's express/regular mix and MCD segments, resets or restores the
 * keys, then creates items that read those keys to pick their starting index. Later picks come
 * back through applyElement or the two setters, which update the items whose count matches the
 * filter type (1 station, 2 train, 3 tariff) and the matching key.
 */
package ru.yandex.rasp.adapter.main.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationWithStationTypeData;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.filter.FilterItem;
import ru.yandex.rasp.model.filter.FilterItemElement;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.preferences.Prefs;

public class SearchFilter {

    private String selectedEsr;
    private String trainFilter;
    private String tariffFilter;
    private List<FilterItem> filterItems;

    public SearchFilter() {
        reset();
    }

    /**
     * A new list is built on every call; in both lists only the first, default entry passes false
     * as its last argument.
     */
    public static List<FilterItemElement> getTariffItems() {
        return Arrays.asList(
                new FilterItemElement(R.string.default_tariff, "DefaultTariffs", false),
                new FilterItemElement(R.string.troika_tariffs, "TroikaTariffs", true));
    }

    public static List<FilterItemElement> getTrainItems() {
        return Arrays.asList(
                new FilterItemElement(R.string.show_all_trains, "ShowAllTrains", false),
                new FilterItemElement(R.string.show_only_express_trains, "ShowOnlyExpressTrains", true),
                new FilterItemElement(R.string.show_without_express_trains, "ShowWithoutExpressTrains", true));
    }

    /**
     * Returns the first index whose key equals filter, or 0 when none does; a null filter also
     * gives 0 because equals(null) is false. Example: "ShowOnlyExpressTrains" against
     * getTrainItems() gives 1, an unknown key gives 0.
     */
    private int indexOfFilter(List<FilterItemElement> elements, String filter) {
        for (int i = 0; i < elements.size(); i++) {
            FilterItemElement element = elements.get(i);
            if (element.getKey().equals(filter)) {
                return i;
            }
        }
        return 0;
    }

    private FilterItem createTrainFilterItem() {
        List<FilterItemElement> elements = getTrainItems();
        int index = indexOfFilter(elements, trainFilter);
        // The selected flag is copied from the chosen element's isEnabled(), so it depends on
        // which entry the stored key picks; the final 2 is the count applyElement(..., 2) matches.
        boolean selected = elements.get(index).isEnabled();

        return new FilterItem(elements, selected, index, 2);
    }

    private boolean hasMcd(Trip trip) {
        if(trip != null) {
            for (TripSegment segment : trip.getSegments()) {
                if(segment.hasMcd()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns at the first segment that completes the pair; an all-express or all-regular trip, an
     * empty segment list or a null trip gives false.
     */
    private boolean hasExpressAndRegular(Trip trip) {
        if (trip != null) {
            boolean hasExpress = false;
            boolean hasRegular = false;
            for (TripSegment segment : trip.getSegments()) {
                if (segment.isExpress()) {
                    hasExpress = true;
                } else {
                    hasRegular = true;
                }
                if (hasExpress && hasRegular) {
                    return true;
                }
            }
        }

        return false;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public String getTrainFilter() {
        return trainFilter;
    }

    public String getSelectedEsr() {
        return selectedEsr;
    }

    public String getTariffFilter() {
        return tariffFilter;
    }

    public boolean isDefaultFilter() {
        return includesExpressTrains() && includesRegularTrains() && tariffFilter == null;
    }

    public boolean includesExpressTrains() {
        return !trainFilter.equals("ShowWithoutExpressTrains");
    }

    public boolean isTroikaTariff() {
        return "TroikaTariffs".equals(tariffFilter);
    }

    public boolean includesRegularTrains() {
        return !trainFilter.equals("ShowOnlyExpressTrains");
    }

    /**
     * The key is stored even when no tariff element matches; only a known key reaches
     * applyElement, which sets the field again and reselects the tariff item.
     */
    public void setTariffFilter(final String tariffFilter) {
        this.tariffFilter = tariffFilter;
        FilterItemElement element = CollectionUtils
                .find(getTariffItems(),
                        item -> matchesTariff(tariffFilter, item));
        if (element != null) {
            applyElement(element, 3);
        }
    }

    public void setTrainFilter(final String key) {
        this.trainFilter = key;
        FilterItemElement element = CollectionUtils
                .find(getTrainItems(),
                        item -> matchesTrain(key, item));
        if (element != null) {
            applyElement(element, 2);
        }
    }

    /**
     * While no item list exists this returns at once, not even updating a key, which is why the
     * setters store the key first. Otherwise each item whose count equals itemType selects the
     * element, then that type's key is overwritten; any other itemType touches no key.
     */
    public void applyElement(FilterItemElement element, int itemType) {
        if(filterItems == null) {
            return;
        }

        for (FilterItem filterItem : filterItems) {
            if(filterItem.getCount() == itemType) {
                filterItem.selectElement(element);
            }
        }

        if (itemType == 1) {
            selectedEsr = element.getKey();
        } else if (itemType == 2) {
            trainFilter = element.getKey();
        } else if(itemType == 3) {
            tariffFilter = element.getKey();
        }
    }

    private static boolean matchesTrain(String key, final FilterItemElement t) {
        return key.equals(t.getKey());
    }

    private static boolean matchesTariff(String key, final FilterItemElement t) {
        return key.equals(t.getKey());
    }

    public void update(Trip trip, List<StationWithStationTypeData> stations, boolean twoCities, boolean restoreOldState) {
        this.filterItems = buildFilterItems(stations, trip, twoCities, restoreOldState);
    }

    private List<FilterItem> buildFilterItems(List<StationWithStationTypeData> stations, Trip trip, boolean twoCities, boolean restoreOldState) {
        selectedEsr = null;
        boolean hasExpressAndRegular = hasExpressAndRegular(trip);
        boolean hasMcd = hasMcd(trip);

        if(hasExpressAndRegular) {
            AnalyticsUtil.FilterByExpress.reportShow();
        }

        if(hasMcd) {
            AnalyticsUtil.TariffsEvents.reportTripSearchTariffButtonShow();
        }

        // Keys are settled before any item is built because createTrainFilterItem and
        // createTariffFilterItem read them: a filter that does not apply is forced to its default
        // key, one that applies keeps its current key unless restoreOldState loads the saved
        // preference.
        if (!hasExpressAndRegular) {
            trainFilter = "ShowAllTrains";
        } else if(restoreOldState) {
            trainFilter = Prefs.getCurrentFilterByExpress();
        }

        if (!hasMcd) {
            tariffFilter = "DefaultTariffs";
        } else if (restoreOldState) {
            tariffFilter = Prefs.getCurrentFilterByTariffs();
        }

        if (stations == null || stations.isEmpty()) {
            List<FilterItem> out = new ArrayList<>();
            if (hasExpressAndRegular) {
                out.add(createTrainFilterItem());
            }
            if (hasMcd) {
                out.add(createTariffFilterItem());
            }

            // With no stations and neither extra filter the result is null, not an empty list, so
            // getFilterItems() can return null.
            return out.isEmpty() ? null : out;
        } else {
            selectedEsr = stations.get(0).getStation().getEsr();

            final List<FilterItem> filterItems = new ArrayList<>();

            // With only stations to offer, each station becomes its own one-element item and only
            // the first is flagged selected; e.g. three stations give three items flagged true,
            // false, false.
            if (!hasExpressAndRegular && !hasMcd) {
                for (int i = 0; i < stations.size(); i++) {
                    StationWithStationTypeData stationWithStationType = stations.get(i);
                    Station station = stationWithStationType.getStation();
                    List<FilterItemElement> elements = new ArrayList<>(1);
                    elements.add(new FilterItemElement(getStationTitle(station, twoCities), station.getEsr(), true));
                    FilterItem item = new FilterItem(elements, i == 0, 0, 1);
                    filterItems.add(item);
                }
            } else {
                // Otherwise all stations share one item selected at index 0, followed by the train
                // item and then the tariff item when they apply.
                List<FilterItemElement> elements = new ArrayList<>();
                for (int i = 0; i < stations.size(); i++) {
                    StationWithStationTypeData stationWithStationType = stations.get(i);
                    Station station = stationWithStationType.getStation();
                    elements.add(new FilterItemElement(getStationTitle(station, twoCities), station.getEsr(), true));
                }
                FilterItem item = new FilterItem(elements, true, 0, 1);
                filterItems.add(item);
                if (hasExpressAndRegular) {
                    filterItems.add(createTrainFilterItem());
                }
                if (hasMcd) {
                    filterItems.add(createTariffFilterItem());
                }
            }
            return filterItems;
        }
    }

    private FilterItem createTariffFilterItem() {
        List<FilterItemElement> elements = getTariffItems();
        int index = indexOfFilter(elements, tariffFilter);
        boolean selected = elements.get(index).isEnabled();

        return new FilterItem(elements, selected, index, 3);
    }

    private String getStationTitle(Station station, boolean twoCities) {
        String title = station.getTitle();
        // For two-city searches, titles starting with these two city names are cut to the text
        // between the first "(" and the first ")"; e.g. "Москва (Курский вокзал)" becomes "Курский
        // вокзал". Titles without both brackets stay whole.
        if (twoCities && (title.startsWith("Москва") || title.startsWith("Санкт-Петербург"))) {
            int start = title.indexOf("(") + 1;
            int end = title.indexOf(")");
            if (start > 0 && end > 0) {
                title = title.substring(start, end);
            }
        }
        return title;
    }

    /**
     * Also run by the constructor; the tariff key is left null, which isDefaultFilter requires,
     * and the item list stays null until update runs.
     */
    public void reset() {
        selectedEsr = null;
        trainFilter = "ShowAllTrains";
        tariffFilter = null;
        filterItems = null;
    }
}
