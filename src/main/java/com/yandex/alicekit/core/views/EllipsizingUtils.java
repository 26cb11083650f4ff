package com.yandex.alicekit.core.views;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Measures how much of a text fits into a TextView's lines.
 */
class EllipsizingUtils {

    /**
     * Returns the number of leading characters of text that fit into maxLines lines of target,
     * the last line being shorter by reservedWidth pixels. A view not yet laid out shows it all.
     */
    static int getVisibleTextLength(@NonNull String text, @NonNull TextView target, int maxLines,
                                    int reservedWidth) {
        final int width = target.getWidth() - target.getCompoundPaddingLeft() - target.getCompoundPaddingRight();
        if (width <= 0 || maxLines <= 0) {
            return width <= 0 ? text.length() : 0;
        }
        final Layout layout = StaticLayout.Builder
                .obtain(text, 0, text.length(), target.getPaint(), width)
                .setLineSpacing(target.getLineSpacingExtra(), target.getLineSpacingMultiplier())
                .setIncludePad(target.getIncludeFontPadding())
                .build();
        if (layout.getLineCount() <= maxLines) {
            return text.length();
        }
        final int lastLine = maxLines - 1;
        int end = layout.getLineEnd(lastLine);
        final int lineStart = layout.getLineStart(lastLine);
        // Drops characters from the last line until the reserved room is free.
        while (end > lineStart
                && target.getPaint().measureText(text, lineStart, end) > width - reservedWidth) {
            end--;
        }
        return end;
    }
}
