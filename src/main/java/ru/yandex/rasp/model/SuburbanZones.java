/*
 * Gson-mapped list of suburban zones from the suburban_zones key, with optional settings; both
 * stay null when their keys are absent.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.yandex.rasp.data.model.Zone;

public class SuburbanZones implements Serializable {

    @SerializedName("suburban_zones")
    private List<Zone> zones;

    @SerializedName("settings")
    @Nullable
    private Settings settings;

    @Nullable
    public Settings getSettings() {
        return settings;
    }

    public List<Zone> getZones() {
        return zones;
    }
}
