/*
 * A TextView limited to two lines with an end ellipsis that sends every text it is given through a
 * TextCropper before showing it. The cropper comes from setTextCropper or, if none is set, a
 * DefaultTextCropper created on first use.
 */
package com.yandex.suggest.richview.horizontal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.richview.view.TextCropper;

/**
 * Regular TextView that uses TextCropper to crop text before showing.
 */
class CroppedTextView extends TextView {

    @Nullable
    private TextCropper textCropper;

    public CroppedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLines();
    }

    public CroppedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLines();
    }

    @NonNull
    private TextCropper getTextCropper() {
        // Created lazily because setText can be reached before a cropper is set, including from
        // the TextView constructor. Passing null to setTextCropper makes the next setText create a
        // new default cropper.
        if (textCropper == null) {
            textCropper = new DefaultTextCropper();
        }
        return textCropper;
    }

    private void setupLines() {
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Affects only later setText calls. Text already shown is not cropped again.
     */
    void setTextCropper(@Nullable TextCropper textCropper) {
        this.textCropper = textCropper;
    }

    @Override
    public void setText(@Nullable CharSequence text, @NonNull BufferType type) {
        // The BufferType is passed through unchanged, and only the text is replaced by the
        // cropper's result.
        super.setText(getTextCropper().crop(text), type);
    }
}
