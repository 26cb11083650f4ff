/*
 * Simple XML reads a "station" element: its esr attribute goes into stationId and its inline
 * thread entries into the list. The setters let code build one without XML.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "station", strict = false)
public class StationThreads implements Serializable {

    /**
     * required = true: parsing fails when the esr attribute is missing.
     */
    @Attribute(name = "esr", required = true)
    private long stationId;

    @ElementList(entry = "thread", inline = true, required = false)
    private List<StationThread> threads;

    public StationThreads() {

    }

    public long getStationId() {
        return stationId;
    }

    public List<StationThread> getThreads() {
        return threads;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public void setThreads(List<StationThread> threads) {
        this.threads = threads;
    }

}
