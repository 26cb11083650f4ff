/*
 * Zone subclass whose only constructor hands an existing Zone to Zone's constructor.
 */
package ru.yandex.rasp.data.model;

public class NearestZone extends Zone {

    public NearestZone(Zone zone) {
        super(zone);
    }
}
