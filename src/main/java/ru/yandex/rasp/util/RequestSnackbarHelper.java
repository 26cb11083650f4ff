/*
 * Shows one error snackbar at a time, with an optional repeat action, and can bring it back later.
 * show() stores the text and listener. showSnackbar() then dismisses any current snackbar, builds
 * a new one from the stored anchor, text and duration, and shows it. shownState and previousState
 * record whether a snackbar is on screen, so restore() can show it again after a dismissal.
 */
package ru.yandex.rasp.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import ru.yandex.rasp.R;

public class RequestSnackbarHelper {

    private View anchorView;
    private View.OnClickListener actionListener;
    private String text;
    // 0 - the snackbar is shown, 1 - it is not
    protected int shownState = 1;
    protected int previousState = 1;
    protected Snackbar snackbar;

    private int duration = Snackbar.LENGTH_INDEFINITE;

    /**
     * Wraps the caller's listener so that pressing the repeat action also marks the snackbar as
     * not shown.
     */
    private View.OnClickListener repeatListener = new View.OnClickListener()
    {
        @Override public void onClick(View v)
        {
            if (actionListener != null)
                actionListener.onClick(v);
            shownState = 1;
        }
    };

    private Snackbar buildSnackbar()
    {
        // Returns null without an anchor view or with null or empty text, and then nothing is
        // shown; the repeat action is added only when a listener was given.
        if (anchorView != null && !TextUtils.isEmpty(text))
        {
            final Snackbar s = SnackUtil.applyStyle(Snackbar.make(anchorView, text, duration));
            SnackUtil.setTextColor(s, Color.WHITE);
            if (actionListener != null)
                s.setAction(R.string.snackbar_action_repeat, repeatListener);
            return s;
        }
        else
            return null;
    }

    private void dismissSnackbar()
    {
        if (snackbar != null)
        {
            snackbar.dismiss();
            snackbar = null;
            // previousState keeps whether the dismissed snackbar was on screen, and restore()
            // reads it.
            previousState = shownState;
            shownState = 1;
        }
    }

    private void setContent(final String text, final View.OnClickListener onClickListener)
    {
        this.actionListener = onClickListener;
        this.text = text;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    private void showSnackbar()
    {
        dismissSnackbar();
        snackbar = buildSnackbar();
        if (snackbar != null && shownState != 0)
        {
            snackbar.show();
            shownState = 0;
        }
    }

    public void clear()
    {
        text = null;
        actionListener = null;
        dismissSnackbar();
    }

    /**
     * Shows the snackbar again only if it was on screen when it was last dismissed; after clear()
     * the text is gone, so nothing is built.
     */
    public void restore()
    {
        if (previousState == 0)
            showSnackbar();
    }

    public void show(final String error, final View.OnClickListener clickListener)
    {
        setContent(error, clickListener);
        showSnackbar();
    }
}
