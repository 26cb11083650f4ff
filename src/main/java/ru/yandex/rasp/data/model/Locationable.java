package ru.yandex.rasp.data.model;

public interface Locationable {
    /**
     * Returns location of the object
     * @return {latitude, longtitude}
     */
    double[] getLatLng();
}
