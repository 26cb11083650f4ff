/*
 * One promotional teaser parsed from a "teaser" element. Only its id is an ORMLite column of the
 * "teaser" table; every other field lives only in the XML-parsed object. hasContent tells whether
 * the content element carries text.
 */
package ru.yandex.rasp.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@DatabaseTable(tableName = "teaser")
@Root(name = "teaser", strict = false)
public class Teaser implements Serializable {

    public static final String DATABASE_FIELD_TEASER_ID = "teaser_id";

    /**
     * id = true makes the XML-supplied id the primary key, stored under teaser_id, instead of a
     * generated one.
     */
    @DatabaseField(columnName = DATABASE_FIELD_TEASER_ID, id = true)
    @Attribute(required = false)
    private long id;

    @Attribute(name = "image_url", required = false)
    private String imageUrl;

    @Attribute(required = false)
    private int selected;

    @Attribute(required = false)
    private String title;

    @Attribute(required = false)
    private String url;

    /**
     * Both content elements default to required, so a teaser lacking either one fails to parse.
     */
    @Element
    private Content content;

    @Element(name = "mobile_content")
    private MobileContent mobileContent;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Content getContent() {
        return content;
    }

    public MobileContent getMobileContent() {
        return mobileContent;
    }

    /**
     * Relies on content being non-null, which the required element guarantees for parsed teasers.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(content.getContent());
    }
}
