/*
 * Describes a zone that is parsed from XML and stored in the "zone" table. Its nested settlements
 * are parsed but not persisted. Its position, exposed through Locationable, is the plain average
 * of its settlements' coordinates. distance lives only in memory and is set by callers.
 */
package ru.yandex.rasp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.yandex.rasp.model.interfaces.Locationable;

@DatabaseTable(tableName = "zone") @Root(name = "zone", strict = false)
public class Zone implements Locationable, Serializable {

    public static final String DATABASE_FIELD_ZONE_ID = "id";

    /**
     * This primary key comes from the XML id and is not generated by the database.
     */
    @DatabaseField(id = true, columnName = DATABASE_FIELD_ZONE_ID) @Attribute(name = "id") private long id;
    @DatabaseField @Attribute(name = "code") private String code;
    @DatabaseField @Attribute(name = "settlement_title") private String settlementTitle;
    @DatabaseField @Attribute(name = "settlement_id") private long settlementId;
    @DatabaseField @Attribute(name = "title") private String title;

    @ElementList(entry = "settlement", inline = true) private List<Settlement> settlements;

    /**
     * This is neither a column nor an XML attribute, so it stays 0 until setDistance is called.
     */
    private float distance;

    public Zone() {
    }

    /**
     * The settlements list is assigned by reference, so both objects share the same list and a
     * change made through either one shows in both.
     */
    public Zone(Zone copy) {
        this.code = copy.getCode();
        this.id = copy.getId();
        this.settlementId = copy.getSettlementId();
        this.settlementTitle = copy.getSettlementTitle();
        this.title = copy.getTitle();
        this.settlements = copy.getSettlements();
        this.distance = copy.getDistance();
    }

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public long getSettlementId() {
        return settlementId;
    }

    public String getSettlementTitle() {
        return settlementTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSettlements(final List<Settlement> settlements) {
        this.settlements = settlements;
    }

    public List<Settlement> getSettlements() {
        return settlements;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * The coordinates are summed and then divided by the count. For example, settlements at (55.0,
     * 37.0) and (56.0, 38.0) give {55.5, 37.5}. A null list returns null, and an empty list gives
     * NaN for both values because 0.0 / 0 is NaN.
     */
    public double[] getNormalizedLocation() {
        final List<Settlement> locations = getSettlements();
        if (locations != null) {
            final double loc[] = new double[2];
            double latitude = 0.0;
            double longitude = 0.0;
            for (int i = 0; i < locations.size(); i++) {
                double lat = locations.get(i).getLatitude();
                double lng = locations.get(i).getLongitude();

                latitude += lat;
                longitude += lng;
            }
            // Index 0 holds the latitude and index 1 holds the longitude.
            loc[0] = (latitude / locations.size());
            loc[1] = (longitude / locations.size());
            return loc;
        } else {
            return null;
        }
    }

    @Override
    public double[] getLatLng() {
        return getNormalizedLocation();
    }
}
