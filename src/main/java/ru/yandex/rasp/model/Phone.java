/*
 * Maps the optional text of a phone XML element to a number string, which may be null.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "phone", strict = false)
public class Phone implements Serializable {

    @Text(required = false)
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
