/*
 * Simple XML maps a "response" root onto an optional trip and optional teasers, either of which
 * may be null after parsing. The constructors and setTrip build a response without XML.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class TripResponse implements Serializable {

    @Element(name = "trip", required = false)
    private Trip trip;

    @Element(name = "teasers", required = false)
    private Teasers teasers;

    public TripResponse() {
    }

    public TripResponse(Trip trip) {
        this.trip = trip;
    }

    public TripResponse(Trip trip, Teasers teasers) {
        this.trip = trip;
        this.teasers = teasers;
    }

    public void setTrip(Trip trip) {
        this.trip = trip;
    }

    public Trip getTrip() {
        return trip;
    }

    public Teasers getTeasers() {
        return teasers;
    }
}
