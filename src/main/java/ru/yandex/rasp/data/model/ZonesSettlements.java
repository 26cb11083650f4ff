/*
 * Links one zone to one settlement as a Room row in zones_settlements, with a text key built from
 * both ids.
 */
package ru.yandex.rasp.data.model;

import androidx.room.Entity;

@Entity(tableName = "zones_settlements")
public class ZonesSettlements {
    private String key;

    private long zoneId;

    private long settlementId;

    public ZonesSettlements(long zoneId, long settlementId) {
        // e.g. zone 12 and settlement 345 give the key "12_345".
        this.key = zoneId + "_" + settlementId;
        this.zoneId = zoneId;
        this.settlementId = settlementId;
    }

    public String getKey() {
        return key;
    }

    public long getSettlementId() {
        return settlementId;
    }

    public long getZoneId() {
        return zoneId;
    }
}
