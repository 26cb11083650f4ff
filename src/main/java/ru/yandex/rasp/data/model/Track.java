/*
 * Wraps a track label with a display order and a chosen flag; equality and hash use only the
 * label, so order and choice can change without affecting its place in a set.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Track implements Serializable {

    @NonNull
    private final String track;
    private boolean isChoose;
    private int       order;

    public Track(@NonNull String track, int order) {
        this.track = track;
        this.order = order;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact class Track, so a subclass instance is never equal to a Track.
        return obj != null && obj.getClass() == Track.class && ((Track) obj).track.equals(getTrack());
    }

    @Override
    public int hashCode() {
        return track.hashCode();
    }

    public int getOrder() {
        return order;
    }

    @NonNull
    public String getTrack() {
        return track;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
