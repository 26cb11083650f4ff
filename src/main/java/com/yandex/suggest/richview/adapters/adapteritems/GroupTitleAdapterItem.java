/*
 * Stands for a group's title row and is reused through a pool: setGroup rebinds it to a group and
 * returns the same object. It reports -1 as both view type and suggest type, which
 * AdapterItemFactory.recycle uses to return it to the title pool. It has no position: withPosition
 * is ignored and getPosition always gives SuggestPosition.EMPTY.
 */
package com.yandex.suggest.richview.adapters.adapteritems;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.mvp.SuggestPosition;

public class GroupTitleAdapterItem implements AdapterItem<SuggestsContainer.Group> {
    @NonNull
    private SuggestsContainer.Group group;

    @Nullable
    public String getTitle() {
        // group is unset until setGroup is called, so this needs setGroup first.
        return group.getTitle();
    }

    @NonNull
    public GroupTitleAdapterItem setGroup(@NonNull SuggestsContainer.Group group) {
        this.group = group;
        return this;
    }

    @Override
    public int getViewType() {
        return -1;
    }

    @Override
    public int getSuggestType() {
        return -1;
    }

    @NonNull
    @Override
    public SuggestPosition getPosition() {
        return SuggestPosition.EMPTY;
    }

    @NonNull
    @Override
    public AdapterItem<SuggestsContainer.Group> withPosition(@NonNull SuggestPosition position) {
        return this;
    }


}
