package com.yandex.suggest.richview.view.floating;

/**
 * A suggest view holder whose view can float over the list.
 */
public interface FloatingViewHolder {

    /**
     * @param state 0 when the view is in its place, 1 when it floats
     */
    void setFloatingState(int state);
}
