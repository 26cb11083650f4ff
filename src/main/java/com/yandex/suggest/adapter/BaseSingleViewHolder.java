/*
 * Abstract base for holders that render one suggest each and turn user interaction into listener
 * calls. initView builds the root view, then bindSuggest stores the suggest and position and
 * attaches a click handler, and every later report reads those stored values. Clicks, row actions
 * and shows all reach the SuggestViewActionListener, as action code 3, as 1 or 2, and as 4
 * respectively, each with a position derived from the stored one.
 */
package com.yandex.suggest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;

public abstract class BaseSingleViewHolder<T extends BaseSuggest> extends BaseSuggestViewHolder<T> {

    /**
     * Set by bindSuggest, and the click and report methods read it, so they must run after a bind.
     */
    @NonNull
    private T suggest;
    @Nullable
    protected SuggestHighlighter highlighter;
    protected boolean textVisible = true;
    protected boolean iconVisible = true;

    @Override
    @CallSuper
    public void initView(@NonNull LayoutInflater layoutInflater,
                         @NonNull SuggestsAttrsProvider suggestsAttrsProvider,
                         @NonNull ViewGroup container,
                         @NonNull SuggestViewActionListener actionListener) {
        super.initView(layoutInflater, suggestsAttrsProvider, container, actionListener);
        this.rootView = createRootView(layoutInflater, container);
    }

    @CallSuper
    public void bindSuggest(@Nullable String highlightedText, @NonNull T suggest, @NonNull SuggestPosition position) {
        if (rootView == null) {
            throw new IllegalStateException("Not initialized yet");
        }

        setPosition(position);
        this.suggest = suggest;

        // Rebinding replaces the listener, so a reused holder always reports the suggest and
        // position of its latest bind.
        rootView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(@NonNull View v) {
        // Code 3 is a click, and the position gains the on-screen coordinates of the clicked view.
        actionListener.onSuggestAction(suggest, withLocation(getPosition(), v), 3);
    }

    /**
     * Optional hook, does nothing by default.
     */
    public void onShown() {
        // do nothing
    }

    /**
     * Optional hook, does nothing by default.
     */
    public void onHidden() {
        // do nothing
    }

    public int getOffset() {
        return 0;
    }

    public void onImageLoaded(@NonNull SuggestImage image) {
        // do nothing
    }

    @NonNull
    public CharSequence highlight(@Nullable String highlightedText, @NonNull String text) {
        // Without a highlighter the text is returned unchanged.
        return (highlighter != null) ? highlighter.highlight(highlightedText, text) : text;
    }

    @NonNull
    protected T getSuggest() {
        return suggest;
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    public boolean isTextVisible() {
        return textVisible;
    }

    /**
     * Keeps the container position and column but replaces the row with the given one. For
     * example, with a stored position of container 4 and column 1, reportAction(2, 5) sends action
     * 2 at container 4, row 2, column 1.
     */
    public void reportAction(int row, int actionType) {
        // Type 0 reports nothing.
        if (actionType == 0) {
            return;
        }
        // type 1 is reported as is, any other non-zero type as 2
        int action = actionType != 1 ? 2 : 1;

        SuggestPosition position = getPosition();
        actionListener.onSuggestAction(
                suggest,
                new SuggestPosition(
                        position.getPositionInContainer(),
                        row,
                        position.getColumn()
                ),
                action
        );
    }

    public void reportShow() {
        // Code 4 reports a show at the stored position, without coordinates.
        actionListener.onSuggestAction(suggest, getPosition(), 4);
    }

    public void setHighlighter(@NonNull SuggestHighlighter suggestHighlighter) {
        this.highlighter = suggestHighlighter;
    }

    /**
     * Helper method to get item location with click on it
     */
    @NonNull
    protected SuggestPosition withLocation(@NonNull SuggestPosition position,
                                           @NonNull View view) {

        final int[] locationInWindow = new int[2];
        // Fills the array with the view's top-left corner in screen pixels, x first and then y.
        view.getLocationOnScreen(locationInWindow);
        final int x = locationInWindow[0];
        final int y = locationInWindow[1];

        return new SuggestPosition(
                position.getPositionInContainer(),
                position.getRow(),
                position.getColumn(),
                x,
                y
        );
    }

    @Override
    public int getViewType() {
        // View type 1 marks single-suggest holders.
        return 1;
    }
}
