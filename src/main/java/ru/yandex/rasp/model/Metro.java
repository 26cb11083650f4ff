/*
 * Collects the station entries listed inline under a metro XML element; since they are optional,
 * getStations may return null when there are none.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "metro", strict = false)
public class Metro implements Serializable {

    @ElementList(inline = true, entry = "station", required = false)
    private List<MetroStation> station;

    public Metro() {
    }

    public List<MetroStation> getStations() {
        return station;
    }
}
