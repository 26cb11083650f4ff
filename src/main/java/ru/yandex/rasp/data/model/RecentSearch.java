/*
 * Room entity for one search between two named places, with its time. create and the four-argument
 * constructor replace null or empty names with an empty string. The three-argument constructor
 * keeps names as given and leaves searchId at 0.
 */
package ru.yandex.rasp.data.model;

import android.text.TextUtils;

import androidx.room.Entity;

@Entity(tableName = "recent_searches")
public class RecentSearch {

    private long searchId;

    private String fromName;

    private String toName;

    private long timestamp;


    /**
     * Every search made here gets searchId 1. For example, create(null, "B", t) gives id 1,
     * fromName "" and toName "B".
     */
    public static RecentSearch create(String fromName, String toName, long timestamp) {
        return new RecentSearch(1L, fromName, toName, timestamp);
    }

    public RecentSearch(long searchId, String fromName, String toName, long timestamp) {
        this.searchId = searchId;
        this.fromName = TextUtils.isEmpty(fromName) ? "" : fromName;
        this.toName = TextUtils.isEmpty(toName) ? "" : toName;
        this.timestamp = timestamp;
    }

    public RecentSearch(String fromName, String toName, long timestamp) {
        this.fromName = fromName;
        this.toName = toName;
        this.timestamp = timestamp;
    }

    public String getToName() {
        return toName;
    }

    public String getFromName() {
        return fromName;
    }

    public long getSearchId() {
        return searchId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
