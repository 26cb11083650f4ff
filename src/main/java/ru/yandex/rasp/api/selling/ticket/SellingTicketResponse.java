/*
 * Wraps a tariff search result: a success flag and an untyped map passed to the constructor.
 */
package ru.yandex.rasp.api.selling.ticket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SellingTicketResponse {
    private boolean success;
    private Map map;

    public SellingTicketResponse(boolean success, Map map) {
        this.success = success;
        this.map = map;
    }

    public Map getMap() {
        return map;
    }

    public List getKeys() {
        // Returns a new list copied from the map's keys, so changing that list leaves the map
        // unchanged; map must not be null here.
        return new ArrayList(map.keySet());
    }

    public boolean isSuccess() {
        return success;
    }
}
