/*
 * Maps the optional text body of a mobile_content XML element to a string, which may be null.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "mobile_content", strict = false)
public class MobileContent implements Serializable {
    @Text(required = false)
    private String mobileContent;

    public String getMobileContent() {
        return mobileContent;
    }
}
