/*
 * Parses the widget replacement preference into a map from element id to replacement id. Entries
 * are separated by single spaces, and each entry is two non-empty ids joined by a hyphen.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class WidgetElementReplaceHelper {

    @Nullable
    private static Map<String, String> parseReplacements(
            @Nullable final String replacements, final boolean reverse) {
        // Null input yields null, and so does a string with no valid entry, because the map is
        // created only at the first valid pair. For example, "Time-TimeBig News" gives
        // {Time=TimeBig}: News has no hyphen and is skipped. An entry like "a-b-c" splits into
        // three parts and is dropped. A later entry for the same id overrides an earlier one.
        if (replacements == null) {
            return null;
        }
        Map<String, String> result = null;
        final String[] entries = replacements.split(" ");
        for (final String entry : entries) {
            final String[] currReplacement = entry.split("-");
            if (currReplacement.length == 2 &&
                    currReplacement[0].length() > 0 &&
                    currReplacement[1].length() > 0) {
                if (result == null) {
                    result = new HashMap<>();
                }
                // With reverse set, each second id maps to the first; parseReplacementMap passes
                // false.
                if (reverse) {
                    result.put(currReplacement[1], currReplacement[0]);
                } else {
                    result.put(currReplacement[0], currReplacement[1]);
                }
            }
        }
        return result;
    }

    @Nullable
    public static Map<String, String> parseReplacementMap(@Nullable final String replaceString) {
        return parseReplacements(replaceString, false);
    }
}
