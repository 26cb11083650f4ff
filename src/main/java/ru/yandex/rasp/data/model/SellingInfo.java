/*
 * Holds selling data: an optional tariff list and a SuburbanSellingType that starts as UNKNOWN.
 * Both fields are @Ignore, so Room stores neither. The type is set from a string via setTypeName
 * and read back as its raw value.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;

import java.io.Serializable;
import java.util.List;

public class SellingInfo implements Serializable {

    @Nullable
    @Ignore
    private List<TrainTariff> trainTariffs;

    @NonNull
    @Ignore
    private SuburbanSellingType type = SuburbanSellingType.UNKNOWN;

    @Nullable
    public List<TrainTariff> getTrainTariffs() {
        return trainTariffs;
    }

    @NonNull
    public SuburbanSellingType getType() {
        return type;
    }

    @NonNull
    public String getTypeName() {
        return type.getRawValue();
    }

    public void setTrainTariffs(@NonNull List<TrainTariff> trainTariffs) {
        this.trainTariffs = trainTariffs;
    }

    public void setTypeName(@Nullable String typeName) {
        this.type = SuburbanSellingType.of(typeName);
    }
}
