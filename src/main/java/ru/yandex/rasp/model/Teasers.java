/*
 * Wraps the inline teaser entries of a "teasers" element. hasTeasers treats a null list and an
 * empty one alike, so callers can test it before iterating getTeasers.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "teasers", strict = false)
public class Teasers implements Serializable {

    @ElementList(entry = "teaser", inline = true, required = false)
    private List<Teaser> teasers;

    public Teasers() {
    }

    public Teasers(List<Teaser> teasers) {
        this.teasers = teasers;
    }

    public List<Teaser> getTeasers() {
        return teasers;
    }

    public boolean hasTeasers() {
        return teasers != null && !teasers.isEmpty();
    }

}
