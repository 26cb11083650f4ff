/*
 * Copies legacy per-informer rate values from old SharedPreferences into InformersDataPreferences.
 * The value comes either from a formatted string, parsed into a float plus a separator format, or
 * from a stored float with its saved format string.
 */
package ru.yandex.searchlib.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.yandex.searchlib.preferences.InformersDataPreferences;
import ru.yandex.searchlib.util.Log;

public final class LocalPreferencesMigration {

    @NonNull
    public final Context context;

    public LocalPreferencesMigration(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Does nothing when the indexed key is absent or holds an empty string. On a parse failure the
     * error is logged and nothing is written.
     */
    public static void migrateFormattedRates(@NonNull InformersDataPreferences preferences, @NonNull Pattern pattern,
                                             @NonNull SharedPreferences prefs, int informerPid) {
        String key = InformersDataPreferences.buildIndexedKey("yandex_bar_rates_formatted_value", informerPid);
        if (!prefs.contains(key)) return;

        String rate = prefs.getString(key, null);
        if (TextUtils.isEmpty(rate)) {
            return;
        }

        String separator = null;
        Matcher matcher = pattern.matcher(rate);
        // groupCount belongs to the pattern, so a pattern without exactly two groups leaves
        // separator null, and the value is then parsed with a comma as the decimal mark. Otherwise
        // the format is the first char of group 1 plus the digit count of group 2, capped at 10:
        // groups ",25" and "25" give ",2", and an empty group 1 gives ".0".
        if (matcher.find() && matcher.groupCount() == 2) {
            String separatorAndMantissa = matcher.group(1);
            String mantissa = matcher.group(2);
            if (TextUtils.isEmpty(separatorAndMantissa)) {
                separatorAndMantissa = ".0";
            } else {
                separatorAndMantissa = new StringBuilder()
                        .append(separatorAndMantissa.charAt(0))
                        .append(TextUtils.isEmpty(mantissa) ? 0 : Math.min(mantissa.length(), 10))
                        .toString();
            }
            separator = separatorAndMantissa;
        }

        try {
            // The format's first char is swapped for a dot before parsing, so "1,25" with format
            // ",2" becomes 1.25f.
            Float parsedRates = Float.valueOf(rate.replace(!TextUtils.isEmpty(separator) ? separator.charAt(0) : ',', '.'));
            preferences.setRatesValue(parsedRates, separator, informerPid);
        } catch (NumberFormatException e) {
            Log.exception("SearchLib:LocalPreferencesMigration", "Can't parse " + rate, e);
        }
    }

    /**
     * Stops when the key is absent. A stored NaN is passed on as null, and the separator is the
     * old format string, or null if it was never saved.
     */
    public static void migrateNumericRates(@NonNull InformersDataPreferences preferences,
                                           @NonNull SharedPreferences prefs, int informerPid) {
        String key = InformersDataPreferences.buildIndexedKey("yandex_bar_rates_numeric_value", informerPid);
        if (!prefs.contains(key)) return;

        float rate = Float.NaN;
        if (prefs.contains(key)) {
            rate = prefs.getFloat(key, Float.NaN);
        }

        Float rateFloat = !Float.isNaN(rate) ? rate : null;
        String separator = prefs.getString(InformersDataPreferences.buildIndexedKey("yandex_bar_rates_value_format", informerPid), null);

        preferences.setRatesValue(rateFloat, separator, informerPid);
    }
}
