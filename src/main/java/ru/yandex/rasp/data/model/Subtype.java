/*
 * Serializable holder for a thread subtype's code, optional color and title; StationThread treats
 * any non-null Subtype as express, whatever its fields hold.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class Subtype implements Serializable {

    @NonNull
    private String code;

    @Nullable
    private String color;

    @NonNull
    private String title;

    @NonNull
    public String getCode() {
        return code;
    }

    @Nullable
    public String getColor() {
        return color;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setCode(@NonNull String code) {
        this.code = code;
    }

    public void setColor(@Nullable String color) {
        this.color = color;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public Subtype(@NonNull String code, @Nullable String color, @NonNull String title) {
        this.code = code;
        this.color = color;
        this.title = title;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public Subtype() {

    }
}
