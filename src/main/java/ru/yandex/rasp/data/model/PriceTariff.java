/*
 * Lets a fare type expose one price, as a double, through a common method.
 */
package ru.yandex.rasp.data.model;

public interface PriceTariff {

    double getPriceTariff();

}
