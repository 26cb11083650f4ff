/*
 * A horizontal search row wrapping one text input, inflated from a fixed layout. An XML attribute
 * can set its hint, and the accessors read and write its text and hint. setErrorState switches the
 * text to an attention color and later back to the colors it had before.
 */
package ru.yandex.rasp.ui.main.view.v2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.yandex.rasp.R;

public class SearchRowLayout extends LinearLayout {
    private TextView inputView;
    /**
     * Holds the colors saved on the first entry into error state; null means none have been saved
     * yet.
     */
    private ColorStateList defaultTextColors = null;

    public SearchRowLayout(Context context) {
        this(context, null);
    }

    public SearchRowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        View rootView = inflate(context, R.layout.view_layout_v2_search_row, this);

        bindViews(context, attrs, rootView);
    }

    private void bindViews(Context context, AttributeSet attrs, View rootView) {
        inputView = rootView.findViewById(R.id.row_input);

        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchRowLayout,
                0, 0);
            final String hint = ta.getString(0);
            // An empty or absent hint attribute keeps the hint from the layout.
            if (!TextUtils.isEmpty(hint)) {
                inputView.setHint(hint);
            }
            ta.recycle();
        }

    }

    public String getHint() {
        return inputView.getHint().toString();
    }

    public String getText() {
        return inputView.getText().toString();
    }

    public void setErrorState(boolean errorState) {
        if (errorState) {
            // Saving only once stops repeated error calls from storing the attention color as the
            // default.
            if (defaultTextColors == null) {
                defaultTextColors = inputView.getTextColors();
            }
            inputView.setTextColor(ContextCompat.getColor(getContext(), R.color.attention));
        } else if (defaultTextColors != null) {
            // Restores the full ColorStateList, so per-state colors such as disabled text come
            // back too.
            inputView.setTextColor(defaultTextColors);
        }
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void setText(String text) {
        inputView.setText(text);
    }
}
