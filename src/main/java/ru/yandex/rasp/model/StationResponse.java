/*
 * Simple XML maps a "response" root onto a station's thread list and a teasers block. strict =
 * false lets unknown elements pass. Both children are optional, so either may be null after
 * parsing.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class StationResponse implements Serializable {
    
    @Element(name = "station", required = false)
    private StationThreads stationThreads;

    @Element(name = "teasers", required = false)
    private Teasers teasers;

    public StationResponse() {
    }

    public StationResponse(StationThreads stationThreads) {
        this.stationThreads = stationThreads;
    }

    public StationResponse(StationThreads stationThreads, Teasers teasers) {
        this.stationThreads = stationThreads;
        this.teasers = teasers;
    }

    public void setStationThreads(StationThreads stationThreads) {
        this.stationThreads = stationThreads;
    }

    public StationThreads getStationThreads() {
        return stationThreads;
    }

    /**
     * Delegates to the StationThreads wrapper, so stationThreads must be parsed or set first. The
     * result may itself be null, since the thread entries are optional.
     */
    public List<StationThread> getStationThreadList() {
        return stationThreads.getThreads();
    }

    public Teasers getTeasers() {
        return teasers;
    }
}
