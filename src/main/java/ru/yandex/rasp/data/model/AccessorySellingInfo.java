/*
 * Holds an untyped list of train tariffs, which Converters writes as a JSON object with a
 * "tariffs" array.
 */
package ru.yandex.rasp.data.model;

import java.util.List;

public class AccessorySellingInfo {

    private List trainTariffs;

    public List getTrainTariffs() {
        return trainTariffs;
    }

    public void setTrainTariffs(List trainTariffs) {
        this.trainTariffs = trainTariffs;
    }
}
