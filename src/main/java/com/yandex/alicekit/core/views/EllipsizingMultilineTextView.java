/*
 * A text view that keeps the full text the caller set and shows a version cut to the lines that
 * fit, ending with an ellipsis. Subclasses supply the limit and the line count. A caller's text
 * change or an accepted size change sets needsUpdate, and the next onLayout recomputes the shown
 * text before laying out. Text set by the view itself goes through setTextInternal, which
 * onTextChanged ignores, so the stored original is never replaced by its cut version.
 */
package com.yandex.alicekit.core.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class EllipsizingMultilineTextView extends AppCompatTextView {
    @Nullable
    private CharSequence text;

    private boolean needsUpdate = true;
    private boolean isInternalTextChange = false;

    public EllipsizingMultilineTextView(@NonNull Context context) {
        super(context);
    }

    public EllipsizingMultilineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingMultilineTextView(@NonNull Context context, @Nullable AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Nullable
    private String ellipsize(@NonNull String text, @NonNull TextView target) {
        final String trimmedText = text.trim();
        if (TextUtils.isEmpty(trimmedText)) {
            return null;
        }
        final int lastVisibleCharIndex =
                EllipsizingUtils.getVisibleTextLength(trimmedText, target, getMaxLineCount(), 0);
        // Example: for "Hello world" (11 characters), a result of 11 returns the text whole, while
        // 7 gives "Hello w…"; the result is used as the number of leading characters kept.
        if (lastVisibleCharIndex == trimmedText.length()) {
            return trimmedText; // there are no invisible characters
        } else if (lastVisibleCharIndex <= 0) {
            return null; // no visible characters at all
        }
        final StringBuilder sb = new StringBuilder(trimmedText);
        sb.setLength(lastVisibleCharIndex);
        sb.append('…');
        return sb.toString();
    }

    @VisibleForTesting
    void updateText() {
        final String text = this.text == null ? "" : this.text.toString();
        // Without a limit the full text is displayed as it was set.
        if (!hasLimit()) {
            setTextInternal(this.text);
            return;
        }
        String newText = ellipsize(text, this);
        // An empty result clears the text and leaves needsUpdate set, so the next layout pass
        // computes it again.
        if (TextUtils.isEmpty(newText)) {
            setTextInternal(null);
        } else {
            setTextInternal(newText);
            needsUpdate = false;
        }
    }

    protected abstract boolean hasLimit();

    protected abstract boolean shouldUpdateOnSizeChange(int w, int h, int oldw, int oldh);

    protected abstract int getLimit();

    protected abstract int getMaxLineCount();

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (needsUpdate) {
            // The text is replaced before super.onLayout so this same pass lays out the cut text.
            updateText();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shouldUpdateOnSizeChange(w, h, oldw, oldh)) {
            needsUpdate = true;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (isInternalTextChange) {
            return; // text was set internally - ignore
        }
        this.text = text;
        needsUpdate = true;
        // requestLayout makes onLayout run and cut the new text.
        requestLayout();
    }


    private void setTextInternal(@Nullable CharSequence text) {
        isInternalTextChange = true;
        setText(text);
        isInternalTextChange = false;
    }

}
