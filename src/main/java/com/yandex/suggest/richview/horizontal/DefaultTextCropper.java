package com.yandex.suggest.richview.horizontal;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.Nullable;

import com.yandex.suggest.richview.view.TextCropper;

/**
 * Ellipsizes text lines with {@link EllipsizeLineSpan}.
 */
class DefaultTextCropper implements TextCropper {

    /**
     * Wraps the whole text in an {@link EllipsizeLineSpan}.
     *
     * @param text Text to be cropped; null or empty text is returned as is
     * @return text Cropped text
     */
    @Override
    @Nullable
    public CharSequence crop(@Nullable CharSequence text) {
        // Null and empty text come back unchanged, so no zero-length span is created.
        if (text == null || text.length() == 0) return text;

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // An exclusive span does not grow over text inserted later at either end.
        stringBuilder.setSpan(new EllipsizeLineSpan(), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }
}
