/*
 * Wraps a response XML element with an optional trip, parsed into a Favorite, and optional
 * teasers. The two-argument constructor wraps a teaser list in a new Teasers object, while the
 * other constructors leave teasers null.
 */
package ru.yandex.rasp.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class FavoriteTripResponse {

    @Element(name = "trip", required = false)
    private Favorite favorite;

    @Element(name = "teasers", required = false)
    private Teasers teasers;

    public FavoriteTripResponse(Favorite favorite) {
        this.favorite = favorite;
    }

    public FavoriteTripResponse(Favorite favorite, List<Teaser> teaserList) {
        this.favorite = favorite;
        this.teasers = new Teasers(teaserList);
    }

    public FavoriteTripResponse() {
    }

    public void setFavorite(Favorite favorite) {
        this.favorite = favorite;
    }

    public Favorite getFavorite() {
        return this.favorite;
    }

    public Teasers getTeasers() {
        return this.teasers;
    }
}
