/*
 * Copies a Zone through the superclass constructor and adds nothing but its own type.
 */
package ru.yandex.rasp.model;

public class NearestZone extends Zone {

    public NearestZone(Zone zone) {
        super(zone);
    }
}
