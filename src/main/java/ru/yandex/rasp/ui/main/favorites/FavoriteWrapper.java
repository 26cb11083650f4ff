/*
 * Pairs a Favorite with a selection flag fixed at construction so the favorite can sit in the
 * favorites list as an IFavoriteItem.
 */
package ru.yandex.rasp.ui.main.favorites;

import ru.yandex.rasp.data.model.Favorite;

public class FavoriteWrapper implements IFavoriteItem {

    private Favorite favorite;
    private boolean selected;

    public FavoriteWrapper(Favorite favorite, boolean selected) {
        this.favorite = favorite;
        this.selected = selected;
    }

    public Favorite getFavorite() {
        return favorite;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns true for every wrapper, whatever the selected flag holds.
     */
    @Override
    public boolean isChecked() {
        return true;
    }
}
