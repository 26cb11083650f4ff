/*
 * Lets a type report its position as a coordinate array.
 */
package ru.yandex.rasp.model.interfaces;

public interface Locationable {
    double[] getLatLng();
}
