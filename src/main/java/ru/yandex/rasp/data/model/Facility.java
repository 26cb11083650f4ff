/*
 * Serializable pair of a facility's display title and code, both marked non-null. The constants
 * name known code values.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Facility implements Serializable {
    public static final String BICYCLE = "bike";
    public static final String WHEELCHAIR = "pwd";
    public static final String WIFI = "wifi";
    public static final String WC = "ewc";
    public static final String CONDITIONER = "ac";
    public static final String BUFFET = "buffet";
    @NonNull
    private String title;
    @NonNull
    private String code;

    public Facility(@NonNull String title, @NonNull String code) {
        this.title = title;
        this.code = code;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public String getTitle() {
        return title;
    }
}
