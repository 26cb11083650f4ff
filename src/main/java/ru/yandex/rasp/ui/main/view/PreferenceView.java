/*
 * A horizontal row with a title and a subtitle text view, inflated from a layout and filled from
 * XML attributes during construction. Each constructor leads to init, which inflates the layout
 * that getLayoutResId returns. It then lets applyAttributes bind both text views and apply the
 * styled title, subtitle and text color. Both hooks are protected and run inside the constructor,
 * so a subclass override executes before that subclass's own fields are initialized.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.yandex.rasp.R;

public class PreferenceView extends LinearLayout {

    private TextView title;
    private TextView subtitle;

    public PreferenceView(Context context) {
        this(context, null);
    }

    public PreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        View rootView = inflate(context, getLayoutResId(), this);
        applyAttributes(context, rootView, attrs);
    }

    private void setTextColor(int color) {
        // -1 is the default passed to getColor, so when the color attribute is absent the layout's
        // own text colors stay in place.
        if (color == -1) {
            return;
        }

        title.setTextColor(color);
        subtitle.setTextColor(color);
    }

    protected void applyAttributes(Context context, View rootView, AttributeSet attrs) {
        title = rootView.findViewById(R.id.preference_title);
        subtitle = rootView.findViewById(R.id.preference_subtitle);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PreferenceView, 0, 0);
        // Reads by styleable index: the string at index 2 becomes the title, index 0 the subtitle,
        // and index 1 holds the color.
        final String titleStr = ta.getString(2);
        final String subtitleStr = ta.getString(0);
        final int textColor = ta.getColor(1, -1);
        // Recycle comes only after every read; the array must not be used after this.
        ta.recycle();

        setTitle(titleStr);
        // Going through setSubtitle hides the subtitle row when no subtitle attribute was given.
        setSubtitle(subtitleStr);
        setTextColor(textColor);
    }

    protected int getLayoutResId() {
        return R.layout.view_layout_preferences;
    }

    public String getSubtitle() {
        return subtitle.getText().toString();
    }

    public String getTitle() {
        return title.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The container's own setEnabled does not reach its children, so both text views are
        // switched explicitly.
        title.setEnabled(enabled);
        subtitle.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setSubtitle(CharSequence subtitleStr) {
        subtitle.setText(subtitleStr);
        // Null or empty text collapses the subtitle with GONE so it takes no space, and any other
        // text makes it visible again.
        subtitle.setVisibility(TextUtils.isEmpty(subtitleStr) ?
                GONE : VISIBLE);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

}
