/*
 * Formats a turbo app title by trimming it, covering it with an EllipsizeLineSpan, and breaking it
 * onto two lines at its first space or dot.
 */
package com.yandex.suggest.richview.horizontal;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.richview.view.TextCropper;

import java.util.HashSet;
import java.util.Set;

public class TurboAppTextCropper implements TextCropper {
    private static final Set<Character> SEPARATORS = new HashSet<>();

    static {
        SEPARATORS.add(' ');
        SEPARATORS.add('.');
    }

    /**
     * Returns the index of the first space or dot in the text, or -1 when it has neither.
     */
    private int indexOfSeparator(@NonNull String text) {
        for (int i = 0; i < text.length(); i++) {
            if (SEPARATORS.contains(text.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    @Override
    public CharSequence crop(@Nullable CharSequence text) {
        if (text == null) {
            return null;
        } else {
            String string = text.toString().trim();
            SpannableStringBuilder sb = new SpannableStringBuilder(string);

            sb.setSpan(new EllipsizeLineSpan(), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Break the line at the first separator
            int separatorIndex = indexOfSeparator(string);
            // A separator at index 0 is left as it is: after trimming only a leading dot can be
            // there, so ".app" stays unchanged, while "music.app" becomes "music" and "app" on
            // separate lines. The replacement keeps the length, so the span still covers the whole
            // text.
            if (separatorIndex > 0) {
                sb.replace(separatorIndex, separatorIndex + 1, "\n");
            }
            return sb;
        }
    }
}
