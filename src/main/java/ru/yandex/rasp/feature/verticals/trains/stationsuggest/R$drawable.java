/*
 * Declares int resource ids for three drawables as compile-time constants; the class is abstract
 * and has no other members.
 */
package ru.yandex.rasp.feature.verticals.trains.stationsuggest;

public abstract class R$drawable {
    public static final int ic_city_trains = 0x7f080276;
    public static final int ic_recent = 0x7f0803ab;
    public static final int ic_station_trains = 0x7f0803cd;
}
