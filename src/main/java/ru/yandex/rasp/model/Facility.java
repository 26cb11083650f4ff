/*
 * Represents one facility XML element with a title and code, both required attributes; strict =
 * false lets any other attributes pass unread.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "facility", strict = false)
public class Facility implements Serializable {

    /**
     * Known values of the code attribute, for callers to compare with getCode() to tell which
     * facility an entry describes.
     */
    public static transient final String WC = "ewc";
    public static transient final String CONDITIONER = "ac";
    public static transient final String BICYCLE = "bike";
    public static transient final String BUFFET = "buffet";
    public static transient final String WHEELCHAIR = "pwd";
    public static transient final String WIFI = "wifi";

    @Attribute(required = true)
    private String title;

    @Attribute(required = true)
    private String code;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
