/*
 * Shapes typed text into the form NN.NN.NNNN by adding dots and leading zeros. onTextChanged
 * records whether the last edit deleted text at a dot position, and afterTextChanged reads that
 * flag so a dot the user just erased is not put straight back.
 */
package ru.yandex.rasp.util.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import ru.yandex.rasp.util.StringUtil;

public class BirthDayWatcher implements TextWatcher {
    private final int maxLength = 10;

    private final int firstDotIndex = 2;
    private final int secondDotIndex = 5;

    private boolean inputAtSeparator = false;

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > maxLength && !StringUtil.isDate(editable.toString())) {
            // Once past ten characters and not a valid date, the eleventh character is removed.
            editable.delete(maxLength, maxLength + 1);
        } else if (editable.length() == firstDotIndex && editable.charAt(firstDotIndex - 1) == '.') {
            // For example, typing "5." gives "05.".
            editable.insert(0, "0");
        } else if (editable.length() == firstDotIndex && !inputAtSeparator) {
            editable.insert(firstDotIndex, ".");
        } else if (editable.length() == secondDotIndex && editable.charAt(secondDotIndex - 1) == '.') {
            // For example, "01.5." becomes "01.05.".
            editable.insert(secondDotIndex - 2, "0");
        } else if (editable.length() == secondDotIndex && !inputAtSeparator) {
            editable.insert(secondDotIndex, ".");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is true only for deletions or replacements that start at index 2 or 5.
        inputAtSeparator = before > 0 && (start == firstDotIndex || start == secondDotIndex);
    }
}
