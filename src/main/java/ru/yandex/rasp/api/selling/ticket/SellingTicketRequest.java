/*
 * Request body for a train-tariff search: origin and destination points, a date string, and groups
 * of segment keys. The getters hand out the stored objects themselves. updateKeys changes the key
 * groups in place.
 */
package ru.yandex.rasp.api.selling.ticket;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SellingTicketRequest {
    @NonNull
    private final String pointFrom;
    @NonNull
    private final String pointTo;
    @NonNull
    private final String date;
    @NonNull
    private final List<List<String>> segmentsKeys;

    public SellingTicketRequest(
            @NonNull String pointFrom,
            @NonNull String pointTo,
            @NonNull String date,
            @NonNull List<List<String>> segmentsKeys
    ) {
        this.pointFrom = pointFrom;
        this.pointTo = pointTo;
        this.date = date;
        this.segmentsKeys = segmentsKeys;
    }

    @NonNull
    public String getDate() {
        return date;
    }

    @NonNull
    public String getPointFrom() {
        return pointFrom;
    }

    @NonNull
    public String getPointTo() {
        return pointTo;
    }

    @NonNull
    public List<List<String>> getSegmentsKeys() {
        return segmentsKeys;
    }

    /**
     * Drops every key group that contains at least one invalid key. Matches are collected first
     * and removed afterwards, because removing inside the loop would throw
     * ConcurrentModificationException. segmentsKeys must be mutable. For example, groups
     * [[a,b],[c]] with invalid keys [b] leave [[c]].
     */
    public void updateKeys(@NonNull List<String> invalidKeys) {
        List<List<String>> forRemoval = new ArrayList<>();
        for (List<String> sk : segmentsKeys) {
            for (String invalidKey : invalidKeys) {
                if (sk.contains(invalidKey)) {
                    forRemoval.add(sk);
                    break;
                }
            }
        }
        segmentsKeys.removeAll(forRemoval);
    }
}
