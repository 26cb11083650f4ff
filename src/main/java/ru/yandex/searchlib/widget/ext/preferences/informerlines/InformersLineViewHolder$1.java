package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.view.View;

/**
 * Forwards a click to onLineClick with the position captured when this listener was created, not
 * the holder's current position.
 */
class InformersLineViewHolder$1 implements View.OnClickListener {
    final InformersLineViewHolder val$holder;
    final InformerLinesPreferencesAdapter.OnElementsLineClickListener val$listener;
    final int val$position;

    InformersLineViewHolder$1(InformersLineViewHolder informersLineViewHolder, InformerLinesPreferencesAdapter.OnElementsLineClickListener onElementsLineClickListener, int i) {
        this.val$holder = informersLineViewHolder;
        this.val$listener = onElementsLineClickListener;
        this.val$position = i;
    }

    @Override
    public void onClick(View view) {
        // If the list is reordered without rebinding, the position reported here may be stale.
        this.val$listener.onLineClick(this.val$position);
    }
}
