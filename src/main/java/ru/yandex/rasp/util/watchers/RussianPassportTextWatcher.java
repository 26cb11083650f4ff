/*
 * Formats a Russian passport number as four digits, a space, then six digits, as the user types.
 * `onTextChanged` records whether the user deleted at the separator position. `afterTextChanged`
 * then rewrites the text, inserting or removing the space, trimming extra characters and dropping
 * trailing non-digits. Its edits fire the watcher again, so each rewrite is checked once more on
 * the next pass.
 */
package ru.yandex.rasp.util.watchers;

import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import ru.yandex.rasp.util.StringUtil;

/**
 * Format is 1234 123456
 */
public class RussianPassportTextWatcher implements TextWatcher {

    /**
     * 11 is the formatted length: 4 digits, 1 space and 6 digits. The space sits at index 4.
     */
    private final int maxLength = 11;
    private final int separatorIndex = 4;
    private boolean justTyped = false;

    /**
     * Returns null for null or empty input. Otherwise it deletes each non-digit in place and steps
     * the index back so the shifted character is checked; for example, "12a 3" becomes "123".
     */
    @Nullable
    private String stripNonDigits(@Nullable String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(input);
        for (int i = 0; i < sb.length(); i++) {
            if (!Character.isDigit(sb.charAt(i))) {
                sb.delete(i, i + 1);
                i--;
            }
        }
        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A deletion that starts at index 4, such as backspacing the space in "1234 ", sets the
        // flag. The next pass then does not re-insert the space the user just removed.
        if (before > 0 && start == 4) {
            justTyped = true;
        } else {
            justTyped = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ten bare digits, for example "1234567890", become "1234 567890".
        if (s.toString().matches("\\d{10}")) {
            s.insert(4, " ");
        } else if (s.toString().matches("\\d{2} \\d{2} \\d{6}") ||
                (s.length() == 3 && s.charAt(2) == ' ')) {
            // Fixes a space typed at index 2. "12 34 567890" becomes "1234 567890", and "12 "
            // becomes "12".
            s.delete(2, 3);
        } else if (((s.length() == 4 && s.charAt(3) != ' ') ||
                (s.length() == 5 && s.charAt(4) != ' ')) && !justTyped) {
            // Adds the separator once four digits are typed. For example, "1234" becomes "1234 ",
            // and "12345" becomes "1234 5". This is skipped right after the user deleted at index
            // 4.
            s.insert(4, " ");
        } else {
            // Text longer than 11 characters with only digits loses the character at index 11. For
            // example, "123456789012" becomes "12345678901".
            if (s.length() > maxLength && !StringUtil.containsNonDigits(s.toString())) {
                s.delete(maxLength, maxLength + 1);
            } else {
                if (s.length() > 11) {
                    // Longer text that holds non-digits is reduced to its digits, then formatted
                    // again by the recursive call.
                    s.replace(0, s.length(), stripNonDigits(s.toString()));
                    afterTextChanged(s);
                }
                // A trailing character that is neither a digit nor a space, such as a typed
                // letter, is removed.
                if (s.length() > 0 && s.charAt(s.length() - 1) != ' ' &&
                        !Character.isDigit(s.charAt(s.length() - 1))) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        }
    }
}
