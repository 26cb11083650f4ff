/*
 * Turns clicks and long clicks on a horizontal suggest item into calls to
 * SuggestViewActionListener.onSuggestAction. Each call passes the bound suggest, a copy of its
 * position extended with the clicked view's on-screen coordinates, and a fixed integer action
 * code: 3 for a click, 7 for a long click.
 */
package com.yandex.suggest.richview.horizontal;

import android.view.View;

import androidx.annotation.NonNull;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;

class HorizontalActionListenerAdapter implements View.OnClickListener, View.OnLongClickListener {

    @NonNull
    private final BaseSuggest suggest;
    @NonNull
    private final SuggestPosition position;
    @NonNull
    private final SuggestViewActionListener actionListener;

    HorizontalActionListenerAdapter(@NonNull BaseSuggest suggest,
                                    @NonNull SuggestPosition position,
                                    @NonNull SuggestViewActionListener actionListener) {
        this.suggest = suggest;
        this.position = position;
        this.actionListener = actionListener;
    }

    @NonNull
    private SuggestPosition getScreenPosition(@NonNull SuggestPosition suggestPosition,
                                              @NonNull View v) {
        // getLocationOnScreen fills index 0 with x and index 1 with y. A new SuggestPosition is
        // built on every event, so the stored position is never changed and coordinates always
        // reflect where the view is at the moment of the event.
        final int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new SuggestPosition(suggestPosition.getPositionInContainer(),
                suggestPosition.getRow(),
                suggestPosition.getColumn(),
                location[0],
                location[1]);
    }

    @Override
    public void onClick(View v) {
        actionListener.onSuggestAction(suggest, getScreenPosition(position, v), 3);
    }

    @Override
    public boolean onLongClick(View v) {
        actionListener.onSuggestAction(suggest, getScreenPosition(position, v), 7);
        // Returning true consumes the long press, so the click handler does not also fire for the
        // same touch.
        return true;
    }
}
