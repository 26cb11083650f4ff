/*
 * Holds the facility entries listed inline under a facilities XML element, which Simple XML reads
 * into a list of Facility objects.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "facilities", strict = false)
public class Facilities implements Serializable {
    @ElementList(inline = true, entry = "facility", required = false)
    private ArrayList<Facility> facilitiesList;

    public Facilities(){}

    public Facilities(ArrayList<Facility> facilitiesList){
        this.facilitiesList = facilitiesList;
    }

    public List<Facility> getFacilitiesList(){
        return facilitiesList;
    }

    /**
     * A missing list, left null when no facility entries are present, counts as empty just like a
     * list with no items.
     */
    public boolean isEmpty(){
        return facilitiesList == null || facilitiesList.isEmpty();
    }
}
