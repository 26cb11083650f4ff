/*
 * Gathers the phone entries listed inline under a phones XML element; the list may be null when
 * there are none.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "phones", strict = false)
public class Phones implements Serializable {

    @ElementList(inline = true, entry = "phone", required = false)
    private List<Phone> phones;

    public List<Phone> getPhones() {
        return phones;
    }
}
